/*
 * Builds the More screen. initViews binds the rows and buttons, restores the auto-logon checkbox
 * and sets the logon or logout labels, and onClick dispatches each row by view id. The logout
 * button's label doubles as the logged-on state, chosen from whether the session store holds
 * userBean. onRestart recomputes that label when the screen comes back. A logout request posts its
 * result to messageHandler, which clears the session and resets the labels.
 */
package com.mivaro.mobile.businessTravel.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c;
import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.account.LogoutCallback;
import com.mivaro.mobile.businessTravel.ui.about.AboutActivity;
import com.mivaro.mobile.businessTravel.ui.logon.ModifyPasswordActivity;
import com.mivaro.mobile.businessTravel.utils.AppUpdateManager;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.sdk.device.DeviceInfo;

public class MoreActivity extends SuningBusinessTravelActivity implements android.view.View.OnClickListener {

	private RelativeLayout	userFeedbackLayout, versionUpdateLayout, serviceHotlineLayout;
	private RelativeLayout suningHomeLayout;
	private CheckBox autoLogonCheckBox;

	TextView userNameView;
	Button logoutButton;

	private TextView versionNameView;
	
	/**
	 * Built with this activity so the handler can dismiss the loading dialog and rewrite
	 * logoutButton and userNameView. It is the handler passed to LogoutCallback.
	 */
	private Handler messageHandler = new MoreResultHandler(this);

	/** 初始化视图控件 */
	private void initViews() {

		setTitleRes(R.string.more);
		logoutButton = (Button) findViewById(R.id.logout);
		autoLogonCheckBox = (CheckBox) findViewById(R.id.autoLoginset);
		userNameView = (TextView) findViewById(R.id.user_name);
		versionNameView =(TextView)findViewById(R.id.version_name);

		// 设置控件的单击事件监听器
		suningHomeLayout = (RelativeLayout) findViewById(R.id.suningHome);
		versionUpdateLayout = (RelativeLayout) findViewById(R.id.version_update);
		serviceHotlineLayout = (RelativeLayout) findViewById(R.id.servicehotlineLayout);
		userFeedbackLayout = (RelativeLayout) findViewById(R.id.userfeedback);

		logoutButton.setOnClickListener(this);
		userNameView.setOnClickListener(this);
		suningHomeLayout.setOnClickListener(this);
		versionUpdateLayout.setOnClickListener(this);
		userFeedbackLayout.setOnClickListener(this);
		serviceHotlineLayout.setOnClickListener(this);

		SharedPreferences sharedPreferences = getSharedPreferences("logonInfo", Context.MODE_PRIVATE);
		// A missing entry counts as true, so auto-logon shows as on until the user clears it.
		autoLogonCheckBox.setChecked(sharedPreferences.getBoolean("isAutoLogon", true));

		// Without a userBean in the session store both views show the logon text. Otherwise the
		// name shown comes from the application instance.
		UserBean userBean = (UserBean) AppConfig.getInstance().getSessionStore().find("userBean");
		if (null == userBean) {
			logoutButton.setText(getResources().getString(R.string.logon));
			userNameView.setText(getResources().getString(R.string.logon));
		} else {
			logoutButton.setText(getResources().getString(R.string.logout));
			userNameView.setText(SuningBusinessTravelApplication.getInstance().userName);
		}

		// The listener is attached after setChecked, so restoring the saved state does not fire it
		// and rewrite the preference.
		autoLogonCheckBox.setOnCheckedChangeListener(new AutoLogonCheckedListener(this));
	}

	/** 显示软件当前版本号 */
	public void showVersionName() {
		try {
			// A NameNotFoundException only prints the stack trace and leaves the version view
			// unchanged.
			String versionName = getPackageManager().getPackageInfo("com.mivaro.mobile.businessTravel", PackageManager.GET_CONFIGURATIONS).versionName;
			// Only the first five characters are shown, so a seven-character version name loses
			// its last two.
			versionNameView.setText("V "+versionName.substring(0, 5));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.logout:
				// Logout is requested only when the label is the logout label. Any other label goes
				// to AppConfig.isLoggedIn.
				if (logoutButton.getText().equals(getResources().getString(R.string.logout))) {
					LogoutCallback logoutCallback = new LogoutCallback(messageHandler);
					logoutCallback.logout();
					showLoadingRes(R.string.more_offLogin_msg);
				} else {
					AppConfig.isLoggedIn(this);
				}
				break;
			case R.id.user_name:
				// The logged-on user's name leads to changing the password.
				if (AppConfig.isLoggedIn(this)) {
					DeviceInfo.startActivity(this, ModifyPasswordActivity.class);
				}
				break;
			case R.id.suningHome:
				DeviceInfo.startActivity(this,AboutActivity.class);
				break;

			case R.id.version_update:
				showToastRes(R.string.more_update_wait_msg);
				// The toast goes up before AppUpdateManager is constructed, and no reference to
				// the new instance is kept.
				new AppUpdateManager(this, false);
				break;
			case R.id.servicehotlineLayout:
				// The hotline dialog appears only when AppUtils.checkPhoneState returns true;
				// otherwise this click does nothing.
				if (AppUtils.checkPhoneState(this)) {
					AppUtils.showHotlineDialog(this);
				}
				break;
			case R.id.userfeedback:
				// Without an active network the feedback mail is not attempted. Otherwise a mailto
				// intent carries subject and body text from resources. Any exception from starting
				// it, such as no app handling mailto, ends in a toast.
				if (AppUtils.getActiveNetworkInfo(this) == null) {
					showToastRes(R.string.get_intent_fail);
				} else {
					try {
						Intent email = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", "feedback@company.example", null));
						email.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.more_feedback_titile_msg));
						email.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.more_feedback_content_msg));
						startActivity(email);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), R.string.more_noelement_tip, Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initViews();
		showVersionName();

	}

	@Override
	protected void onPause() {
		super.onPause();
		c.a(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the label logic of initViews, so a logon or logout done on another screen shows
		// when this one comes back.
		UserBean userBean = (UserBean) AppConfig.getInstance().getSessionStore().find("userBean");
		if (userBean == null) {
			logoutButton.setText(getResources().getString(R.string.logon));
			userNameView.setText(getResources().getString(R.string.logon));
		} else {
			logoutButton.setText(getResources().getString(R.string.logout));
			userNameView.setText(SuningBusinessTravelApplication.getInstance().userName);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		c.b(this);
	
	}
}
