/*
 * Timer task that checks the shared callback's error code: empty sends message 545, "0" sends
 * message 546, and any other value sends nothing.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import java.util.TimerTask;

class AddressCheckTask extends TimerTask {
	final AddressUpdateCallback holder;

	AddressCheckTask(AddressUpdateCallback holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if ("".equals(holder.errorCode)) {
			holder.handler.sendEmptyMessage(545);
		} else if ("0".equals(holder.errorCode)) {
			holder.handler.sendEmptyMessage(546);
		}
	}
}
