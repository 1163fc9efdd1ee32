/*
 * Rebuilds the display address of every entry in an AddressQueryCallback's page when run. The list
 * under "address" in the result map becomes page.items first. Then each item's provinceName,
 * cityName, districtName, townName and addressContent are joined with no separator and stored back
 * under that item's own "address" key. For example, "A", "B", "", "C" and "D" give "ABCD".
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;

class AddressFormatTask implements Runnable {
	final AddressQueryCallback callback;
	private final Map resultMap;

	AddressFormatTask(AddressQueryCallback callback, Map map) {
		this.callback = callback;
		this.resultMap = map;
	}

	public void run() {
		try {
			this.callback.page.items = ((ResponseValue) this.resultMap.get("address")).getList();
			final int nSize = this.callback.page.items.size();
			for (int i = 0; i < nSize; i++) {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(((ResponseValue) ((Map) this.callback.page.items.get(i)).get("provinceName"))
						.getString());
				strBuff.append(((ResponseValue) ((Map) this.callback.page.items.get(i)).get("cityName"))
						.getString());
				strBuff.append(((ResponseValue) ((Map) this.callback.page.items.get(i)).get("districtName"))
						.getString());
				strBuff.append(((ResponseValue) ((Map) this.callback.page.items.get(i)).get("townName"))
						.getString());
				strBuff.append(((ResponseValue) ((Map) this.callback.page.items.get(i)).get("addressContent"))
						.getString());
				ResponseValue rendValue = new ResponseValue(strBuff.toString());
				((Map) this.callback.page.items.get(i)).put("address", rendValue);
			}
		} catch (Exception e) {
			// Any exception, such as a missing key leaving getString to be called on null, sends
			// 538. Items already handled keep their joined address.
			this.callback.handler.sendEmptyMessage(538);
		}
	}
}
