/*
 * Handles a pick in the room count dialog. It shows the chosen entry of roomCountItems, recomputes
 * the total from dayCount, that count and orderPrice, and resizes the guest fields.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.DialogInterface;

/**
 * 房间数
 *
 */
class RoomCountListener implements DialogInterface.OnClickListener
{
    final HotelBookActivity activity;

    RoomCountListener(HotelBookActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.viewHolder.houseNum.setText(activity.roomCountItems[which]);
        // Each roomCountItems entry must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        activity.updateTotalPrice(activity.dayCount,Integer.parseInt(activity.roomCountItems[which]),activity.orderPrice);
        // which + 1 maps dialog indexes 0 to 4 onto 1 to 5 guest field sets. An index of 5 or more
        // updates the price but leaves the guest fields alone.
        switch (which + 1) {
        case 1:
            activity.updateGuestFields(1);

            break;
        case 2:
            activity.updateGuestFields(2);

            break;
        case 3:
            activity.updateGuestFields(3);

            break;
        case 4:
            activity.updateGuestFields(4);

            break;
        case 5:
            activity.updateGuestFields(5);

            break;
        }
    }

}
