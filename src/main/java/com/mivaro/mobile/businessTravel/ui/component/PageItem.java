/*
 * data and position are fixed when the row is created. bitmap, loading and imageUrl start as null
 * or false and are set later by other code.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * One row of a RequestListAdapter: its data and the state of its image.
 */
class PageItem {

    final Map data;

    final int position;

    Bitmap bitmap;

    boolean loading;

    String imageUrl;

    PageItem(Map data, int position) {
        this.data = data;
        this.position = position;
    }
}
