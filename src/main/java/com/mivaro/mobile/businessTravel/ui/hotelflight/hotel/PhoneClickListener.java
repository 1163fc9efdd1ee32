/*
 * Click listener for the order detail phone button. It reaches the activity through
 * OrderDetailViewBinder and shows the hotline dialog only when AppUtils.checkPhoneState returns
 * true.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.businessTravel.utils.AppUtils;

/**
 * 电话点击事件.
 */
class PhoneClickListener implements View.OnClickListener
{
    final OrderDetailViewBinder holder;

    PhoneClickListener(OrderDetailViewBinder holder)
    {
        this.holder = holder;
    }

    public void onClick(View v)
    {
        if(AppUtils.checkPhoneState(holder.activity))
        {
            AppUtils.showHotlineDialog(holder.activity);
        }
    }

}
