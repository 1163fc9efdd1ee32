/*
 * Wraps one untyped List of address items for binding. The list is created only through initList,
 * so callers must call it before adding items.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表数据绑定持有类
 */
public class AddressListHolder {
	/**
	 * Null until initList is called.
	 */
	public List items = null;

	public void initList() {
		// Each call replaces the list with a new empty one and drops earlier items.
		items = new ArrayList();
	}
}
