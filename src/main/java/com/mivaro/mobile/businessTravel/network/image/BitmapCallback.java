/*
 * Contract that BitmapReplyDecoder calls with the decoded bitmap or with a failure code and text,
 * passing the request params back as group.
 */
package com.mivaro.mobile.businessTravel.network.image;

import android.graphics.Bitmap;

/**
 * Receives an image loaded for the params bound to its request.
 */
public interface BitmapCallback {

	void onBitmapLoaded(Bitmap source, Object... group);

	void onLoadFailed(int reason, String why, Object... group);
}
