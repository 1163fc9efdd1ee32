/*
 * Coordinates the upload and reset of usage statistics kept in four SQLite tables. startUpload
 * runs a StatUploadTask on a new thread, and that task reads the tables through this manager's
 * database. The task then calls resetStatistics and sends message 1 to handler, so the handler
 * learns the pass is done only after the tables have been emptied.
 */
package com.mivaro.mobile.businessTravel.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatManager {
    /** The handler */
    Handler handler;
    /** The SQLite database */
    TravelDatabaseHelper database;

    /**
     * Creates a new statistics manager
     */
    public StatManager(Handler handler) {
        this.handler = handler;
        database = AppConfig.getInstance().getDatabase();
    }

    /**
     * Clears statistics after a report
     */
    final void resetStatistics() {
        // The four tables are emptied and the page counter restarts at 0, then one row with login
        // type G and equal start and end times is written, so table_userinfo is not left empty
        // after a reset.
        database.delete("table_userinfo", null, null);
        database.delete("table_searchinfo", null, null);
        database.delete("table_pageinfo", null, null);
        database.delete("table_crashinfo", null, null);
        SuningBusinessTravelActivity.pageOrder = 0;
        ContentValues values = new ContentValues();
        String currentTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                .format(new Date());
        values.put("logintype", "G");
        values.put("startdate", currentTime);
        values.put("enddate", currentTime);
        database.insert("table_userinfo", values);
    }

    /**
     * Reports statistics to the server on a background thread
     * 
     * @param context
     *            the context
     * @param account
     *            the account
     */
    public void startUpload(Context context, String account) {
        StatUploadTask task = new StatUploadTask(this, context,
                account);
        Thread thread = new Thread(task);
        thread.start();
    }
}
