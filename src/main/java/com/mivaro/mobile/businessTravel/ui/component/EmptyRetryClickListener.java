/*
 * Handles the empty view's retry button by showing the loading state. If rows were hidden after a
 * view failure, it unhides them and requests a page. Otherwise, unless a load is running, it
 * retries pending image and data requests.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.view.View;

/**
 * The retry button listener for empty view
 */
class EmptyRetryClickListener implements View.OnClickListener {

    final RequestListAdapter adapter;

    EmptyRetryClickListener(RequestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.sendStateMessage(RequestListAdapter.MSG_EMPTY_VIEW_TOLOADING);
        if (adapter.hideItems) {
            adapter.hideItems = false;
            adapter.loadNextPage(false);
        } else {
            if (!adapter.loading) {
                adapter.loadNextPage(true);
            }
        }
    }
}
