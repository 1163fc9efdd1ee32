/*
 * Touch handler for the CityPicker letter side bar. The touch's Y position picks a letter row, and
 * the city list jumps to the first city under that letter, using the picker's cache of letter to
 * list position. It returns true for every event, so the side bar consumes all touches.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.MotionEvent;
import android.view.View;

class LetterIndexTouchListener implements View.OnTouchListener {
    final CityPicker owner;

    LetterIndexTouchListener(CityPicker owner) {
        super();
        this.owner = owner;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Touches outside the side bar's bounds do nothing but are still consumed.
        if(event.getY() >= 0f && event.getY() <= this.owner.sideBar.getHeight() && event.getX() >= 0f && event.getX() <= this.owner.sideBar.getWidth()) {
            // The row height comes from letterViews[1], so all rows are taken as equal height; a
            // touch at y 130 with 40 px rows gives index 3.
            int index = (int) (event.getY() / this.owner.letterViews[1].getHeight());
            // Moves within the same row are ignored, so the list only scrolls when the finger
            // enters a new row.
            if(index != this.owner.lastIndex) {
                if(index != 0) {
                    char letter = '-';
                    // Picks letters[index] for an index from 1 to 26; a larger index keeps '-',
                    // and the jump then depends on the cache holding that key.
                    for(int i=1; i<27; i++) {
                        if(i == index) {
                            letter = this.owner.letters[i];
                        }
                    }
                    this.owner.selectedIndex = 1;
                    Integer positionObj = ((Integer)this.owner.cache.get(Character.valueOf(letter)));
                    // A letter with no cached position leaves lastIndex unchanged, so touching
                    // that row again retries the lookup.
                    if(positionObj != null) {
                        int position = positionObj.intValue();
                        this.owner.highlightLetter(index);
                        this.owner.listView.setSelection(position);
                        this.owner.lastIndex = index;
                    }
                }
                else {
                    // Row 0 has no cache lookup and scrolls the list to position 0.
                    this.owner.selectedIndex = 0;
                    this.owner.highlightLetter(index);
                    this.owner.listView.setSelection(index);
                    this.owner.lastIndex = index;
                }
            }
        }
        return true;
    }
}
