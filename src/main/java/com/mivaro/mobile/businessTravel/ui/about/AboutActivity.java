/*
 * Screen listing three companion apps, each of which can be downloaded or checked for updates.
 * Tapping a tile that is not installed offers to download its apk. Tapping an installed one asks a
 * server for its latest version. The reply comes back as a Message to updateHandler, which calls
 * checkVersion to compare it with the installed version code and then shows an update dialog or
 * launches the app. Accepting a dialog runs InstallClickListener and then showDownloadProgress,
 * which stores a horizontal ProgressDialog in progressDialog and starts ApkDownloadThread to fill
 * it.
 */
package com.mivaro.mobile.businessTravel.ui.about;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.network.clientinfo.ClientVersionRequest;
import com.mivaro.mobile.businessTravel.utils.AppUpdateManager;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.version.VersionCheckCallback;

public class AboutActivity extends SuningBusinessTravelActivity implements
		View.OnClickListener {
	private LinearLayout appOneLayout;
	private LinearLayout appTwoLayout;
	private LinearLayout appThreeLayout;

	/** 本地版本号 */
	private int installedVersion;
	/**
	 * Created in showDownloadProgress; ApkDownloadThread dismisses the dialog through this field
	 * when the download fails.
	 */
	ProgressDialog progressDialog;
	/** 服务端最新版本号 */
	private float latestVersionCode = -1;
	/** 服务端最新版本号 */
	private String latestVersion;
	private boolean installed;
	/**
	 * Built with the activity, so it handles messages on the main thread. VersionCheckCallback
	 * reports version results to it, and ApkDownloadThread sends it message 4 on failure.
	 */
	Handler updateHandler = new UpdateHandler(this);

	private void initViews() {
		this.appOneLayout = (LinearLayout) findViewById(R.id.suning_app_one);
		this.appTwoLayout = (LinearLayout) findViewById(R.id.suning_app_two);
		this.appThreeLayout = (LinearLayout) findViewById(R.id.suning_app_three);

		this.appOneLayout.setOnClickListener(this);
		this.appTwoLayout.setOnClickListener(this);
		this.appThreeLayout.setOnClickListener(this);
	}

	/**
	 * Parses the server version as a float and compares it with the installed version code.
	 * Example: "12" parses to 12.0, so with installed code 11 the update dialog opens, and with 12
	 * or 13 the app is launched instead. A null or empty version only shows a failure toast.
	 */
	final void checkVersion(String latestVersion, String packageName,
			String updateMessage, String loadFileName, String downloadPath) {
		this.latestVersion = latestVersion;
		this.installedVersion = AppUpdateManager
				.getVersionCode(this, packageName);
		if ((this.latestVersion != null) && (!"".equals(this.latestVersion))) {
			this.latestVersionCode = Float.valueOf(this.latestVersion)
					.floatValue();
			if (this.latestVersionCode > this.installedVersion) {
				showUpdateDialog(
						getResources().getString(
								R.string.more_version_updata_dialog_title),
						updateMessage, loadFileName, downloadPath);
			} else {
				// The installed app is launched through its launch intent only while installed is
				// false.
				if (!this.installed) {
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage(packageName);
					startActivity(intent);
				}
			}
		} else {
			showToast(getResources().getString(
					R.string.more_get_version_info_fail_prompt));
		}
	}

	/**
	 * Without an active network this only shows a toast. An installed app starts an asynchronous
	 * version request whose result reaches updateHandler and then checkVersion. A missing app goes
	 * straight to the install dialog with its download details. packageName holds the app-name
	 * resource string that is passed to AppUtils.isAppInstalled.
	 */
	private void checkAndInstall(String packageName, String clientId, String channel,
			String onUpdateMsg, String fileName, String downLoadPath) {
		if (AppUtils.getActiveNetworkInfo(this) != null) {
			if (AppUtils.isAppInstalled(this, packageName)) {
				// The static client name is set before requestVersion is called for the given
				// channel.
				ClientVersionRequest.setClientName(clientId);
				new VersionCheckCallback(this.updateHandler, channel)
						.requestVersion();
				// Every branch of UpdateHandler dismisses this loading dialog again.
				showLoadingRes(R.string.message_wait);
			} else {
				showUpdateDialog(
						getResources().getString(
								R.string.more_load_install_dialog_title),
						onUpdateMsg, fileName, downLoadPath);
			}
		} else {
			showToastRes(R.string.network_not_normal);
		}
	}

	public void showDownloadProgress(Context context, String fileName,
			String downLoadPath) {
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMessage(getResources().getString(
				R.string.more_is_loading_prompt));
		// Not cancelable, so the dialog stays up until ApkDownloadThread dismisses it after the
		// last chunk or on failure.
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
		// The try covers only starting the thread; download errors happen on that thread and are
		// handled there.
		try {
			downloadApk(fileName, downLoadPath, this.progressDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void downloadApk(String fileName, String downloadPath,
			ProgressDialog dialog) {
		new ApkDownloadThread(this, downloadPath, dialog, fileName).start();
	}

	/**
	 * Both listeners are built here, so the file name and URL are fixed for each dialog; the
	 * negative button only closes it.
	 */
	public void showUpdateDialog(String title, String message, String fileName,
			String downloadPath) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						getResources().getString(
								R.string.more_dialog_positive_prompt),
						new InstallClickListener(this, fileName, downloadPath))
				.setNegativeButton(
						getResources().getString(
								R.string.more_dialog_nagetive_prompt),
						new CancelClickListener(this)).create().show();
	}

	@Override
	public void onClick(View view) {
		// Each tile passes its app name, client id, channel, dialog text, apk file name and URL,
		// where the URL is AppConfig downloadUrl plus the file name. Ids other than these three do
		// nothing.
		switch (view.getId()) {
		case R.id.suning_app_one:
			checkAndInstall(getResources().getString(
					R.string.more_installed_app_name_snyg), "Andriod", "snyg",
					getResources().getString(
							R.string.more_load_install_snyg_dialog_message),
					"snyg.apk",
					AppConfig.getInstance().downloadUrl + "snyg.apk");
			break;
		case R.id.suning_app_two:
			checkAndInstall(
					getResources()
							.getString(R.string.more_installed_app_name_lottery),
					"Lottery_android",
					"lottery",
					getResources()
							.getString(
									R.string.more_load_install_lottery_dialog_message),
					"Lottery_android.apk",
					AppConfig.getInstance().downloadUrl + "Lottery_android.apk");
			break;
		case R.id.suning_app_three:
			checkAndInstall(
					getResources().getString(
							R.string.more_installed_app_name_epa),
					"Efubao_android",
					"epa",
					getResources().getString(
							R.string.more_load_install_epa_dialog_message),
					"Efubao_android.apk",
					AppConfig.getInstance().downloadUrl + "Efubao_android.apk");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleRes(R.string.more_about_suning_title_prompt);
		// The layout must be set first, because initViews looks up the three tiles in it.
		initViews();
	}
}
