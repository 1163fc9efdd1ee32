/*
 * Serialises every row of the user, search, page and crash statistics tables into four strings,
 * sends them in one JSON request, then clears the tables. Within each string, records are joined
 * by "#@#" and fields by "|", and a null name or text field is left empty so that field positions
 * stay fixed. The upload happens only when the user table had rows, but resetStatistics and the
 * handler message run whether or not anything was sent. The task runs on the thread created by
 * StatManager.startUpload and uses that manager's database and handler.
 */
package com.mivaro.mobile.businessTravel.statistics;

import android.content.Context;
import android.database.Cursor;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.sysinfo.DeviceInfoSimpleRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;
import com.mivaro.mobile.sdk.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

class StatUploadTask implements Runnable {
    private final String account;
    private final Context context;
    final StatManager manager;

    StatUploadTask(StatManager statManager, Context context, String account) {
        this.manager = statManager;
        this.context = context;
        this.account = account;
    }

    public void run() {
        new AppConfig();
        StringBuffer userInfo = new StringBuffer();
        StringBuffer searchInfo = new StringBuffer();
        StringBuffer pageInfo = new StringBuffer();
        StringBuffer crashInfo = new StringBuffer();
        // All four cursors are opened before any is read; each is closed after its own loop, and a
        // null cursor just leaves its string empty.
        Cursor userCursor = this.manager.database
                .rawQuery("select * from table_userinfo");
        Cursor searchCursor = this.manager.database
                .rawQuery("select * from table_searchinfo");
        Cursor pageCursor = this.manager.database
                .rawQuery("select * from table_pageinfo");
        Cursor crashCursor = this.manager.database
                .rawQuery("select * from table_crashinfo");
        if (userCursor != null) {
            while (userCursor.moveToNext()) {
                String loginType = userCursor.getString(userCursor.getColumnIndex("logintype"));
                String loginName = userCursor.getString(userCursor.getColumnIndex("loginname"));
                String startDate = userCursor.getString(userCursor.getColumnIndex("startdate"));
                String endDate = userCursor.getString(userCursor.getColumnIndex("enddate"));
                // The separator goes before every record except the first, because any record
                // already appended is longer than one character: it holds at least two "|"
                // separators.
                if (userInfo.length() > 1) {
                    userInfo.append("#@#");
                }
                // A row with type G, no name, start s and end e becomes "G||s|e"; with name n it
                // becomes "G|n|s|e".
                if (loginName != null) {
                    userInfo.append((new StringBuilder(String.valueOf(loginType))).append("|")
                            .append(loginName).append("|").append(startDate)
                            .append("|").append(endDate).toString());
                } else {
                    userInfo.append((new StringBuilder(String.valueOf(loginType))).append("||")
                            .append(startDate).append("|").append(endDate).toString());
                }
            }
            userCursor.close();
        }
        if (searchCursor != null) {
            while (searchCursor.moveToNext()) {
                String loginType = searchCursor.getString(searchCursor.getColumnIndex("logintype"));
                String loginName = searchCursor.getString(searchCursor.getColumnIndex("loginname"));
                String keyword = searchCursor.getString(searchCursor.getColumnIndex("keyword"));
                int count = searchCursor.getInt(searchCursor.getColumnIndex("count"));
                if (searchInfo.length() > 1) {
                    searchInfo.append("#@#");
                }
                // Search records have four fields, type|name|keyword|count; for example, a search
                // with no name, keyword hotel and count 3 becomes "G||hotel|3".
                searchInfo.append((new StringBuilder(String.valueOf(loginType))).append("|").toString());
                if (loginName != null) {
                    searchInfo.append((new StringBuilder(String.valueOf(loginName))).append("|")
                            .toString());
                } else {
                    searchInfo.append("|");
                }
                if (keyword != null) {
                    searchInfo.append((new StringBuilder(String.valueOf(keyword))).append("|")
                            .toString());
                } else {
                    searchInfo.append("|");
                }
                searchInfo.append(count);
            }
            searchCursor.close();
        }
        if (pageCursor != null) {
            while (pageCursor.moveToNext()) {
                String loginType = pageCursor.getString(pageCursor.getColumnIndex("logintype"));
                String loginName = pageCursor.getString(pageCursor.getColumnIndex("loginname"));
                String pageName = pageCursor.getString(pageCursor.getColumnIndex("pagename"));
                String inDate = pageCursor.getString(pageCursor.getColumnIndex("indate"));
                String outDate = pageCursor.getString(pageCursor.getColumnIndex("outdate"));
                int pageOrder = pageCursor.getInt(pageCursor.getColumnIndex("pageorder"));
                if (pageInfo.length() > 1) {
                    pageInfo.append("#@#");
                }
                // Page records have six fields, type|name|page|in|out|order; pageName and inDate
                // get no null check, so a null value appears as the text "null" through
                // String.valueOf.
                pageInfo.append((new StringBuilder(String.valueOf(loginType))).append("|").toString());
                if (loginName != null) {
                    pageInfo.append((new StringBuilder(String.valueOf(loginName))).append("|")
                            .toString());
                } else {
                    pageInfo.append("|");
                }
                pageInfo.append((new StringBuilder(String.valueOf(pageName))).append("|").toString());
                pageInfo.append((new StringBuilder(String.valueOf(inDate))).append("|").toString());
                if (outDate != null) {
                    pageInfo.append((new StringBuilder(String.valueOf(outDate))).append("|")
                            .toString());
                } else {
                    pageInfo.append("|");
                }
                pageInfo.append(pageOrder);
            }
            pageCursor.close();
        }
        if (crashCursor != null) {
            while (crashCursor.moveToNext()) {
                String loginType = crashCursor.getString(crashCursor.getColumnIndex("logintype"));
                String loginName = crashCursor.getString(crashCursor.getColumnIndex("loginname"));
                String errorMessage = crashCursor.getString(crashCursor.getColumnIndex("errormessage"));
                if (crashInfo.length() > 1) {
                    crashInfo.append("#@#");
                }
                // Crash records are type|name|message; a null message leaves the third field empty
                // after the trailing "|".
                crashInfo.append((new StringBuilder(String.valueOf(loginType))).append("|").toString());
                if (loginName != null) {
                    crashInfo.append((new StringBuilder(String.valueOf(loginName))).append("|")
                            .toString());
                } else {
                    crashInfo.append("|");
                }
                if (errorMessage != null) {
                    crashInfo.append(errorMessage);
                }
            }
            crashCursor.close();
        }
        // Nothing is sent when table_userinfo had no rows, even if the other tables did.
        if (!userInfo.toString().equals("")) {
            List list = new ArrayList();
            list.add(new NameValuePairEntry("info_useinfo", userInfo.toString(), "utf-8"));
            if (!searchInfo.toString().equals("")) {
                list.add(new NameValuePairEntry("info_search", searchInfo.toString(), "utf-8"));
            }
            // info_page is always included, empty or not, while info_search and info_crash are
            // added only when they are non-empty.
            list.add(new NameValuePairEntry("info_page", pageInfo.toString(), "utf-8"));
            if (!crashInfo.toString().equals("")) {
                list.add(new NameValuePairEntry("info_crash", crashInfo.toString(), "utf-8"));
            }
            String json = DeviceInfo.toJson(list);
            DeviceInfoSimpleRequest r = new DeviceInfoSimpleRequest(this.context, account, json);
            r.execute();
        }
        // Reset follows r.execute() with no check of its outcome; message 1 then tells the
        // manager's handler that the pass has finished.
        this.manager.resetStatistics();
        this.manager.handler.sendEmptyMessage(1);
    }

}
