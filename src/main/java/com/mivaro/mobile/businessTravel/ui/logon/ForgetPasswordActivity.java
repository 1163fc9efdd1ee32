/*
 * Password reset form holding the account phone number, the new password twice and an SMS code.
 * SendCodeClickListener and ResetPasswordClickListener are attached to the two buttons.
 * validateInput checks the form in a fixed order and shows a toast for the first problem. Results
 * come back through ForgetPasswordHandler, which on success calls saveLogonPassword to store the
 * new password encrypted under logonInfo and to blank LogonActivity's static account and password
 * fields.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.utils.PbeDesCipher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends SuningBusinessTravelActivity {
	/** 表单布局 */
	private LinearLayout formLayout;
	/** 获取验证码 */
	private Button sendCodeButton;
	/** 重设密码 */
	private Button resetButton;
	EditText accountInput,passwordInput,passwordVerifyInput,activeCodeInput;
	/**
	 * The results of requests posted to this handler are shown to the user by
	 * ForgetPasswordHandler.
	 */
	Handler handler = new ForgetPasswordHandler(this);
	int sendCount = 0;
	String verifyCode;
	Long countdownStart,countdownEnd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		setTitleRes(R.string.reset_password);
		/* 表单布局 */
		formLayout = (LinearLayout) findViewById(R.id.linearLayout);
		AppUtils.setRepeatBackground(this, formLayout);

		/** 获取验证码 */
		sendCodeButton = (Button) findViewById(R.id.passwordbt);
		/** 重设密码 */
		resetButton = (Button) findViewById(R.id.resetpasswordbt);		
		accountInput = (EditText) findViewById(R.id.account);
		passwordInput = (EditText) findViewById(R.id.password);
		passwordVerifyInput = (EditText) findViewById(R.id.passwordVerify);
		activeCodeInput = (EditText) findViewById(R.id.activeCode);

		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		resetButton.setOnClickListener(new ResetPasswordClickListener(this));
	}
	
	/**
	 * Checks run in order and stop at the first failure, so only one toast appears. The order is:
	 * empty account, phone pattern, password empty or shorter than 6, empty confirmation,
	 * mismatch, empty code. Returns true only when every check passes.
	 */
	final boolean validateInput(){
		boolean valid = false;
		if(accountInput.getEditableText() == null || accountInput.getEditableText().toString().equals("")){
			this.showToastRes(R.string.hotelbook_info_linker_phone_null_check);
		}else if(!isValidPhone(accountInput.getEditableText().toString().trim())){
			this.showToastRes(R.string.hotelbook_info_linker_phone_check);
        }else if(passwordInput.getEditableText() == null || passwordInput.getEditableText().toString().equals("")
        		|| passwordInput.getEditableText().length() < 6){
        	this.showToastRes(R.string.password_cant_miss_six);
        }else if(passwordVerifyInput.getEditableText() == null || passwordVerifyInput.getEditableText().toString().equals("")){
        	this.showToastRes(R.string.please_input_sure_password);
        }else if(!passwordInput.getEditableText().toString().equals(passwordVerifyInput.getEditableText().toString())){
        	this.showToastRes(R.string.password_not_sure);
        }else if(activeCodeInput.getEditableText() == null || activeCodeInput.getEditableText().toString().equals("")){
        	this.showToastRes(R.string.please_enter_code);
        }else{
			valid = true;
		}
		return valid;
	} 
	
	boolean isValidPhone(String number) {
        // Accepts eleven digits: 1, then 3 or 5 with any digit, or 47, or 8 with 0, 1, 2, 6, 7, 8
        // or 9, then eight more digits. For example, 13812345678 matches, while 18412345678 does
        // not because 4 may not follow 8. matches() needs the whole string to match.
        String regex = "(1(([35][0-9])|(47)|[8][0126789]))\\d{8}$";
        Pattern regPaPattern = Pattern.compile(regex);
        Matcher regMatcher = regPaPattern.matcher(number);
        return regMatcher.matches();
    }
	
	// 保存新密码，并清空登录页的输入框
	final void saveLogonPassword() {
		SharedPreferences settings = getSharedPreferences("logonInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor logonInfoEditor = settings.edit();
		try {
			// 保存加密后密码
			logonInfoEditor.putString("logonPwd", PbeDesCipher.encrypt(accountInput.getEditableText().toString(),
					passwordVerifyInput.getEditableText().toString()));
		} catch (Exception e) {
			// If encryption throws, no logonPwd is written, but the commit and the field clearing
			// still run.
			e.printStackTrace();
		}
		logonInfoEditor.commit();
		// Writes LogonActivity's static EditTexts, so LogonActivity must have been created first;
		// the login form is blank when the user returns to it.
		LogonActivity.accountEdit.setText("");
		LogonActivity.passwordEdit.setText("");
	}
}
