/*
 * Timer task that checks the error code left on an AddressSaveCallback and reports it through that
 * callback's handler.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import java.util.TimerTask;

class AddressSaveCheckTask extends TimerTask {
	final AddressSaveCallback callback;

	AddressSaveCheckTask(AddressSaveCallback callback) {
		this.callback = callback;
	}

	/**
	 * An empty code sends 543, and "0" sends 544. Other codes send nothing.
	 */
	public void run() {
		// errorCode is read when the timer fires, so the task sees the latest value set on the
		// callback.
		if ("".equals(this.callback.errorCode)) {
			this.callback.handler.sendEmptyMessage(543);
		} else if ("0".equals(this.callback.errorCode)) {
			this.callback.handler.sendEmptyMessage(544);
		}
	}
}
