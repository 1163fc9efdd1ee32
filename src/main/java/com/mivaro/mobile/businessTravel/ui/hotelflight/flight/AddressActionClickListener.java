/*
 * Handles the four buttons of the receiving-address screen by reading and changing the state of
 * ChangeReceivingAddressActivity. The confirm, modify and delete buttons act only when a row is
 * selected and the loaded list is non-empty. A row counts as selected when
 * AddressItemClickListener has set pageIndex to 1. The new-address button needs no selection.
 * Modify and new both open EditReceivingAddressActivity for a result, while delete sends a request
 * whose reply AddressHandler applies.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;

/**
 * 单击事件监听器
 *
 */
class AddressActionClickListener implements View.OnClickListener {

	/** 关联的父对象 */
	final ChangeReceivingAddressActivity activity;

	AddressActionClickListener(ChangeReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmAddressTextView:
			// When pageIndex is 1 but the list is null or empty, or pageIndex is above 1, neither
			// branch runs and the click is ignored.
			if (1 == activity.pageIndex
					&& null != activity.addressList.items
					&& activity.addressList.items.size() > 0) {
				activity.setResult(Activity.RESULT_OK, activity.buildResultIntent());
				activity.finish();
			} else if (1 > activity.pageIndex) {
				activity.showToastRes(R.string.flight_address_choose_address_prompt);// 您尚未选择地址
			}
			break;
		case R.id.modifyAddressButton:
			if (1 == activity.pageIndex
					&& null != activity.addressList.items
					&& activity.addressList.items.size() > 0) {
				// addressEditMode is set before the editor opens: 1 for editing, 2 for a new address.
				activity.app.addressEditMode = 1;
				Intent intent = activity.buildResultIntent();
				// The recipient is read from the row at editIndex, while the address number is
				// read from addressNoList at selectedIndex. AddressHandler builds addressNoList in
				// the same order as the items.
				intent.putExtra("name",
						((ResponseValue) ((Map) activity.addressList
								.items.get(activity.editIndex))
								.get("recipient")).getValue());
				intent.putExtra("addressno",
						(String) activity.addressNoList.get(activity.selectedIndex));
				intent.putExtra("productCityCode", activity.productCityCode);
				intent.setClass(activity, EditReceivingAddressActivity.class);
				activity.startActivityForResult(intent, 10);
			} else if (1 > activity.pageIndex) {
				activity.showToastRes(R.string.flight_address_choose_address_prompt);// 您尚未选择地址
			}
			break;
		case R.id.deleteAddressTextView:
			if (1 == activity.pageIndex
					&& null != activity.addressList.items
					&& activity.addressList.items.size() > 0) {
				// The success branch of AddressHandler removes the row at getSelectedIndex()
				// again, so that index must stay unchanged until the reply arrives.
				activity.addressDeleteRequest
						.deleteAddress(((ResponseValue) ((Map) activity.addressList.items
								.get(activity.getSelectedIndex()))
								.get("addressNo")).getValue());
				activity.showLoadingRes(R.string.progress_delete_address_msg);
			} else if (1 > activity.pageIndex) {
				activity.showToastRes(R.string.flight_address_choose_address_prompt);// 您尚未选择地址
			}
			break;
		case R.id.newAddressButton:
			// 创建一个新的收货地址信息，进入编辑领货地址
			activity.app.addressEditMode = 2;
			Intent intent = new Intent();
			intent.setClass(activity, EditReceivingAddressActivity.class);
			intent.putExtra("productCityCode", activity.productCityCode);
			activity.startActivityForResult(intent, 60);
			break;
		}
	}

}
