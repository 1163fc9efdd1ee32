/*
 * Keeps the pinyin index bar and letter bubble in step with a scrolling city list. All state lives
 * on the object reached through owner.owner.owner. It reads the loaded flag, the selectedIndex
 * offset, the selectedPosition boundary and lastLetter, and it writes the highlight, bubble text
 * and visibility. lastLetter suppresses repeat updates while the same letter stays on top.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AbsListView;

class LetterScrollListener implements AbsListView.OnScrollListener {
    final CityListUpdater owner;

    LetterScrollListener(final CityListUpdater cityListUpdater) {
        this.owner = cityListUpdater;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(!owner.owner.owner.loaded || CityPicker.cities.length <= 0){
            return;
        }

        //获取数据索引
        int indexData = owner.owner.owner.selectedIndex + firstVisibleItem;
        char startSerial = CityPicker.cities[indexData].charAt(0);
        /*重置弹窗索引*/
        owner.owner.owner.selectedIndex = 0;
        // 字母区保存拼音首字母，其余保存原字符
        char savedLetter;
        // Rows at or past selectedPosition are matched by their pinyin letter. Earlier rows are
        // compared by their raw first character and highlight slot 0.
        if(indexData > owner.owner.owner.selectedPosition - 1){
            //重复显示，return
            if(PinyinIndexUtils.getIndexLetter(startSerial) ==  owner.owner.owner.lastLetter){
                return;
            }
            //按拼音索引进行弹窗放置
            owner.owner.owner.bubbleShown = true;
            owner.owner.owner.bubbleView.setVisibility(View.VISIBLE);
            //根据当前位置index得到城市index，取得首字母，得到被选中的指示字母
            int selindex = 0;
            // Scans letters 1 to 26 without stopping and keeps the last match; a letter found
            // nowhere leaves selindex at 0.
            for(int i = 1; i < 27;i++){
                if(PinyinIndexUtils.getIndexLetter(startSerial) == owner.owner.owner.letters[i]) {
                    selindex = i;
                }
            }
            owner.owner.owner.highlightLetter(selindex);
            owner.owner.owner.bubbleView.setText(String.valueOf(PinyinIndexUtils.getIndexLetter(startSerial)));
            savedLetter = PinyinIndexUtils.getIndexLetter(startSerial);

        } else {
            if(startSerial == owner.owner.owner.lastLetter){//重复显示，return
                return;
            }
            //普通字符显示
            owner.owner.owner.bubbleShown = true;
            owner.owner.owner.bubbleView.setVisibility(View.VISIBLE);

            owner.owner.owner.highlightLetter(0);
            owner.owner.owner.bubbleView.setText(String.valueOf(PinyinIndexUtils.getIndexLetter(startSerial)));
            savedLetter = startSerial;
        }
        /*移除弹窗显示方法, 重新设置弹窗*/
        owner.owner.owner.handler.removeCallbacks(owner.owner.owner.hideBubbleTask);
        owner.owner.owner.handler.postDelayed(owner.owner.owner.hideBubbleTask, 3000);

        /*保存索引*/
        owner.owner.owner.lastLetter = savedLetter;
    }
}
