package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AdapterView;

/**
 * 每个列表数据的点击效果监听器<br>
 * 单击选中时，全部复选框为false,当前复选框为true<br>
 * 单击选中后再次单击时，全部复选框为false<br>
 * 单击选中后， 已选中的数据时才可选择修改和删除某一数据的操作
 *
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
	
	/** 关联的父对象 */
	final ChangeReceivingAddressActivity activity;
	
	AddressItemClickListener(ChangeReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row tag must be a AddressItemHolder. The box is toggled first, so its new state
		// decides the branch below.
		AddressItemHolder holder = (AddressItemHolder) view.getTag();
		/*
		 * 如果选中点击的,checkbox的属性从unselected->selected<br>
		 * 如果再次点击,checkbox的属性从selected->unselected
		 */
		holder.checkBox.toggle();

		// 调整CheckBox的选中状况记录
		final int count = activity.addressList.items.size();
		// Clearing every entry before setting one keeps at most one address checked.
		for (int i = 0; i < count; i++) {
			AddressAdapter.getCheckedMap().put(i, false);
		}

		if (holder.checkBox.isChecked()) {// 如果选中点击的
			AddressAdapter.getCheckedMap().put(position, true);
			// pageIndex 1 marks a selection for the action buttons. editIndex is updated only on
			// select and keeps its old value on deselect.
			activity.pageIndex = 1;
			activity.editIndex = position;// 记录用户选择的地址信息
		} else {// 如果再次点击
			AddressAdapter.getCheckedMap().put(position, false);
			activity.pageIndex = 0;
		}
		activity.addressAdapter.notifyDataSetChanged();

	}

}
