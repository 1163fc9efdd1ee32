/*
 * Shared entry point that wraps a picture's cache file in a HotelPictureInfo, without checking
 * that the file exists.
 */
package com.mivaro.mobile.businessTravel.image;

/**
 * Opens pictures already downloaded into the cache folder.
 */
public class LocalImageLoader {

	private static final LocalImageLoader INSTANCE = new LocalImageLoader();

	public static LocalImageLoader getInstance() {
		return INSTANCE;
	}

	public HotelPictureInfo load(HotelPicture picture) {
		return new HotelPictureInfo(picture.getFile());
	}
}
