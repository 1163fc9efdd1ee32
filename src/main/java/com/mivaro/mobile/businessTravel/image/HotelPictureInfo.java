/*
 * Opens a cached picture file as a Bitmap, using two decoding passes.
 */
package com.mivaro.mobile.businessTravel.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * A picture file on disk, decoded on demand at about the size asked for.
 */
public class HotelPictureInfo {

	private final File file;

	HotelPictureInfo(File file) {
		this.file = file;
	}

	public Bitmap decodeBitmap(int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// The first pass reads only the bounds. The sample size then doubles for as long as
		// halving once more still leaves both sides at or above the asked size. For a 2000x1500
		// file asked at 400x300, the sample goes 1, 2, 4 and stops, since 2000/8 = 250 is below
		// 400; the result is 500x375.
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
