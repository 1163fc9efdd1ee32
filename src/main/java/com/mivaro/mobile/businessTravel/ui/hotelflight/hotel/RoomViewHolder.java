/*
 * Caches the four TextViews of one room row: type, area line, price and availability.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.widget.TextView;

class RoomViewHolder
{
    public TextView roomStyle;
    public TextView roomSquare;
    public TextView roomPrice;
    public TextView roomIfHave;
}
