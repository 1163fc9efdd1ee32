/*
 * Opens the registration screen through DeviceInfo.startActivity whenever the bound view is
 * clicked.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.view.View;

import com.mivaro.mobile.sdk.device.DeviceInfo;

/**
 * Opens RegisterActivity from LogonActivity when the view is clicked.
 */
class OpenRegisterClickListener implements View.OnClickListener {

    /**
     * Used only as the launching context.
     */
    final LogonActivity activity;
    OpenRegisterClickListener(LogonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeviceInfo.startActivity(activity, RegisterActivity.class);
    }

}
