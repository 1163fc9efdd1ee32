/*
 * Registration screen that collects a phone number and the password twice. RegisterClickListener
 * validates and sends them, and the results go to RegisterHandler. logonPrefs is opened here so
 * the handler can save the account after a successful registration. onCreate also reads a list of
 * switch name/value pairs from the Switch preferences into arrays.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.account.RegisterCallback;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

public class RegisterActivity extends SuningBusinessTravelActivity {

	EditText accountEdit, passwordEdit, confirmPasswordEdit;

	/**
	 * Filled from the inputs on every click and reused by RegisterHandler for the automatic logon.
	 */
	String phoneNumber, password, confirmPassword;

	RegisterCallback registerRequest;

	SharedPreferences logonPrefs; //logonInfo

	/**
	 * Passed as the third logon argument after registration.
	 */
	String agreeFlag = "Y";

	Handler handler = new RegisterHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleRes(R.string.register);
		
		AppUtils.setRepeatBackground(this,findViewById(R.id.register_layout));

		logonPrefs = getSharedPreferences("logonInfo", Context.MODE_PRIVATE); //logonInfo

        Button okButton = (Button) findViewById(R.id.btn_ok);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);

		loadSwitchSettings();

		okButton.setOnClickListener(new RegisterClickListener(this));
	}

	private int switchCount;

	private String[] switchValues;

	private String[] switchNames;

	/**
	 * 加载开关设置
	 */
	private void loadSwitchSettings() {
		SharedPreferences sp = getSharedPreferences("Switch", Context.MODE_PRIVATE);
		// size holds the number of stored pairs; when it is 0 or missing, both arrays stay null.
		switchCount = sp.getInt("size", 0);
		if (switchCount > 0) {
			switchValues = new String[switchCount];
			switchNames = new String[switchCount];
			for (int i = 0; i < switchCount; i++) {
				// Pair i is read from the keys switchValue plus i and switchName plus i, e.g.
				// switchValue0 and switchName0; a missing key becomes an empty string.
				switchValues[i] = sp.getString("switchValue" + i, "");
				switchNames[i] = sp.getString("switchName" + i, "");
				
			}
		}
	}
}
