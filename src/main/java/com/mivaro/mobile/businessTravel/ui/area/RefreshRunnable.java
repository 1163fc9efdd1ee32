/*
 * Posted by AreaAdapter.updateItems to call notifyDataSetChanged on the adapter's Handler thread.
 */
package com.mivaro.mobile.businessTravel.ui.area;

class RefreshRunnable implements Runnable {
    final AreaAdapter adapter;

    RefreshRunnable(AreaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
