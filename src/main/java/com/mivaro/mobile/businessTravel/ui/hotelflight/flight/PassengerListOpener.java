/*
 * Opens PassengerListActivity for a result with the flight dates, and with any earlier selection
 * when passengers were already chosen, but only while a network connection is reported.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

/** 显示乘机人列表监听器 */
class PassengerListOpener implements View.OnClickListener {
	
	final FlightOrderFillViews owner;
	
	PassengerListOpener(FlightOrderFillViews owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.getActiveNetworkInfo(owner.activity) != null) {
			Intent intent = new Intent();
			intent.setClass(owner.activity, PassengerListActivity.class);
			// flag must be non-null; values other than "1" and "0" start the activity with no
			// extras at all.
			if (owner.flag.equals("1")){  //单程传递参数
				intent.putExtra("flag", "1");
				intent.putExtra("flightDate", owner.flightDate);
				// The previous positionList and passengerList are sent only when checkFlag is
				// "checked"; a null checkFlag skips them.
				if("checked".equals(owner.activity.checkFlag)){
					intent.putExtra("checkFlag", owner.activity.checkFlag);
					intent.putStringArrayListExtra("positionList", owner.activity.positionList);
					intent.putExtra("passageList", owner.activity.passengerList);
				}
			} else if (owner.flag.equals("0")){  //返程传递及返程时间
				intent.putExtra("flag", "0");
				intent.putExtra("flightDate", owner.flightDate);
				intent.putExtra("flightDate1", owner.returnFlightDate);
				if("checked".equals(owner.activity.checkFlag)){
					intent.putExtra("checkFlag", owner.activity.checkFlag);
					intent.putStringArrayListExtra("positionList", owner.activity.positionList);
					intent.putExtra("passageList", owner.activity.passengerList);
				}
			}
			// Request code 20 is shared by both trip types.
			owner.activity.startActivityForResult(intent, 20);
		} else {
			owner.activity.showToastRes(R.string.network_not_normal);
		}
	}

}
