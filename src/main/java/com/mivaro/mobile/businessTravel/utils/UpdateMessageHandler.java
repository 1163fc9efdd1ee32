/*
 * Runs on the thread that owns the handler and reacts to update-check results by message code.
 * Code 1024 carries the server version, 1025 and 1026 signal failures, and ApkDownloadThread posts
 * 4 when a download fails. The updater's silent flag suppresses the up-to-date and check-failure
 * toasts, but not the empty-version or download-failure ones.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.config.AppConfig;

class UpdateMessageHandler extends Handler {

	final AppUpdateManager updater;

	UpdateMessageHandler(AppUpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1024:// 获取到服务器版本号
			updater.serverVersion = String.valueOf(msg.obj);
			int version = AppUpdateManager.getVersionCode(updater.activity, "com.mivaro.mobile.businessTravel");
			if (updater.serverVersion == null || "".equals(updater.serverVersion)) {
				updater.activity.showToast(updater.activity.getResources().getString(R.string.more_get_version_info_fail_prompt));
			} else if (Float.valueOf(updater.serverVersion) > version) {
				updater.showUpdateDialog(updater.activity.getResources().getString(R.string.more_version_updata_dialog_title), updater.activity
								.getResources().getString(R.string.more_self_version_updata_dialog_message), "Btravel_android.apk",
						AppConfig.getInstance().updateUrl + "Btravel_android.apk");
			} else if (!updater.silent) {
				updater.activity.showToast(updater.activity.getResources().getString(R.string.more_latest_version_prompt));
			}
			break;
		case 1026:// 请求失败
		case 1025:// 获取版本失败
			if (!updater.silent) {
				updater.activity.showToast(updater.activity.getResources().getString(R.string.more_get_version_info_fail_prompt));
			}
			break;
		case 4:// apk下载失败
			updater.activity.showToast(updater.activity.getResources().getString(R.string.more_load_apk_fail_prompt));
			break;
		}

	}
}
