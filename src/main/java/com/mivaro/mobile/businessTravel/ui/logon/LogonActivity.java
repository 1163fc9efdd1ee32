/*
 * Login screen that fills the account and password from AppConfig when remember is set, and wires
 * the logon, register and forgot-password buttons to listeners; LogonResultHandler receives the
 * logon results. The two EditTexts and the pending flag are static so other screens can reach
 * them, as ForgetPasswordActivity does when clearing the fields. setNextTarget stores where to go
 * after login, and Back clears it.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.account.LogonCallback;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

/**
 * 登录页面
 */
public class LogonActivity extends SuningBusinessTravelActivity {

	Handler handler = new LogonResultHandler(this);
	LogonCallback logonRequest;
	String account, password, rememberFlag;
	/**
	 * Static, and reassigned to the new views each time initViews runs, so they always point at
	 * the most recently created instance.
	 */
	public static EditText accountEdit, passwordEdit;
	// 此变量标志登录请求是否正在进行中。
	public static boolean loginPending = false;
	CheckBox rememberCheckBox;
	/**
	 * nextClass保存下一个页面的Class<br>
	 * nextIntent 保存下一个页面的Intent
	 */
	static Intent nextIntent;
	static Class nextClass;

	/**
	 * Nothing in this class reads the stored target; Back clears both values.
	 */
	public static void setNextTarget(Intent intent, Class cls) {
		nextIntent = intent;
		nextClass = cls;
	}

	private void fillSavedCredentials(boolean rememberme) {
		if (rememberme) {
			String account = AppConfig.getInstance().getString(
					"logonAccount", "");
			// The password text comes from getSavedLogonInfo, the same source that auto logon in
			// InitialActivty uses.
			String password = AppConfig.getInstance().getSavedLogonInfo();

			accountEdit.setText(account);
			passwordEdit.setText(password);
		} else {
			// With remember off, both fields are blanked.
			accountEdit.setText("");
			passwordEdit.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logon);

		initViews();

		// Defaults to false when the setting was never saved.
		boolean isRemember = AppConfig.getInstance().getBoolean(
				"isRemember", false);
		fillSavedCredentials(isRemember);

	}

	/**
	 * 初始化控件，包括设置标题栏，添加事件等等
	 */
	private void initViews() {
		setTitleRes(R.string.logon); // 设置标题

		AppUtils.setRepeatBackground(this, findViewById(R.id.logonLayout));
		Button btnLogon = (Button) findViewById(R.id.btn_logon);
		Button btnRegister = (Button) findViewById(R.id.btn_register);
		Button btnForgetPassword = (Button) findViewById(R.id.btn_forgetPassword);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		rememberCheckBox = (CheckBox)findViewById(R.id.checkbox_remember_account);
		// The checkbox always starts checked, whatever isRemember holds.
		rememberCheckBox.setChecked(true);

		btnLogon.setOnClickListener(new LogonClickListener(this));
		btnRegister.setOnClickListener(new OpenRegisterClickListener(this));
		btnForgetPassword.setOnClickListener(new ForgetPasswordClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back drops any pending next target, closes the screen and consumes the event; other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			nextClass = null;
			nextIntent = null;
			finish();
			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loginPending) {
			showMessageDialog(R.string.login_tip, R.string.login_wait_tip);
		}
	}
}
