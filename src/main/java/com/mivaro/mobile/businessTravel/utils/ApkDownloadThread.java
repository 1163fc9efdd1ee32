/*
 * Downloads an APK over HTTP on a background thread and writes it into the activity's app-specific
 * external files directory, updating a progress dialog as it goes. When the file is saved, it
 * passes the file name to AppUpdateManager.installApk. On any exception it dismisses the updater's
 * progress dialog and posts message 4 to the updater's handler, which UpdateMessageHandler turns
 * into a download-failure toast. The streams are closed in the finally block whether or not the
 * download succeeded.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.app.ProgressDialog;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {

	final AppUpdateManager updater;

	private final String fileName;

	private final ProgressDialog progressDialog;

	private final String url;

	ApkDownloadThread(AppUpdateManager updater, String url, ProgressDialog pd, String fileName) {
		this.updater = updater;
		this.url = url;
		this.progressDialog = pd;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		HttpEntity entity;
		FileOutputStream output = null;
		BufferedInputStream input = null;
		try {
			// Android requires a Looper on a thread before a Handler can be created on it, so this
			// runs before any other work.
			Looper.prepare();
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			entity = response.getEntity();
			// HttpEntity reports -1 when the length is unknown, and that value becomes the
			// dialog's maximum.
			int length = (int) entity.getContentLength();
			progressDialog.setMax(length);// 总大小
			InputStream is = entity.getContent();
			if (is != null) {
				File file = new File(updater.activity.getExternalFilesDir(null), fileName);
				output = new FileOutputStream(file);
				input = new BufferedInputStream(is);

				byte[] buffer = new byte[1024];
				int ch = -1;
				int process = 0;
				// Progress is the running byte total: three full 1024-byte reads give 3072.
				while ((ch = input.read(buffer)) != -1) {
					output.write(buffer, 0, ch);
					process += ch;
					progressDialog.setProgress(process);
				}
				if (progressDialog != null) {
					progressDialog.dismiss();// 结束掉进度条对话框
				}
			}
			is.close();
			output.flush();
			AppUpdateManager.installApk(updater.activity, fileName);
		} catch (Exception e) {
			e.printStackTrace();
			updater.progressDialog.dismiss();// 结束掉进度条对话框
			updater.updateHandler.sendEmptyMessage(4);// apk下载失败
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
