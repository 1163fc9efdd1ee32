/*
 * Keeps a ReboundAdapterView's item counts, selection and saved state in step with its adapter.
 * onInvalidated clears the count and selection, first saving the view state when ids are stable.
 * onChanged reads the new count and either restores that saved state or records a sync state. Both
 * end by marking the data changed, checking focus and requesting a layout.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.database.DataSetObserver;
import android.os.Parcelable;

/**
 * Observes the adapter of a ReboundAdapterView
 */
class AdapterDataObserver extends DataSetObserver {

    final ReboundAdapterView adapterView;
    private Parcelable savedState = null;

    AdapterDataObserver(ReboundAdapterView adapterView) {
        super();
        this.adapterView = adapterView;
    }

    @Override
    public void onChanged() {
        adapterView.dataChanged = true;
        adapterView.oldItemCount = adapterView.itemCount;

        adapterView.itemCount = adapterView.getAdapter().getCount();
        // Example: an invalidation leaves itemCount at 0, so the next change to 5 rows sees 0 then
        // 5 and restores the saved state, which is then cleared so it is used once.
        if (adapterView.getAdapter().hasStableIds() && savedState != null &&
                adapterView.oldItemCount == 0 && adapterView.itemCount > 0) {
            adapterView.onRestoreInstanceState(savedState);
            savedState = null;
        } else {
            adapterView.rememberSyncState();
        }

        adapterView.checkFocus();
        adapterView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        adapterView.dataChanged = true;
        if (adapterView.getAdapter().hasStableIds()) {
            // Remember the current state so it can be restored when data comes back
            savedState = adapterView.onSaveInstanceState();
        }

        // Data is invalid so we should reset our state
        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = 0;
        adapterView.nextSelectedPosition = -1;
        adapterView.nextSelectedRowId = Long.MIN_VALUE;
        adapterView.selectedPosition = -1;
        adapterView.selectedRowId = Long.MIN_VALUE;
        adapterView.needSync = false;

        adapterView.checkSelectionChanged();
        adapterView.checkFocus();
        adapterView.requestLayout();
    }
}
