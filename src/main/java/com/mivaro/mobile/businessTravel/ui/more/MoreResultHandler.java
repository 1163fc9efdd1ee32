/*
 * Handles logout results for MoreActivity; every message, handled or not, closes the loading
 * dialog.
 */
package com.mivaro.mobile.businessTravel.ui.more;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;

class MoreResultHandler extends Handler {

    final MoreActivity activity;
    MoreResultHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 271 removes userBean from the session store and clears the application's
            // account, session and name. It then restores the logon labels, so the next
            // logout-button click takes the logon branch in MoreActivity.onClick.
            case 271:
                activity.dismissLoadingDialog();
                AppConfig.getInstance().getSessionStore().store("userBean", null);
                SuningBusinessTravelApplication.getInstance().userAccount = null;
                SuningBusinessTravelApplication.getInstance().userSession = null;
                SuningBusinessTravelApplication.getInstance().userName = null;

                activity.logoutButton.setText(activity.getResources().getString(R.string.logon));
                activity.userNameView.setText(activity.getResources().getString(R.string.logon));
                break;
            case 272:
                activity.dismissLoadingDialog();
                // Code 272 shows the string form of msg.obj when it is non-empty. When it is
                // empty, a fixed failure message is shown instead.
                String errorMsg = String.valueOf(msg.obj);
                if (!"".equals(errorMsg)) {
                    activity.showToast(errorMsg);
                } else {
                    activity.showToastRes(R.string.more_canceled_fail_prompt);
                }
                break;
            default:
                activity.dismissLoadingDialog();
                break;
        }
    }

}
