/*
 * Opens ForgetPasswordActivity when the attached view is clicked, through DeviceInfo.startActivity
 * with the held LogonActivity as the context.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.view.View;

import com.mivaro.mobile.sdk.device.DeviceInfo;

class ForgetPasswordClickListener implements View.OnClickListener {

    final LogonActivity activity;
    ForgetPasswordClickListener(LogonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeviceInfo.startActivity(activity, ForgetPasswordActivity.class);
    }

}
