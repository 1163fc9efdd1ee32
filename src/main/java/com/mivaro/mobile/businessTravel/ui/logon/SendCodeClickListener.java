/*
 * Requests a verification code for the entered account, with a one-minute gap between sends. The
 * first send happens as soon as the account passes isValidPhone. After that, a send needs at least
 * 60000 ms between the previous click and this one, measured from countdownStart. countdownStart
 * is reset at the end of every click, including rejected ones.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.account.ForgetPasswordCallback;

class SendCodeClickListener implements View.OnClickListener {

    final ForgetPasswordActivity activity;
    SendCodeClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.countdownEnd = System.currentTimeMillis();
        if (null == activity.accountInput.getEditableText() || "".equals(activity.accountInput.getEditableText().toString())) {
            activity.showToastRes(R.string.hotelbook_info_linker_phone_null_check);
        } else if (activity.isValidPhone(activity.accountInput.getEditableText().toString().trim())) {
            // sendCount grows on each click with a valid account, even one stopped by the time
            // check. Only the very first such click skips that check.
            if (activity.sendCount == 0){
                activity.showLoadingRes(R.string.loading);
                ForgetPasswordCallback callback = new ForgetPasswordCallback(activity.handler);
                if(activity.isValidPhone(activity.accountInput.getEditableText().toString())){
                    // The second argument is "1" when the untrimmed text passes isValidPhone and
                    // "0" when only the trimmed text did.
                    callback.sendCode(activity.accountInput.getEditableText().toString(),"1");
                }else{
                    callback.sendCode(activity.accountInput.getEditableText().toString(),"0");
                }
            }else {
                // Example: after a send at 0 s, a click at 30 s gets the wait toast and moves
                // countdownStart to 30 s. A click at 80 s is then only 50 s later and is refused
                // again.
                if (activity.countdownEnd-activity.countdownStart<60000){
                    activity.showToastRes(R.string.please_click_after_sity);
                } else {
                    activity.showLoadingRes(R.string.loading);
                    ForgetPasswordCallback callback = new ForgetPasswordCallback(activity.handler);
                    if(activity.isValidPhone(activity.accountInput.getEditableText().toString())){
                        callback.sendCode(activity.accountInput.getEditableText().toString(),"1");
                    }else{
                        callback.sendCode(activity.accountInput.getEditableText().toString(),"0");
                    }
                    activity.verifyCode = activity.accountInput.getEditableText().toString();
                }
            }
            activity.sendCount ++;
        } else {
            activity.showToastRes(R.string.hotelbook_info_linker_phone_check);
        }
        activity.countdownStart = System.currentTimeMillis();
    }

}
