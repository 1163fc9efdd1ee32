/*
 * Background thread that fetches an apk with an HTTP GET and writes it under the given name in the
 * activity's app-specific external files directory. As it writes, it reports byte counts to a
 * ProgressDialog whose maximum is the response's content length. On success it hands the file name
 * to AppUpdateManager.installApk. On any exception it dismisses the activity's progressDialog and
 * sends message 4 to the activity's updateHandler.
 */
package com.mivaro.mobile.businessTravel.ui.about;

import android.app.ProgressDialog;
import android.os.Looper;

import com.mivaro.mobile.businessTravel.utils.AppUpdateManager;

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
    final AboutActivity activity;
    private final String url;
    private final ProgressDialog progressDialog;
    private final String fileName;

    ApkDownloadThread(AboutActivity activity, String url, ProgressDialog progressDialog, String fileName) {
        this.activity = activity;
        this.url = url;
        this.progressDialog = progressDialog;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        BufferedInputStream in = null;
        try {
            // Gives this worker thread a Looper, which Android calls that create a Handler on the
            // calling thread require.
            Looper.prepare();
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(this.url);
            HttpResponse httpResponse = httpClient.execute(httpGet);

            HttpEntity httpEntity = httpResponse.getEntity();
            int intLength = (int) httpEntity.getContentLength();
            // The maximum and the running currentSize are both byte counts, so the bar is full
            // once the whole body has been read.
            progressDialog.setMax(intLength);
            InputStream inputStream = httpEntity.getContent();


            if (inputStream != null) {
                File file = new File(
                        activity.getExternalFilesDir(null), fileName);

                fileOutputStream = new FileOutputStream(
                        file);
                in = new BufferedInputStream(inputStream);

                byte[] buffer = new byte[1024];
                int len = 0;
                int currentSize = 0;
                // Reads 1024-byte chunks until read returns -1 at end of stream. Example: a
                // 2500-byte body is written as 1024, 1024 and 452 bytes, with progress 1024, 2048
                // and then 2500.
                while ((len = in.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    currentSize += len;
                    progressDialog.setProgress(currentSize);
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            inputStream.close();
            fileOutputStream.flush();
            // Reached only after the whole body has been written and flushed, because any earlier
            // exception jumps to the catch; only the bare file name is passed.
            AppUpdateManager.installApk(this.activity, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.progressDialog.dismiss();
            // Message 4 matches no explicit case in UpdateHandler, so there it only dismisses the
            // loading dialog.
            this.activity.updateHandler.sendEmptyMessage(4);
        } finally {
            // Both streams are closed on every path, and each close has its own catch so that a
            // failure in one still lets the other close.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
