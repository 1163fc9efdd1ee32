/*
 * Change-password screen with old, new and confirm fields. ModifyPasswordClickListener sends the
 * three values, and ModifyPasswordHandler, created as this activity's handler, closes the loading
 * dialog when the reply arrives.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

public class ModifyPasswordActivity extends SuningBusinessTravelActivity {

    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;

    /**
     * Initialised together with the activity, so the click listener can hand it to VerifyCallback
     * as the target for results.
     */
    Handler handler = new ModifyPasswordHandler(this);

    private Button modifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        setTitleRes(R.string.modify_password);
        initViews();
    }

    private void initViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.oldPassword);
        newPasswordEdit = (EditText) findViewById(R.id.newPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.newPasswordVeryfy);

        modifyButton = (Button) findViewById(R.id.btn_modifyPassword);
        modifyButton.setOnClickListener(new ModifyPasswordClickListener(this));
    }

}
