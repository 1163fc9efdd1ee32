/*
 * Handles version-check results for AboutActivity on the main thread. Each message first dismisses
 * the loading dialog, and its code then chooses either a toast or a checkVersion call for one of
 * the three apps.
 */
package com.mivaro.mobile.businessTravel.ui.about;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.config.AppConfig;

class UpdateHandler extends Handler {
    final AboutActivity activity;

    UpdateHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Codes 1025 and 1026 are failures that differ only in their toast text; no version is
            // compared.
            case 1025:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getResources().getString(R.string.more_get_version_info_fail_prompt));
                break;
            case 1026:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getResources().getString(R.string.request_fail));
                break;
            // Codes 1027 to 1029 carry the server version in message.obj. Each pairs it with the
            // package checked on the device, the update text, and the apk name and URL that the
            // update dialog will download.
            case 1027:
                this.activity.dismissLoadingDialog();
                this.activity.checkVersion(String.valueOf(message.obj), "com.mivaro.mobile.ebuy", this.activity.getResources().getString(R.string.more_snyg_version_updata_dialog_message),
                        "snyg.apk", AppConfig.getInstance().downloadUrl + "snyg.apk");
                break;
            case 1028:
                this.activity.dismissLoadingDialog();
                this.activity.checkVersion(String.valueOf(message.obj), "com.mivaro.mobile.lottery", this.activity.getResources().getString(R.string.more_lottery_version_updata_dialog_message)
                        , "Lottery_android.apk", AppConfig.getInstance().downloadUrl + "Lottery_android.apk");
                break;
            case 1029:
                this.activity.dismissLoadingDialog();
                this.activity.checkVersion(String.valueOf(message.obj), "com.mivaro.mobile.epa", this.activity.getResources().getString(R.string.more_epa_version_updata_dialog_message),
                        "Efubao_android.apk", AppConfig.getInstance().downloadUrl + "Efubao_android.apk");
                break;
            // Any other code, including 4 from ApkDownloadThread, only dismisses the loading
            // dialog.
            default:
                this.activity.dismissLoadingDialog();
                break;
        }
    }
}
