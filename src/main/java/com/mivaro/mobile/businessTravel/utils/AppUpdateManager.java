/*
 * Checks for a newer version of this app as soon as it is built: the constructor sets the client
 * name and submits SelfVersionCheckJob to the shared thread pool, and the job reports through
 * updateHandler. showUpdateDialog wires its confirm button to SdCardDownloadClickListener with the
 * package name and address. showDownloadProgress shows a horizontal progress dialog and starts
 * ApkDownloadThread with it, and installApk opens a package from this app's external files
 * directory.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.clientinfo.ClientVersionRequest;

import java.io.File;

/**
 * Checks the server for a newer version of this app; offers the download, shows its progress and
 * opens the installer. With silent set (the check from home) only a newer version is told.
 */
public class AppUpdateManager {

	final SuningBusinessTravelActivity activity;

	final boolean silent;

	/**
	 * Handler's no-argument constructor binds to the looper of the constructing thread, so the
	 * manager must be created on a thread that has one, such as the main thread.
	 */
	final Handler updateHandler = new UpdateMessageHandler(this);

	/**
	 * Replaced on every showDownloadProgress call and handed to the download thread.
	 */
	ProgressDialog progressDialog;

	/** 服务端最新版本号 */
	String serverVersion;

	public AppUpdateManager(SuningBusinessTravelActivity activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
		// The client name is shared with the About screen's checks of the other apps.
		ClientVersionRequest.setClientName("Btravel_android");
		// Only creating the manager starts the check, and the request runs on the pool rather than
		// on the caller's thread.
		AppConfig.getInstance().getThreadPool().submit(new SelfVersionCheckJob(this));
	}

	/** 本地安装的版本号，未安装时为-1 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			// Flags 0 ask for basic package info only. When the package is missing the method
			// returns -1, which is below any real version code.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** 打开下载到本应用目录的安装包 */
	public static void installApk(Context context, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required because the context passed in need not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(context.getExternalFilesDir(null), fileName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * The negative button is given EmptyDialogClickListener and the positive button
	 * SdCardDownloadClickListener, which carries the package name and address.
	 */
	public void showUpdateDialog(String title, String message, String apkName, String apkUrl) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(activity.getResources().getString(R.string.more_dialog_positive_prompt),
						new SdCardDownloadClickListener(this, apkName, apkUrl))
				.setNegativeButton(activity.getResources().getString(R.string.more_dialog_nagetive_prompt),
						new EmptyDialogClickListener(this)).create().show();
	}

	public void showDownloadProgress(Context context, String apkName, String apkUrl) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(activity.getResources().getString(R.string.more_is_loading_prompt));
		// The user cannot close the dialog; it is passed to ApkDownloadThread, the only other
		// holder besides this field.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new ApkDownloadThread(this, apkUrl, progressDialog, apkName).start();
	}
}
