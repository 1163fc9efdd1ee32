/*
 * Click listener for one location row. It keeps the row position and its index into the location
 * data, and passes both to the adapter, which returns the choice and closes the screen.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

/**
 * 搜索地点场景列表的单击事件.
 */
class LocationItemClickListener implements View.OnClickListener
{
    final LocationListAdapter owner;

    private final int position;

    private final int positionId;

    LocationItemClickListener(LocationListAdapter owner, int position,
            int positionId)
    {
        this.owner = owner;
        this.position = position;
        this.positionId = positionId;
    }

    public void onClick(View v)
    {
        owner.finishWithPosition(position, positionId);
    }

}
