package com.mivaro.mobile.businessTravel.ui.component;

import android.view.View;

/**
 * Context menu information for a list item
 */
public class ListContextMenuInfo implements android.view.ContextMenu.ContextMenuInfo {

    public int position;

    public long itemId;

    public View targetView;

    /**
     * Extra information about the item for which the
     * context menu should be shown. This information will vary
     * depending on the class of the view.
     *
     * @param targetView The child view for which the context menu is being displayed. This
     *                   will be one of the children of this AdapterView.
     * @param position   The position in the adapter for which the context menu should be
     *                   shown.
     * @param id         The row id of the item for which the context menu should be shown.
     */
    public ListContextMenuInfo(View targetView, int position, long id) {
        this.targetView = targetView;
        this.position = position;
        this.itemId = id;
    }
}
