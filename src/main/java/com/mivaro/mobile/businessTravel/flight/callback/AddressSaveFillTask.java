/*
 * Writes the address fields from a parsed save reply onto the page held by an AddressSaveCallback.
 * The task reads handler, active and page from the callback only when it runs, so whatever they
 * hold at that moment is used. Because getString returns "" for a JSON null and TextUtils.isEmpty
 * treats "" as empty, a null addressNo also sends 544.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.text.TextUtils;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;

/**
 * Copies the saved address fields into the edit page on the handler's thread.
 */
class AddressSaveFillTask implements Runnable {
	final AddressSaveCallback callback;
	private final Map resultMap;

	AddressSaveFillTask(AddressSaveCallback callback, Map map) {
		this.callback = callback;
		this.resultMap = map;
	}

	public void run() {

		try {
			// An empty addressNo sends 544 and leaves the page untouched.
			if (!TextUtils.isEmpty((((ResponseValue) this.resultMap.get("addressNo")).getString()))) {
				// When active is false, the fields are skipped and nothing is sent.
				if (this.callback.active) {
					// Every value goes through getString, so a JSON-null field is written to the
					// page as an empty string, never as null.
					this.callback.page.recipient = (((ResponseValue) this.resultMap.get("recipient")).getString());
					this.callback.page.tel = (((ResponseValue) this.resultMap.get("tel")).getString());
					this.callback.page.addressContent = (((ResponseValue) this.resultMap.get("addressContent")).getString());
					this.callback.page.addressNo = (((ResponseValue) this.resultMap.get("addressNo")).getString());

					this.callback.page.city = (((ResponseValue) this.resultMap.get("city")).getString());
					this.callback.page.province = (((ResponseValue) this.resultMap.get("province")).getString());
					this.callback.page.district = (((ResponseValue) this.resultMap.get("district")).getString());
					this.callback.page.town = (((ResponseValue) this.resultMap.get("town")).getString());
				}
			} else {
				this.callback.handler.sendEmptyMessage(544);
			}
		} catch (Exception e) {
			// A missing field also sends 544. Fields assigned before the failure stay on the page.
			this.callback.handler.sendEmptyMessage(544);
			e.printStackTrace();
		}
	}
}
