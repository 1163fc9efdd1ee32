/*
 * Runs on the pool the version request for this app, tagged "self", giving VersionCheckCallback
 * the manager's updateHandler so that it can report through that handler.
 */
package com.mivaro.mobile.businessTravel.utils;

import com.mivaro.mobile.businessTravel.version.VersionCheckCallback;
import com.mivaro.mobile.sdk.thread.Job;

class SelfVersionCheckJob implements Job {

	final AppUpdateManager updater;

	SelfVersionCheckJob(AppUpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void execute() {
		VersionCheckCallback versionCheckCallback = new VersionCheckCallback(updater.updateHandler, "self");
		
		versionCheckCallback.requestVersion();
	}

}
