/*
 * Base for an AdapterView that keeps selection and item-count state in package-visible fields so
 * other classes in the package can update them. Subclasses must supply rememberSyncState,
 * checkFocus and checkSelectionChanged.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.content.Context;
import android.os.Parcelable;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Adapter view whose state AdapterDataObserver keeps in step with its adapter.
 */
abstract class ReboundAdapterView extends AdapterView<Adapter> {

    boolean dataChanged;
    int oldItemCount;
    int itemCount;
    int nextSelectedPosition;
    long nextSelectedRowId;
    int selectedPosition;
    long selectedRowId;
    boolean needSync;

    ReboundAdapterView(Context context) {
        super(context);
    }

    abstract void rememberSyncState();

    abstract void checkFocus();

    abstract void checkSelectionChanged();

    /**
     * Adds nothing to the saved state, so the selection and count fields above are not persisted
     * across a save and restore.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
}
