/*
 * position is the row index in the list, and bitmap is the image loaded for that row.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.graphics.Bitmap;

/**
 * Hands a loaded bitmap to the view showing the given row.
 */
interface BitmapDispatcher {
    void dispatch(int position, Bitmap bitmap);
}
