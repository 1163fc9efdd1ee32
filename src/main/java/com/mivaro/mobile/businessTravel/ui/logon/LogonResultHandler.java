/*
 * Turns the result codes posted to the logon activity's handler into screen changes. Code 269
 * moves on to another screen and leaves the loading dialog alone. Each of the other six listed
 * codes closes the loading dialog and shows a message dialog built from a title resource and a
 * message resource. Any other code is ignored.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;

class LogonResultHandler extends Handler {

    final LogonActivity activity;
    LogonResultHandler(LogonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 269:
                // A pending nextIntent is reused with nextClass as its target, and the logon
                // screen finishes. Without one, HotelFlightActivity opens with CLEAR_TOP and the
                // logon activity is not finished here.
                if (null != activity.nextIntent) {
                    activity.nextIntent.setClass(activity, activity.nextClass);
                    activity.startActivity(activity.nextIntent);
                    activity.finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, HotelFlightActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                // Both fields are cleared on each 269, so a later 269 does not reuse this target
                // unless they are set again.
                activity.nextClass = null;
                activity.nextIntent = null;
                break;
            case 267:
                activity.dismissLoadingDialog();
                activity.showMessageDialog(R.string.dialog_title, R.string.error_password);
                break;
            case 266:
                activity.dismissLoadingDialog();
                activity.showMessageDialog(R.string.dialog_title, R.string.error_usernane);
                break;
            case 286:
                activity.dismissLoadingDialog();
                activity.showMessageDialog(R.string.dialog_title, R.string.error_no_user);
                break;
            case 287:
                activity.dismissLoadingDialog();
                activity.showMessageDialog(R.string.dialog_title, R.string.show_wait_to_click_logon);
                break;
            case 268:
                activity.dismissLoadingDialog();
                activity.showMessageDialog(R.string.show_logon_error, R.string.show_logon_error_msg);
                break;
            case 270:
                activity.dismissLoadingDialog();
                activity.showMessageDialog(R.string.show_logon_error, R.string.show_logon_error_other_msg);
                break;
            default:
                break;
        }
    }

}
