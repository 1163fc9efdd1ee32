/*
 * Saves the auto-logon checkbox state as isAutoLogon in the private logonInfo preferences, the
 * same entry MoreActivity reads with a default of true. Each change is written with commit, which
 * finishes the write before returning.
 */
package com.mivaro.mobile.businessTravel.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class AutoLogonCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MoreActivity activity;
    AutoLogonCheckedListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean flag) {
        SharedPreferences preferences = activity.getSharedPreferences("logonInfo", Context.MODE_PRIVATE);
        if (flag) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isAutoLogon", true);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isAutoLogon", false);
            editor.commit();
        }
    }

}
