package com.mivaro.mobile.businessTravel.utils;

import com.mivaro.mobile.businessTravel.version.VersionCheckCallback;
import com.mivaro.mobile.sdk.thread.Job;

class SelfInfoCallback implements Job {

	final AppUpdateManager updater;

	SelfInfoCallback(AppUpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void execute() {
		VersionCheckCallback versionCheckCallback = new VersionCheckCallback(updater.updateHandler, "self");
		
		versionCheckCallback.requestVersion();
	}

}
