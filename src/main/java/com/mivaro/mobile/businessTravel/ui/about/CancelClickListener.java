/*
 * Negative-button handler for AboutActivity's dialogs; its onClick does nothing, so the dialog
 * simply closes.
 */
package com.mivaro.mobile.businessTravel.ui.about;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    CancelClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
