/*
 * Signs a user on and records the session that results. logon() keeps the account, password and
 * remember flag in fields, then sends a LogonRequest through requestSender. The response comes
 * back later in onResult or onError, which read those fields, so logon() must run before any
 * result arrives. On success onResult saves or clears the remembered-logon preferences, copies the
 * response fields into a UserBean and the application singleton, stores the bean in the session
 * registry and the user table, and then sends message 269. On failure it maps the server error
 * code to a message code for the handler.
 */
package com.mivaro.mobile.businessTravel.account;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.registry.Registry;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.request.impl.LogonRequest;
import com.mivaro.mobile.businessTravel.utils.PbeDesCipher;
import com.mivaro.mobile.sdk.thread.ElapsedCallback;
import com.mivaro.mobile.sdk.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 登录请求实现类
 * 
 */

public final class LogonCallback implements ResponseCallback, ElapsedCallback {
	/**
	 * Gets only empty messages, so the callers tell outcomes apart by the what code alone.
	 */
	private Handler handler;
	/**
	 * Held from logon() until the result arrives, and used as the key input to
	 * PbeDesCipher.encrypt in both save methods.
	 */
	private String account;
	/**
	 * Set in logon() and set back to null at the end of saveUser, after the encrypted copy has
	 * been written.
	 */
	private String password;
	private DataCallback requestSender;
	/**
	 * Compared with "Y" exactly; any other value clears the remembered account and password.
	 */
	private String rememberFlag;
	/**
	 * Static, so every instance shares it, and each successful logon overwrites it with the
	 * untrimmed card number.
	 */
	public static String memberCardNo;

	private TravelDatabaseHelper dbHelper;
	private Registry dataStore;

	public LogonCallback(Handler handler) {
		this.handler = handler;
		// Built with this instance as its target and handed to every request this instance
		// creates.
		requestSender = new AdapterCallback(this);
		dbHelper = AppConfig.getInstance().getDatabase();
		dataStore = AppConfig.getInstance().getSessionStore();
	}

	/**
	 * With flag "Y" it writes isRemember, the trimmed account, the encrypted password and
	 * isAutoLogon true; otherwise it blanks them and sets both booleans false. If encryption
	 * throws, the trace is printed and the other keys are still written.
	 */
	private void saveRememberedLogon() {
		if (rememberFlag.equals("Y")) {
			AppConfig.getInstance().putBoolean("isRemember", true);
			AppConfig.getInstance()
					.putString("logonAccount", account.trim());
			try {
				// 保存加密后密码
				AppConfig.getInstance().putString("logonPwd", PbeDesCipher.encrypt(account, password));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// commit() writes the "logonInfo" preference at once, before the result handling goes
			// on.
			SuningBusinessTravelApplication.getInstance().getSharedPreferences("logonInfo", Context.MODE_PRIVATE).edit()
					.putBoolean("isAutoLogon", true).commit();
		} else {
			AppConfig.getInstance().putBoolean("isRemember", false);
			AppConfig.getInstance().putString("logonAccount", "");
			AppConfig.getInstance().putString("logonPwd", "");
			SuningBusinessTravelApplication.getInstance().getSharedPreferences("logonInfo", Context.MODE_PRIVATE).edit()
					.putBoolean("isAutoLogon", false).commit();
		}

	}

	/**
	 * 登录成功后调用，保存用户名和密码到本地数据库
	 * 
	 * @param userBean
	 *            封装用户信息的对象
	 */
	private void saveUser(UserBean userBean) {
		ContentValues contentvalues = new ContentValues();
		// Removing any row with the same userName before the insert keeps one row per logonId.
		dbHelper.delete("table_user", new String[] { "userName" },
				new String[] { userBean.logonId });

		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String currentDatetime = simpledateformat.format(new Date());

		contentvalues.put("userName", userBean.logonId);
		try {
			// 保存加密后密码
			contentvalues.put("passWord", PbeDesCipher.encrypt(account, password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The time is local, with second precision, in the pattern above.
		contentvalues.put("lastLoginDate", currentDatetime);
		dbHelper.insert("table_user", contentvalues);
		// Only the password is cleared; account stays set until the next logon() call.
		password = null;
	}

	@Override
	public void onError(int errorCode, String msg) {
		// 发生请求超时或失败时调用
		handler.sendEmptyMessage(270);
	}

	@Override
	public void onElapsed(long lifeTime) {
		// 每次请求到来时，都输出一次请求的耗时
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	/**
	 * 发送登录的请求
	 * 
	 * @param nameOrCardNo
	 *            用户名或者卡号
	 * @param password
	 *            密码
	 * @param remember
	 *            是否记住我
	 */
	public void logon(String nameOrCardNo, String password, String remember) {
		// Session reuse is turned on before the request is built; onResult turns it on again on
		// success.
		AppConfig.getInstance().getRequestManager().setSessionReuse(true);
		LogonRequest request = new LogonRequest(requestSender);
		request.setCredentials(nameOrCardNo, password);
		this.account = nameOrCardNo;
		this.password = password;
		rememberFlag = remember;
		// Returns at once; the outcome comes back later through requestSender into onResult or
		// onError.
		request.execute();
	}

	/**
	 * 解析服务端返回的数据成javabean，并把登录结果通知handler
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void onResult(Map map) {
		// Every key read from map in this method must be present, because getString is called on
		// the looked-up value with no null check.
		String errorCode = ((ResponseValue) map.get("errorCode")).getString();
		String userId = ((ResponseValue) map.get("userId")).getString();

		// 无错误码且返回了有效的用户ID时视为登录成功
		if (errorCode.equals("") && !userId.equals("")
				&& !userId.equals("-1002")) {
			// Runs first, so the remember preferences are written even if a later field read
			// throws.
			saveRememberedLogon();
			UserBean user = new UserBean();
			user.userId = userId;
			SuningBusinessTravelApplication.getInstance().userId = userId;

			user.userLevel = ((ResponseValue) map.get("userLevel")).getString();

			user.logonId = ((ResponseValue) map.get("logonId")).getString();

			user.name = ((ResponseValue) map.get("name")).getString();
			SuningBusinessTravelApplication.getInstance().realName = user.name;
			user.nickName = ((ResponseValue) map.get("nickName")).getString();
			SuningBusinessTravelApplication.getInstance().userName = user.nickName;

			// Fields copied to the application are trimmed, but the same keys stored in the
			// UserBean (phoneNo, memberCardNo) keep their raw value.
			SuningBusinessTravelApplication.getInstance().passwordServerUrl =
					((ResponseValue) map.get("eppStatus")).getString().trim();

			SuningBusinessTravelApplication.getInstance().bindMobileStatus =
					((ResponseValue) map.get("isBindMobile")).getString().trim();

			SuningBusinessTravelApplication.getInstance().logonId =
					((ResponseValue) map.get("logonId")).getString().trim();

			SuningBusinessTravelApplication.getInstance().phoneNo =
					((ResponseValue) map.get("phoneNo")).getString().trim();
			// 根据登录成功获取到的会员信息存储home地址信息（有地址时）
			if (((ResponseValue) map.get("address")).getList().size() > 0) {
				SuningBusinessTravelApplication.getInstance().province =
						((ResponseValue) ((Map) (((ResponseValue) map.get("address"))
								.getList()).get(0)).get("province")).getString();
				SuningBusinessTravelApplication.getInstance().city =
						((ResponseValue) ((Map) (((ResponseValue) map.get("address"))
								.getList()).get(0)).get("city")).getString().trim();
				SuningBusinessTravelApplication.getInstance().district =
						((ResponseValue) ((Map) (((ResponseValue) map.get("address"))
								.getList()).get(0)).get("district")).getString();
				SuningBusinessTravelApplication.getInstance().town =
						((ResponseValue) ((Map) (((ResponseValue) map.get("address"))
								.getList()).get(0)).get("town")).getString();
				SuningBusinessTravelApplication.getInstance().addressContent =
						((ResponseValue) ((Map) (((ResponseValue) map.get("address"))
								.getList()).get(0)).get("addressContent")).getString();
				SuningBusinessTravelApplication.getInstance().addressDetail =
						((ResponseValue) ((Map) (((ResponseValue) map.get("address"))
								.getList()).get(0)).get("addressDetail")).getString();
			}
			SuningBusinessTravelApplication.getInstance().memberCardNo =
					((ResponseValue) map.get("memberCardNo")).getString().trim();

			SuningBusinessTravelApplication.getInstance().internalNum =
					((ResponseValue) map.get("internalNum")).getString();

			SuningBusinessTravelApplication.getInstance().emailStatus =
					((ResponseValue) map.get("emailStatus")).getString().trim();

			user.sex = ((ResponseValue) map.get("sex")).getString();

			user.birthDate = ((ResponseValue) map.get("birthDate")).getString();

			user.phoneNo = ((ResponseValue) map.get("phoneNo")).getString();
			user.memberCardNo = ((ResponseValue) map.get("memberCardNo")).getString();
			memberCardNo = user.memberCardNo;
			user.yifubaoBalance = ((ResponseValue) map.get("yifubaoBalance")).getString();// 易付宝余额
			user.accountNo = ((ResponseValue) map.get("accountNo")).getString();
			SuningBusinessTravelApplication.getInstance().yifubaoBalance = user.yifubaoBalance;
			// 将收货地址存入UserBean对象中
			user.addressList = ((ResponseValue) map.get("address")).getList();

			user.isLogon = true;
			user.logonTime = System.currentTimeMillis();

			// Stored under "userBean", the key that LogoutCallback sets to null on a successful
			// logout.
			dataStore.store("userBean", user);
			// Depends on account and password still holding the values from logon().
			saveUser(user);
			AppConfig.getInstance().getRequestManager().setSessionReuse(true);
			handler.sendEmptyMessage(269);
		} else {
			// "2000"/"2010" give 266, "2020"/"2030" give 267, "2001" gives 286, "2300" gives 287,
			// and any other code gives 270.
			if ("2010".equals(errorCode) || "2000".equals(errorCode)) {
				handler.sendEmptyMessage(266);
			} else if ("2020".equals(errorCode) || "2030".equals(errorCode)) {
				handler.sendEmptyMessage(267);
			} else if ("2001".equals(errorCode)) {
				handler.sendEmptyMessage(286);
			} else if ("2300".equals(errorCode)) {
				handler.sendEmptyMessage(287);
			} else {
				handler.sendEmptyMessage(270);
			}
		}

		// The database helper is closed after every result, whether it succeeded or failed.
		dbHelper.close();

		// Reads errorCode from the map again, so the value is logged on both branches.
		Logger.error(this, "errorCode : "+((ResponseValue) map.get("errorCode")).getString());
		Logger.error(this, "onParseOver");

	}
}
