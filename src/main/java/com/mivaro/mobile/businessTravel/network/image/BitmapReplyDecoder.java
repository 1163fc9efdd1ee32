/*
 * Adapter from the raw HTTP callbacks to a BitmapCallback. The entity stream is decoded straight
 * into a Bitmap, and transport failures pass through with their own code.
 */
package com.mivaro.mobile.businessTravel.network.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.businessTravel.network.callback.DataCallback;

import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * Decodes an image reply, scaled down by the sample size, for its callback.
 */
public class BitmapReplyDecoder implements DataCallback {

	private final BitmapCallback callback;
	private final int sampleSize;

	public BitmapReplyDecoder(BitmapCallback callback, int sampleSize) {
		this.callback = callback;
		this.sampleSize = sampleSize;
	}

	@Override
	public void onRequestSucceeded(HttpEntity entity, Object... params) {
		Bitmap bitmap = null;
		try {
			InputStream in = entity.getContent();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 halves each side, so a 1000x800 image arrives as 500x400. Values
			// below 1 act as 1.
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception e) {
			callback.onLoadFailed(-1, e.toString(), params);
			return;
		}
		// decodeStream returns null for data it cannot decode, and that case is reported with code
		// -1, the same as a thrown error.
		if (bitmap == null) {
			callback.onLoadFailed(-1, "not an image", params);
		} else {
			callback.onBitmapLoaded(bitmap, params);
		}
	}

	@Override
	public void onRequestFailed(int errorCode, String message, Object... params) {
		callback.onLoadFailed(errorCode, message, params);
	}
}
