/*
 * Validates the logon form held by LogonActivity and, when it passes, starts a logon request. The
 * checks run in a fixed order: network, then an empty account, then the digit-only account
 * patterns, then an empty password. The first failure shows a toast and stops. On success it
 * records the remember choice and hands the trimmed account and password to a new LogonCallback
 * bound to the activity's handler. It then shows the loading message, and the result arrives later
 * through that handler.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.account.LogonCallback;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LogonClickListener implements View.OnClickListener{

    final LogonActivity activity;
    LogonClickListener(LogonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (AppUtils.getActiveNetworkInfo(activity) == null) {
            activity.showToastRes(R.string.network_not_normal);
            return;
        }

        // Both values are trimmed and stored on the activity, so a field holding only spaces
        // counts as empty in the checks below.
        activity.account = activity.accountEdit.getText().toString().trim();
        activity.password = activity.passwordEdit.getText().toString().trim();

        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // An all-digit account of 12 to 50 digits, or of 1 to 10 digits starting with 1, gets the
        // phone error. For example, 1381234 is rejected, while the 11-digit 13812345678 matches
        // neither pattern and goes on to the password check.
        Pattern longNumberPattern = Pattern.compile("^\\d{12,50}$");
        Matcher longNumberMatcher = longNumberPattern.matcher(activity.account);
        Pattern shortNumberPattern = Pattern.compile("^\\d{1,10}$");
        Matcher shortNumberMatcher = shortNumberPattern.matcher(activity.account);

        if (activity.account.equals("")) {
            Toast.makeText(activity, R.string.show_account, Toast.LENGTH_SHORT).show();

        } else if (longNumberMatcher.matches() || (activity.account.startsWith("1") && shortNumberMatcher.matches())) {
            activity.showToastRes(R.string.error_phone_tip);
        } else if (activity.password.equals("")) {
            Toast.makeText(activity, R.string.show_password, Toast.LENGTH_SHORT).show();
        } else {
            // rememberFlag carries the remember choice: "Y" when checked, empty otherwise.
            if (activity.rememberCheckBox.isChecked()) {
                activity.rememberFlag = "Y";
            } else {
                activity.rememberFlag = "";
            }

            activity.logonRequest = new LogonCallback(activity.handler);
            activity.logonRequest.logon(activity.account, activity.password, activity.rememberFlag);
            activity.showLoadingRes(R.string.show_logon);
        }
    }

}
