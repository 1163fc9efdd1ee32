package com.mivaro.mobile.businessTravel.ui.logon;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.account.SubmitCallback;

/**
 * Submits the account, the verification code, the new password and its confirmation. The result
 * comes back through the activity's handler.
 */
class ResetPasswordClickListener implements View.OnClickListener {

    final ForgetPasswordActivity activity;
    ResetPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent and no dialog is shown when validateInput rejects the form.
        if (activity.validateInput()) {
            activity.showLoadingRes(R.string.data_loading);
            SubmitCallback submitCallback = new SubmitCallback(activity.handler);
            submitCallback.submit(activity.accountInput.getEditableText().toString(),
                    activity.activeCodeInput.getText().toString(),
                    activity.passwordInput.getText().toString(),
                    activity.passwordVerifyInput.getText().toString());
        }
    }

}
