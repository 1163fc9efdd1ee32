/*
 * Runs on a timer and turns an AddressQueryCallback's errorCode into a message. "0" sends 537, and
 * "5015" sets active and sends 538. An empty code sends 538 if active and 536 otherwise. Any other
 * code sends nothing.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import java.util.TimerTask;

class StatusCheckTask extends TimerTask {
	final AddressQueryCallback callback;

	StatusCheckTask(AddressQueryCallback callback) {
		this.callback = callback;
	}

	public void run() {
		if ("0".equals(this.callback.errorCode)) {
			this.callback.handler.sendEmptyMessage(537);
		} else if ("5015".equals(this.callback.errorCode)) {
			this.callback.active = true;
			this.callback.handler.sendEmptyMessage(538);
		} else if ("".equals(this.callback.errorCode) && this.callback.active) {
			this.callback.handler.sendEmptyMessage(538);
		} else if ("".equals(this.callback.errorCode)) {
			this.callback.handler.sendEmptyMessage(536);
		}
	}
}
