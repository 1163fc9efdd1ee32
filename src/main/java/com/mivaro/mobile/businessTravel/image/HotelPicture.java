/*
 * Names a hotel picture by its URL and a file key. The cached copy lives at hotel_ plus the key in
 * the application's cache directory, and isDownloaded only checks that this file exists.
 */
package com.mivaro.mobile.businessTravel.image;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

import java.io.File;

/**
 * One hotel picture: its URL and the key of its file in the app's cache folder.
 */
public class HotelPicture {

	public final String url;

	private final String fileKey;

	public HotelPicture(String url, String fileKey) {
		this.url = url;
		this.fileKey = fileKey;
	}

	public String getFileKey() {
		return fileKey;
	}

	File getFile() {
		return new File(SuningBusinessTravelApplication.getInstance().getCacheDir(), "hotel_" + fileKey);
	}

	public boolean isDownloaded() {
		return getFile().exists();
	}
}
