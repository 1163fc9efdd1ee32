/*
 * Handles the logout click of the exit dialog built in SuningBusinessTravelActivity. It stamps the
 * session end in local tables, calls logout, clears the stored user and shuts the app down. The
 * user is read once from the session store and sets login type "R" with the login name, or "G"
 * when no user is stored. The steps run in a fixed order: both table updates use the userBean
 * fetched first, before the session entry is cleared.
 */
package com.mivaro.mobile.businessTravel;

import android.content.ContentValues;
import android.view.View;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.account.LogoutCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

class LogoutClickListener implements View.OnClickListener {
	
	final SuningBusinessTravelActivity activity;
	
	LogoutClickListener(SuningBusinessTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    TravelDatabaseHelper databaseHelper = AppConfig.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        // A null result means no one is logged in, so both updates below record the "G" type and
        // no loginname.
        UserBean userBean = (UserBean) AppConfig.getInstance().getSessionStore().find("userBean");
        if (userBean == null) {
            values.put("logintype", "G");
        } else {
            values.put("logintype", "R");
            values.put("loginname", userBean.logonId);
        }

        // End time in yyyy-MM-dd HH:mm:ss form, the same form SuningBusinessTravelActivity writes
        // for page in and out dates.
        String outDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        values.put("enddate", outDate);
        databaseHelper.update("table_userinfo", values, null, null);

        ContentValues cv = new ContentValues();
        if (userBean == null) {
            cv.put("logintype", "G");
        } else {
            cv.put("logintype", "R");
            cv.put("loginname", userBean.logonId);
        }
        databaseHelper.update("table_crashinfo", cv, null, null);
        
        new LogoutCallback().logout();
        
        // Cleared only after the table updates and the logout call, so those steps still see the
        // logged-in user.
        AppConfig.getInstance().getSessionStore().store("userBean", null);

        // The application-wide user fields are reset along with the session entry.
        SuningBusinessTravelApplication.getInstance().userId = null;
        SuningBusinessTravelApplication.getInstance().userName = null;
        
        activity.finish();
        // This activity finishes first; exitApp then finishes the other listed activities and ends
        // the process.
        SuningBusinessTravelApplication.getInstance().exitApp();
	}

}
