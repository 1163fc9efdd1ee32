/*
 * Application singleton that holds session, profile and server-switch values as public mutable
 * fields shared by every screen. It also keeps an ordered list of live activities. instance is set
 * in onCreate, so getInstance returns null until Application.onCreate has run. Activities add
 * themselves in onStart and remove themselves in onDestroy, and exitApp finishes every listed
 * activity and then ends the process.
 */
package com.mivaro.mobile.businessTravel;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SuningBusinessTravelApplication extends Application {
	
	private static SuningBusinessTravelApplication instance;
	public String sessionId;
	public String storeName;
	public String address;
	public String mobileNo;
	public int addressEditMode = 1;
	public String userName;
	public String passwordServerUrl;
	public String sessionKey = "";
	public String ticket;
	public int networkType = -1;
	public boolean updateRequired = false;
	public String channel = "";
	public String deviceId;
	public String userId;
	public String imei;
	public boolean debugEnabled = true;
	public String email;
	public String nickName;
	public String province;
	public String avatarUrl;
	public String cookie;
	public String loginToken;
	public String bindMobileStatus="";
	public String realName;
	public String logonId;
	public String phoneNo;
	public String city;
	public String district;
	public String town;
	public String addressContent;
	public String addressDetail;
	public String memberCardNo;
	public String internalNum;
	public String emailStatus;
	public String yifubaoBalance;
	public String autoLogonFlag;
	public boolean guideShown;
	public String userAccount;
	public String userSession;
	/** Server switches: a feature is on when its switch is "on". */
	public String octFlag;
	public String switchFlag;
	public String flightOctSwitch;
	public String ruleSwitch;
	public String paySwitch;
	public String ticketSwitch;
	public String flightSwitch;
	public String decimalPriceSwitch;
	public String priceDisplaySwitch;
	public String totalAmountSwitch;
	public String orderFlowSwitch;
	
	/**
	 * Insertion-ordered list of activities that exitApp finishes in that same order.
	 */
	private List activityStack = new LinkedList();

	public static SuningBusinessTravelApplication getInstance() {
		return instance;
	}

	/**
	 * Appends only when the activity is not already listed; the empty-list branch skips the
	 * contains check, which gives the same result.
	 */
	public void addActivity(Activity activity) {
		if (activityStack != null) {
			if (activityStack.size() > 0) {
				if (!activityStack.contains(activity)) {
					activityStack.add(activity);
				}
			} else {
				activityStack.add(activity);
			}
		}
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public void exitApp() {
		if (activityStack != null && activityStack.size() > 0) {
			for (Iterator i = activityStack.iterator(); i.hasNext();) {
				Activity activity = (Activity) i.next();
				activity.finish();
			}
		}
		// Ends the process right after the finish calls, whether or not the activities have
		// reached onDestroy.
		System.exit(0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
