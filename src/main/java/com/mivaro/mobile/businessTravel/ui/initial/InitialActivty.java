/*
 * Launch screen that checks the network and then starts a session: it sets or clears the HTTP
 * proxy by network type, uploads the previous session id through StatManager, and stores a fresh
 * id. StatManager and LogonCallback report back through InitialHandler, which calls autoLogon once
 * the upload returns and later moves on to HotelFlightActivity. autoLogon either starts a
 * background logon with saved credentials or goes straight to the guide or the hotel/flight
 * screen. With no active network, only a dialog is shown, and its button exits the app.
 */
package com.mivaro.mobile.businessTravel.ui.initial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.account.LogonCallback;
import com.mivaro.mobile.businessTravel.statistics.StatManager;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.utils.DialogBuilder;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;
import com.mivaro.mobile.sdk.device.DeviceInfo;
import com.mivaro.mobile.sdk.http.PooledHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InitialActivty extends SuningBusinessTravelActivity{ 
	/**
	 * Passed as the third logon argument when auto logon runs.
	 */
	private String rememberFlag = "Y";
	private StatManager statManager; 
    private DialogBuilder dialog;
    private TextView loginStatusText;
    /**
     * Created along with the activity, on the main thread, so the StatManager and LogonCallback
     * results posted to it are handled there by InitialHandler.
     */
    private Handler handler = new InitialHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_initial);
    	com.a.a.c.c(this);
    	loginStatusText = (TextView)findViewById(R.id.text_auto_logon);
    	// Every later step starts here; on success, the next step arrives as message 1 on handler.
    	checkNetworkAndInit();
    }
    
    @Override
    protected void onResume() {
    	com.a.a.c.b(this);
		super.onResume();
	}
    
    /**
     * 上传上次的会话ID，并生成新的会话ID
     */
    private void initSession()
    { 
    	initServerConfig();
    	
    	// StatManager reports through handler; message 1 then triggers the switch request and
    	// autoLogon in InitialHandler.
    	statManager = new StatManager(handler);
    	SharedPreferences settings = getSharedPreferences("SessionPreferences", Context.MODE_PRIVATE);
    	// The id saved by the previous launch is uploaded before it is replaced; on a first launch
    	// a fixed default string is sent instead.
    	String preSessionId = settings.getString("sessionid", "1987-05-08 12:12:12:22");
        statManager.startUpload(this, preSessionId);
        SharedPreferences.Editor sessionEditor = settings.edit();
		// The pattern formats the current time down to milliseconds, and the new id is the MD5 of
		// that string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
		String currentTime = sdf.format(new Date());
		sessionEditor.putString("sessionid", DeviceInfo.md5(currentTime));
		sessionEditor.commit();
		// MD5 is computed again from the same currentTime string, so the stored id and the
		// in-memory id are equal.
		SuningBusinessTravelApplication.getInstance().sessionId = DeviceInfo.md5(currentTime);    
    }
    
    private void initServerConfig() {
        String nettype = AppUtils.getNetworkType(SuningBusinessTravelApplication.getInstance().getBaseContext());
        // WAP接入点需要通过代理访问
        if( nettype != null && "wap".equals(nettype.toLowerCase())) {
            // WAP connections go through a fixed proxy host on port 80.
            AppConfig.getInstance().setProxy("10.0.0.172", 80);
        } else {
            // The proxy is cleared only when the HTTP client currently has one enabled, so a
            // non-WAP network undoes an earlier WAP setting.
            if (PooledHttpClient.proxyEnabled)
                AppConfig.getInstance().clearProxy();
        }
    }
    
    /**
     * 自动登录；未开启时跳转到引导页或首页
     */
    final boolean autoLogon(){
    	SharedPreferences settings = getSharedPreferences("logonInfo", Context.MODE_PRIVATE);
    	// Defaults to false, so with no saved preference the app skips logon and navigates at
    	// once.
    	boolean autoLogon = settings.getBoolean("isAutoLogon", false);
    	if(autoLogon) {
    		// The result comes back on handler, as 269 for success or one of several failure
    		// codes; both paths open HotelFlightActivity. Until then this screen stays open and
    		// shows the in-progress text.
    		new LogonCallback(handler).logon(
    				AppConfig.getInstance().getString(
    						"logonAccount", ""),
    				AppConfig.getInstance().getSavedLogonInfo(), rememberFlag);
            loginStatusText.setText(R.string.autoLogin_doing);
    	}
    	else {
    		// createdFlag is reset after use, so only the launch that found it set shows the
    		// guide; every other launch goes straight to HotelFlightActivity.
    		if(TravelDatabaseHelper.createdFlag) {
                DeviceInfo.startActivity(InitialActivty.this, SlidingAroundGuideActivity.class);
                TravelDatabaseHelper.createdFlag = false;
                finish();
            }
            else {
                DeviceInfo.startActivity(InitialActivty.this, HotelFlightActivity.class);
                finish();
            }
    	}
    	// Returns the preference that was read, not the logon outcome; InitialHandler ignores this
    	// value.
    	return autoLogon;
    }
   
    private void showInitFailDialog() {
        ExitClickListener listener = new ExitClickListener(this);
        // Only the confirm button gets a listener, and its click exits the app.
        dialog = DialogHelper.createConfirmDialog(this, listener, null, null);
        DialogHelper.showConfirmWithButtons(this, dialog, getResources().getString(R.string.app_name), getResources()
                .getString(R.string.get_intent_fail), getResources().getString(R.string.pub_confirm), null);
    }
    
    
    public void checkNetworkAndInit() {
        // A null active network means no connection; session setup, and with it every later step,
        // is then skipped.
        if (AppUtils.getActiveNetworkInfo(this) != null) {
            initSession();
        } else {
            showInitFailDialog();
        }
    }
}
