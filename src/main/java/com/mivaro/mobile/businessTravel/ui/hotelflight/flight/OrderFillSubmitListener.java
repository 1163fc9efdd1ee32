/*
 * Validates the flight order form held by FlightOrderFillViews and, when every check passes, fills
 * requestParams and submits the order through the activity's orderModel. The checks form one
 * else-if chain, so only the first failing rule shows a toast and nothing is submitted. They run
 * in this order: passenger count, booker name, return date against outbound date, same-day times,
 * booker mobile, then the delivery fields when selectedIndex is 3. Delivery address codes come
 * from the activity when its from value is "1" and otherwise from the application singleton.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 提交订单 */
class OrderFillSubmitListener implements View.OnClickListener {
	
	final FlightOrderFillViews owner;
	
	OrderFillSubmitListener(FlightOrderFillViews owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Contact name and mobile are read from the views held as customerNameEdit and customerPhoneEdit, and
		// are sent again from the same views below.
		owner.contactName = owner.contactHelper.customerNameEdit.getText().toString();
		owner.contactMobile = owner.contactHelper.customerPhoneEdit.getText().toString();
		
		 //手机号码验证
		Pattern p = Pattern.compile("(1(([35][0-9])|(47)|[8][0126789]))\\d{8}$");
		// The pattern needs eleven digits starting with 1. The second and third digits must be 3
		// or 5 followed by any digit, or 47, or 8 followed by 0, 1, 2, 6, 7, 8 or 9. matches()
		// must cover the whole text, so 13812345678 passes and 12812345678 fails on its second
		// digit.
		Matcher m = p.matcher(owner.contactMobile);

		// Passenger count is checked first, so a missing passenger is reported even when other
		// fields are also wrong.
		if (owner.activity.passengerCount == 0) {
			owner.activity.showToast("请选择登机人!");
		} else if (owner.contactName == null
				|| !AppUtils.isAllChinese(owner.contactName)
				|| owner.contactName.length() < 2
				|| owner.contactName.length() > 6) {
			// A name of exactly 2 or 6 Chinese characters passes; a name of 1 or 7 characters does
			// not.
			owner.activity.showToast("请输入正确的预定人姓名!");
		} else if (owner.returnFlightDate != null && Integer.valueOf(owner.returnFlightDate.substring(0, 4)) < Integer.valueOf(owner.flightDate.substring(0, 4))) {

			// Date checks apply only to a round trip (returnFlightDate set), time checks only when
			// flightDate equals returnFlightDate. They assume yyyy-MM-dd text: year at 0-4, month at
			// 5-7, day at 8-10. Shorter text throws StringIndexOutOfBoundsException.
			owner.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
		} else if (owner.returnFlightDate != null && owner.returnFlightDate.substring(0, 4).equals(owner.flightDate.substring(0, 4)) && Integer.valueOf(owner.returnFlightDate.substring(5, 7)) < Integer.valueOf(owner.flightDate.substring(5, 7))) {
			
				// Years compare as numbers first; the month is compared only when the years are
				// equal, and the day only when both year and month are equal.
				owner.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
		} else if (owner.returnFlightDate != null && owner.returnFlightDate.substring(0, 4).equals(owner.flightDate.substring(0, 4)) && owner.returnFlightDate.substring(5, 7).equals(owner.flightDate.substring(5, 7)) && Integer.valueOf(owner.returnFlightDate.substring(8, 10)) < Integer.valueOf(owner.flightDate.substring(8, 10))) {
				owner.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
		} else if (owner.flightDate.equals(owner.returnFlightDate) && Integer.valueOf(owner.returnDepartTime.substring(0, 2)) < Integer.valueOf(owner.departTime.substring(0, 2))) {
			
			// Times are read as HH:mm, with hours at 0-2 and minutes at 3-5. For example, with an
			// outbound time of 09:30 and a return departure of 09:15, the hours are equal, so this
			// branch is skipped and the minute check below rejects the order. Both the return
			// departure and the return arrival are compared against the outbound departure.
			owner.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
		} else if (owner.flightDate.equals(owner.returnFlightDate) && owner.returnDepartTime.substring(0, 2).equals(owner.departTime.substring(0, 2)) && Integer.valueOf(owner.returnDepartTime.substring(3, 5)) < Integer.valueOf(owner.departTime.substring(3, 5))) {
			
				owner.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
		} else if (owner.flightDate.equals(owner.returnFlightDate) && Integer.valueOf(owner.returnArriveTime.substring(0, 2)) < Integer.valueOf(owner.departTime.substring(0, 2))) {
			
				owner.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
		} else if (owner.flightDate.equals(owner.returnFlightDate) && owner.returnArriveTime.substring(0, 2).equals(owner.departTime.substring(0, 2)) && Integer.valueOf(owner.returnArriveTime.substring(3, 5)) < Integer.valueOf(owner.departTime.substring(3, 5))) {
			
				owner.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
		} else if(owner.contactMobile != null && !m.matches()){
			owner.activity.showToast("请输入正确的预定人电话!");
		} else if (owner.contactMobile == null
				|| "".equals(owner.contactMobile)) {
			owner.activity.showToast("请输入预定人电话!");
		} else if (owner.selectedIndex == 3
				&& ("".equals(owner.contactHelper.sendCustomerView.getText().toString())
				|| owner.contactHelper.sendCustomerView.getText().toString() == null)) {
			// These three delivery checks apply only when selectedIndex is 3. The text of
			// postalCodeView is treated as the delivery phone and is later sent as addressMoblie.
			owner.activity.showToast("请输入配送人姓名!");
		} else if (owner.selectedIndex == 3
				&& ("".equals(owner.contactHelper.postalCodeView.getText()
						.toString())
				|| owner.contactHelper.postalCodeView.getText().toString() == null)) {
			owner.activity.showToast("请输入配送人电话!");
		} else if (owner.selectedIndex == 3
				&& ("".equals(owner.contactHelper.sendAddressView.getText().toString())
				|| owner.contactHelper.sendAddressView.getText().toString() == null)) {
			owner.activity.showToast("请输入配送人地址!");
		} else {
			owner.requestParams.put("contactName",owner.contactHelper.customerNameEdit.getText().toString());
			owner.requestParams
					.put("contactMobile", owner.contactHelper.customerPhoneEdit.getText().toString());
			if (owner.selectedIndex == 3) {
				owner.requestParams.put("addressType", "3");
				owner.requestParams.put("position", "3");
				owner.requestParams.put("addressName", owner.contactHelper.sendCustomerView.getText().toString());//配送人
				// activity.from must be non-null here; any value other than "1" uses the
				// application-wide province, city, district and town.
				if(owner.activity.from.equals("1"))//选择的地址上的省市区街
				{
					owner.requestParams.put("proCode", owner.activity.province);
					owner.requestParams.put("cityId", owner.activity.cityCode);
					owner.requestParams.put("districtId",owner.activity.district);
					owner.requestParams.put("Town", owner.activity.town);
				}else
				{
					owner.requestParams.put("proCode",SuningBusinessTravelApplication.getInstance().province);
					owner.requestParams.put("cityId", SuningBusinessTravelApplication.getInstance().city);
					owner.requestParams.put("districtId",SuningBusinessTravelApplication.getInstance().district);
					owner.requestParams.put("Town", SuningBusinessTravelApplication.getInstance().town);
				}
				owner.requestParams.put("address", owner.contactHelper.sendAddressView.getText().toString());//收货人详细地址
				owner.requestParams.put("zipCode", "210000");//邮编
				owner.requestParams.put("addressMoblie", owner.contactHelper.postalCodeView.getText().toString());//手机
				owner.requestParams.put("addressPhone", "");//座机
			}
			
			// If neither radio button is checked, insuranceNum keeps whatever value it already
			// held.
			if (owner.insuranceRadioButton1.isChecked()) {
				owner.insuranceNum = "1";
			}else if (owner.insuranceRadioButton2.isChecked()) {
				owner.insuranceNum = "2";
			}
			
			// isSelectInsurance must be non-null; the four insurance keys are added only when it
			// is "1".
			if(owner.isSelectInsurance.equals("1")){
				owner.requestParams.put("isSelectInsurance", "1");
				owner.requestParams.put("insuranceTypeNum", owner.insuranceTypeNum);
				owner.requestParams.put("insuranceId", owner.insuranceId);
				owner.requestParams.put("insuranceNum", owner.insuranceNum);
			}
			// setParams must come before submitOrder so that the submission carries the parameters
			// built above.
			owner.activity.orderModel.setParams(owner.requestParams);
			owner.activity.orderModel.submitOrder();
			owner.activity.showLoadingMessage("正在加载中...");
		}

	}

}
