/*
 * Positive-button handler for AboutActivity's install or update dialog. It starts the download
 * with a progress dialog only when external storage is mounted, and otherwise shows a toast.
 */
package com.mivaro.mobile.businessTravel.ui.about;

import android.content.DialogInterface;
import android.os.Environment;

import com.mivaro.mobile.businessTravel.R;

class InstallClickListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;
    private final String fileName;
    private final String downloadUrl;

    InstallClickListener(AboutActivity activity, String fileName, String downloadUrl) {
        this.activity = activity;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 检查是否有SDCard
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Passes the activity as the dialog's Context and forwards the file name and full URL
            // chosen when the dialog was built.
            activity.showDownloadProgress(activity, fileName, downloadUrl);
        } else {
            activity.showToast(activity.getResources().getString(
                    R.string.more_no_sdcard_prompt));
        }
    }
}
