/*
 * Holds the name TextView of one location row; the adapter stores it as the row view's tag.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.widget.TextView;

/**
 * 场景列表项内部元素.
 */
class LocationViewHolder
{
    public TextView nameView;
}
