/*
 * Handles a click on the footer retry button. showFootLoading runs before loadNextPage(true), so
 * the footer leaves its retry state before the next page request starts.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.view.View;

/**
 * The retry button listener for foot view: shows loading and sends the failed page again.
 */
class FootRetryClickListener implements View.OnClickListener {

    final RequestListAdapter adapter;

    FootRetryClickListener(RequestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showFootLoading();
        adapter.loadNextPage(true);
    }
}
