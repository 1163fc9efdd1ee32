/*
 * Applies a RequestListAdapter's state messages on the thread that created the handler, so the row
 * lists and the views change only there. The adapter posts bare codes from its callbacks,
 * listeners and scroll handling, and each code maps to one update. An update may set the empty
 * view's text, progress and retry visibility, or put the footer into its loading, retry, hidden or
 * removed state. It may also move the buffered newItems into items under the adapter's lock, or
 * hand a loaded bitmap to its row. Every message is dropped once listView is null, which release()
 * sets.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;

/**
 * Message handler
 */
class ListMessageHandler extends Handler {

    /**
     * Fields of this adapter are read and written directly; list changes here take adapter.lock,
     * as the adapter's own loaders do.
     */
    final RequestListAdapter adapter;

    ListMessageHandler(RequestListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // release() nulls listView, so messages still queued after release have no effect.
        if (adapter.listView != null) {
            switch (msg.what) {
                case RequestListAdapter.MSG_NOTIFY_DATA_CHANGE:
                    adapter.notifyDataSetChanged();
                    break;
                case RequestListAdapter.MSG_EMPTY_VIEW_TONETWORKENABLE:
                    // A failed load while the empty view shows gives the empty-list text with the
                    // retry button and no spinner.
                    adapter.updateEmptyView(R.string.comp_list_empty_text,
                            View.GONE,
                            View.VISIBLE);
                    break;
                case RequestListAdapter.MSG_EMPTY_VIEW_TOLOADING:
                    // The loading state shows the spinner and hides retry, as set by
                    // EmptyRetryClickListener before it reloads.
                    adapter.updateEmptyView(R.string.loading,
                            View.VISIBLE,
                            View.GONE);
                    break;
                case RequestListAdapter.MSG_FOOT_VIEW_TOLOADING:
                    //Make the footview loading...
                    adapter.showFootLoading();
                    break;
                case RequestListAdapter.MSG_FOOT_VIEW_TORETRY:
                    //Make the footview unloading...
                    if (adapter.listView != null && adapter.footView != null) {
                        // addFootView stores the holder as the footer's tag; without it the footer
                        // cannot be updated, so this throws.
                        FootViewHolder holder = (FootViewHolder) adapter.footView.getTag();
                        if (holder != null) {
                            adapter.footView.setVisibility(View.VISIBLE);

                            holder.progressBar.setVisibility(View.GONE);
                            holder.loadingText.setVisibility(View.GONE);
                            holder.retryText.setVisibility(View.VISIBLE);
                            holder.retryButton.setVisibility(View.VISIBLE);

                        } else {
                            throw new RuntimeException("FootViewHolder is null in MSG_FOOT_VIEW_TORETRY()");
                        }
                    } else {
                        // Reached when the footer was already removed by MSG_REMOVE_FOOT_VIEW,
                        // which sets footView to null: the stale message is ignored.
                    }
                    break;
                case RequestListAdapter.MSG_FOOT_VIEW_FALSE:
                    // getFooterViewsCount() is 0 once the footer is removed, so hiding applies
                    // only to an attached footer.
                    if (adapter.footView != null && adapter.listView != null && adapter.listView.getFooterViewsCount() > 0) {
                        adapter.footView.setVisibility(View.GONE);
                    }
                    break;
                case RequestListAdapter.MSG_REMOVE_FOOT_VIEW:
                    adapter.removeFootView();
                    break;
                case RequestListAdapter.MSG_APPEND_ITEMS:
                    // newItems is null after release().
                    if (adapter.newItems != null) {
                        // addItems may post two append messages for one page; the first to run
                        // moves every buffered row, so the second finds the buffer empty and only
                        // refreshes.
                        if (adapter.newItems.isEmpty()) {
                            adapter.notifyDataSetChanged();
                        } else {
                            synchronized (adapter.lock) {
                                // Rechecked under the lock, since release() may null both lists
                                // between the outer check and here.
                                if (adapter.items != null && adapter.newItems != null) {
                                    adapter.items.addAll(adapter.newItems);
                                    adapter.newItems.clear();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case RequestListAdapter.MSG_DISPATCH_BITMAP_INSTANT:
                    PageItem pn = (PageItem) msg.obj;
                    if (pn != null) {
                        //In case fail to dispatch the bitmap...
                        if (!adapter.dispatchBitmap(pn.position, pn.bitmap)) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case RequestListAdapter.MSG_EMPTY_VIEW_TONODATA:
                    adapter.updateEmptyView(R.string.comp_list_no_data,
                            View.GONE,
                            View.GONE);
                    break;
                case RequestListAdapter.MSG_EMPTY_VIEW_TONODATAONCE:
                    // Same view state as MSG_EMPTY_VIEW_TONODATA, plus a refresh so the list
                    // rereads its count.
                    adapter.updateEmptyView(R.string.comp_list_no_data,
                            View.GONE,
                            View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                case RequestListAdapter.MSG_PRINT_STACKTRACE:
                    // Posted by getView when createItemView throws: hideItems makes getCount
                    // return 0, so only the empty view with its retry button shows until
                    // EmptyRetryClickListener clears the flag.
                    adapter.updateEmptyView(R.string.comp_list_empty_text,
                            View.GONE,
                            View.VISIBLE);
                    adapter.hideItems = true;
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    //Ignore...
                    break;
            }
        }
    }
}
