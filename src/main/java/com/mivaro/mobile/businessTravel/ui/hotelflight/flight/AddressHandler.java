/*
 * Applies the results of address-list queries and address deletions to
 * ChangeReceivingAddressActivity, choosing a branch by message code. Every branch closes the
 * loading dialog. A successful query rebuilds the adapter and addressNoList from
 * addressList.items. A successful delete removes the same index from both lists, so the two stay
 * parallel with equal sizes.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.ArrayList;
import java.util.Map;

/**
 * 地址
 *
 */
class AddressHandler extends Handler {

	/** 关联的父对象 */
	final ChangeReceivingAddressActivity activity;
	
	AddressHandler(ChangeReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 536: // 地址列表查询成功
			activity.dismissLoadingDialog();
			activity.buttonsView.setVisibility(View.VISIBLE);
			activity.confirmDeleteView.setVisibility(View.VISIBLE);
			if (activity.addressList.items.size() == 0) {
				activity.emptyTextView.setVisibility(View.VISIBLE);
				activity.addressListView.setVisibility(View.INVISIBLE);
				// With no items the adapter is still replaced but is not attached, since the list
				// view is hidden.
				activity.addressAdapter = new AddressAdapter(activity,
						activity.addressList.items, false);
			} else {
				activity.emptyTextView.setVisibility(View.INVISIBLE);
				activity.addressListView.setVisibility(View.VISIBLE);
				activity.addressAdapter = new AddressAdapter(activity,
						activity.addressList.items, false);
				activity.addressListView.setAdapter(activity.addressAdapter);
				activity.addressAdapter.notifyDataSetChanged();
			}
			// addressNoList is rebuilt from scratch on every successful query; entry i is the
			// addressNo of item i, which the modify and delete buttons rely on.
			activity.addressNoList = new ArrayList<String>();
			for (int i = 0, n = activity.addressList.items.size(); i < n; i++) {
				activity.addressNoList.add(((ResponseValue) ((Map) activity.addressList.items
						.get(i)).get("addressNo")).getValue());
			}
			break;
		case 537: // 地址查询失败
			activity.emptyTextView.setVisibility(View.INVISIBLE);
			activity.dismissLoadingDialog();
			activity.showToastRes(R.string.flight_address_query_failure_prompt);
			break;
		case 538: // 地址列表为空
			activity.dismissLoadingDialog();
			activity.showToastRes(R.string.flight_address_list_is_empty);
			activity.emptyTextView.setVisibility(View.VISIBLE);
			break;
		case 539:
			activity.dismissLoadingDialog();
			activity.showToastRes(R.string.flight_address_query_failure_prompt);
			break;
		case 541: // 删除地址失败
			activity.dismissLoadingDialog();
			activity.showToastRes(R.string.flight_address_delete_failure_prompt);
			break;
		case 542:
			activity.dismissLoadingDialog();
			activity.showToastRes(R.string.flight_address_delete_failure_prompt);
			break;
		case 540: // 删除地址成功
			activity.dismissLoadingDialog();
			int i = activity.getSelectedIndex();
			// The match against addressId is tested before removal, because afterwards index i
			// would point at the next address.
			if (null != activity.addressId
					&& activity.addressId.equals(activity.addressNoList.get(i))) {
				activity.isSelectMode = true;
			}
			// Both removals use the same index to keep addressNoList aligned with the items;
			// removing from only one list would shift every later pairing by one.
			activity.addressNoList.remove(i);
			activity.addressList.items.remove(i);
			if (activity.addressList.items.size() == 0) {
				activity.emptyTextView.setVisibility(View.VISIBLE);
				activity.addressListView.setVisibility(View.INVISIBLE);
			} else {
				activity.emptyTextView.setVisibility(View.INVISIBLE);
				activity.addressListView.setVisibility(View.VISIBLE);
				activity.addressAdapter.notifyDataSetChanged();
			}
			activity.showToastRes(R.string.flight_address_delete_success_prompt);
			break;
		}
	}

}
