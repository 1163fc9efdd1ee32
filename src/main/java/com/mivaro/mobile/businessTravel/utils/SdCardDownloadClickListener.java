/*
 * Starts the APK download when the user confirms, using the file name and URL given at
 * construction.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.content.DialogInterface;
import android.os.Environment;

import com.mivaro.mobile.businessTravel.R;

class SdCardDownloadClickListener implements DialogInterface.OnClickListener {


	final AppUpdateManager updater;

	private final String apkName;

	private final String apkUrl;

	SdCardDownloadClickListener(AppUpdateManager updater, String apkName, String apkUrl) {
		this.updater = updater;
		this.apkName = apkName;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {// 点击开始下载的监听器
		// The download starts only while external storage is mounted, because ApkDownloadThread
		// writes into the external files directory; otherwise a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			updater.showDownloadProgress(updater.activity, apkName, apkUrl);
		} else {
			updater.activity.showToast(updater.activity.getResources().getString(R.string.more_no_sdcard_prompt));
		}
	}
}
