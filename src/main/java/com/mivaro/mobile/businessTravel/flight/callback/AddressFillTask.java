/*
 * Copies eight address fields from a response map into the page of the shared callback, reading
 * each entry as a string.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;

class AddressFillTask implements Runnable {
	final AddressUpdateCallback holder;
	private final Map data;

	AddressFillTask(AddressUpdateCallback holder, Map map) {
		this.holder = holder;
		data = map;
	}

	@Override
	public void run() {
		// A missing key or a wrong value type makes getString or the cast throw. Copying then
		// stops at that field, the fields already copied stay set, and message 546 is sent.
		try {
			holder.page.recipient = ((ResponseValue) data.get("recipient"))
					.getString();
			holder.page.tel = ((ResponseValue) data.get("tel")).getString();
			holder.page.addressContent = ((ResponseValue) data.get("addressContent")).getString();
			holder.page.addressNo = ((ResponseValue) data.get("addressNo")).getString();
            holder.page.province = ((ResponseValue) data.get("province")).getString();
			holder.page.city = ((ResponseValue) data.get("city")).getString();
			holder.page.district = ((ResponseValue) data.get("district")).getString();
			holder.page.town = ((ResponseValue) data.get("town")).getString();

		} catch (Exception e) {
			holder.handler.sendEmptyMessage(546);
			e.printStackTrace();
		}
	}
}
