/*
 * Base list adapter that pages rows in from requests and loads an image for each row, while all
 * view and list changes go through ListMessageHandler. loadNextPage builds a request, or resends
 * the last one when retrying. onResult parses the response into contentMap and a page list,
 * buffers the rows as PageItems in newItems, and posts MSG_APPEND_ITEMS so the handler moves them
 * into items. getView asks the subclass for a row view and an image url, then loadBitmap starts an
 * ImageRequest; onBitmapLoaded or onLoadFailed record the outcome under lock. In tunnel mode
 * messages are held in deferredMessages until the next getCount posts them. release() frees
 * bitmaps and state; if it was never called, finalize() logs creationTrace and releases.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.request.BaseRequest;
import com.mivaro.mobile.businessTravel.network.image.ImageRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.image.BitmapCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.image.BitmapReplyDecoder;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.thread.Cancellable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base adapter for component listview
 */
public abstract class RequestListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        ResponseCallback, BitmapCallback {

    /**
     * Message codes handled by ListMessageHandler; each is posted through the handler field, or
     * held in deferredMessages while tunnel mode is on.
     */
    public static final int MSG_NOTIFY_DATA_CHANGE = 0x0000;
    public static final int MSG_EMPTY_VIEW_TONETWORKENABLE = 0x0001;
    public static final int MSG_EMPTY_VIEW_TOLOADING = 0x0002;
    public static final int MSG_FOOT_VIEW_TOLOADING = 0x0003;
    public static final int MSG_FOOT_VIEW_TORETRY = 0x0004;
    public static final int MSG_FOOT_VIEW_FALSE = 0x0005;
    public static final int MSG_REMOVE_FOOT_VIEW = 0x0006;
    public static final int MSG_APPEND_ITEMS = 0x0007;
    public static final int MSG_DISPATCH_BITMAP_INSTANT = 0x0008;
    public static final int MSG_EMPTY_VIEW_TONODATA = 0x0009;
    public static final int MSG_EMPTY_VIEW_TONODATAONCE = 0x000A;
    static final int MSG_PRINT_STACKTRACE = 0x03e8;
    /**
     * When true, sendStateMessage, sendOrDefer and onResult keep their messages in
     * deferredMessages instead of posting them.
     */
    private boolean tunnelMode = false;
    /**
     * A HashSet, so deferred messages are posted in set iteration order, not in the order they
     * were added.
     */
    private Set<Message> deferredMessages;
    //The page data of the last response
    private List pageData;
    //The list which the adapter has bounded with.
    ListView listView;
    //Currently loading...
    boolean loading;
    //Whether the last request failed...
    private boolean failed;
    //Running image requests by item
    private HashMap requestMap;
    //Used to dispatch bitmap to corresponding view
    private BitmapDispatcher bitmapDispatcher;
    ///////// THE FOLLOWING MEMBERS ARE USED FOR EMPTY-VIEW ////////////
    //Empty view
    private View emptyView;

    ///////// THE FOLLOWING MEMBERS ARE USED FOR FOOT-VIEW ////////////
    //Foot view
    View footView;
    //Hide all items after an item view could not be created
    boolean hideItems;

    //Default constructor
    public RequestListAdapter(ListView listView) {
        this(listView, false);
    }

    /**
     * Build a new instance.
     *
     * @param listView The list which the adapter has bounded with.
     */
    public RequestListAdapter(ListView listView, boolean emptyViewHidden) {
        this.listView = listView;
        if (listView == null) {
            throw new RuntimeException("CompRequestListAdapter : list is null!");
        }

        // The inflater is reused for the empty view, the footer and the blank fallback row in
        // getView.
        inflater = LayoutInflater.from(listView.getContext());

        //Init buffer
        contentBuffer = new StringBuffer();

        //Init list...
        pendingItems = new ArrayList();
        items = new ArrayList();
        // items holds the shown rows and grows only when the handler processes MSG_APPEND_ITEMS;
        // newItems buffers parsed rows until then.
        newItems = new ArrayList();

        //Init map
        requestMap = new HashMap();
        contentMap = new HashMap();

        //Init set
        deferredMessages = new HashSet();

        //Initialize request factory.
        bitmapDecoder = new BitmapReplyDecoder(this, 1);

        //Find and hook empty view
        if (listView.getEmptyView() == null) {
            addEmptyView(listView, emptyViewHidden);
        } else {
            // A previous empty view is taken out of the list's parent and replaced, so the new one
            // carries this adapter's retry listener.
            View tempView = listView.getEmptyView();
            ViewGroup p = (ViewGroup) listView.getParent();
            p.removeView(tempView);
            addEmptyView(listView, emptyViewHidden);
        }

        //Add foot view.
        if (listView.getTag() != null) {
            // addFootView stores the footer in the list's tag, so a footer left by an earlier
            // adapter on this list is removed before adding a new one.
            listView.removeFooterView((View) listView.getTag());
        }
        addFootView(listView);
        // Records where the adapter was built; release() clears it, and finalize() logs it and
        // releases only while it is still set.
        creationTrace = new IllegalStateException("The CompRequestListAdapter created and never closed, and the tunnel thread will be release after 100s");

        //Disable the fading edge
        listView.setFadingEdgeLength(0);
    }

    /**
     * Returns the total page count, reading it from the last response when pageInfo[1] still holds
     * the Integer.MAX_VALUE marker. Example: pageInfo {1, MAX_VALUE} and a key whose value in
     * contentMap is "4" sets pageInfo[1] to 4 and returns 4; later calls return 4 without a
     * lookup. Bad arguments or a missing value return MAX_VALUE and leave pageInfo unchanged. Text
     * that is not a decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    public static final int resolvePageValue(RequestListAdapter adapter,
                                             int[] pageInfo, String key) {

        final int MULTI_PAGE = Integer.MAX_VALUE;
        if (adapter == null || pageInfo == null || pageInfo.length < 2 || key == null || key.length() <= 0) {
            return MULTI_PAGE;
        }

        if (pageInfo[1] == MULTI_PAGE) {
            String strTotalPage = adapter.getStringValue(key);
            if (strTotalPage != null && strTotalPage.length() > 0) {
                pageInfo[1] = Integer.valueOf(strTotalPage);
            } else {
                return MULTI_PAGE;
            }
        }

        return pageInfo[1];
    }

//#####################################################################
// Private Methods
//#####################################################################

    //Build a message carrying an object
    private Message obtainMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    //Send message or defer its processing...
    private void sendOrDefer(Message msg) {
        // Used for bitmap results, which carry their PageItem in obj rather than being bare codes.
        if (!isTunnelMode()) {
            handler.sendMessage(msg);
        } else {
            if (deferredMessages != null) {
                deferredMessages.add(msg);
            }
        }
    }

    /**
     * Inflates the footer, wires its retry button, and adds it both as the list's footer and as
     * the list's tag so a later adapter can find it. It starts hidden; showFootLoading and
     * MSG_FOOT_VIEW_TORETRY make it visible.
     */
    private void addFootView(ListView list) {
        //Add foot view
        footView = inflater.inflate(R.layout.component_list_item_foot_view, null);

        FootViewHolder fvh = new FootViewHolder();
        fvh.progressBar = (ProgressBar) footView.findViewById(R.id.compListItemProgressBar);
        fvh.loadingText = (TextView) footView.findViewById(R.id.compListItemLoadingText);
        fvh.retryText = (TextView) footView.findViewById(R.id.compListRetryViewText);
        fvh.retryButton = (Button) footView.findViewById(R.id.compListRetryViewButton);
        fvh.retryButton.setOnClickListener(new FootRetryClickListener(this));

        if (footView != null) {
            footView.setTag(fvh);
            listView.setTag(footView);
            list.addFooterView(footView);
            footView.setVisibility(View.GONE);
        } else {
            //Ignore...
        }
    }

    /**
     * Adds the empty view to the list's parent, which must be a ViewGroup, and sets it as the
     * list's empty view. With hidden true it is sized 0 by 0, so it takes no space while still
     * serving as the empty view.
     */
    private void addEmptyView(ListView list, boolean hidden) {
        //Init empty view here...
        View emptyView = inflater.inflate(R.layout.component_list_empty_view, null);

        EmptyViewHolder holder = new EmptyViewHolder();
        holder.paddingTop = (TextView) emptyView.findViewById(R.id.compListEmptyViewPaddingTop);
        holder.progressBar = (ProgressBar) emptyView.findViewById(R.id.compListEmptyViewProgressBar);
        holder.loadingText = (TextView) emptyView.findViewById(R.id.compListEmptyViewLoadingText);
        holder.retryButton = (Button) emptyView.findViewById(R.id.compListEmptyRetryButton);
        holder.retryButton.setOnClickListener(new EmptyRetryClickListener(this));

        // The holder in the tag is how updateEmptyView reaches the progress bar, text and retry
        // button.
        emptyView.setTag(holder);
        if (hidden) {
            ((ViewGroup) list.getParent()).addView(emptyView,
                    new ViewGroup.LayoutParams(0, 0));
        } else {
            ((ViewGroup) list.getParent()).addView(emptyView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
        }
        list.setEmptyView(emptyView);

        this.emptyView = emptyView;
    }

    /**
     * Starts at most one image request per row: it skips rows that already have a bitmap or a
     * request in flight, and urls of 7 characters or fewer. The row position is bound to the
     * request so the callbacks can find the PageItem. The returned handle is kept in requestMap,
     * keyed by item, for flushPendingLoads to cancel.
     */
    private void loadBitmap(Integer pos, String url) {
        synchronized (lock) {
            PageItem pi = (PageItem) items.get(pos);
            if (pi != null && pi.bitmap == null && !pi.loading) {
                if (url != null && url.length() > 7) {
                    pi.loading = true;
                    pi.imageUrl = url;
                    //Start up request...
                    ImageRequest irequest = new ImageRequest(bitmapDecoder, url);
                    irequest.bindParams(pos.intValue());
                    requestMap.put(pi,
                            irequest.requestSilently());
                }
            }
        }
    }

    //Append items to list
    private void addItems(List data) {
        // A null or empty page posts MSG_EMPTY_VIEW_TONODATA instead of adding rows.
        if (data != null && data.size() > 0) {
            if (newItems != null) {
                if (!newItems.isEmpty()) {
                    // Rows left in newItems from an earlier page get their own append message.
                    // Whichever append runs first moves every buffered row, including this page's,
                    // because onResult holds the lock while adding.
                    handler.sendEmptyMessage(MSG_APPEND_ITEMS);
                }
                // New rows continue numbering after the rows shown and those still waiting in
                // newItems. Example: 10 rows in items plus a 3-row page gives positions 10, 11, 12.
                int idx = items.size() + newItems.size();

                for (Iterator iter = data.iterator(); iter.hasNext(); idx++) {
                    //Add the map into new-items list
                    newItems.add(new PageItem((Map) iter.next(), idx));
                }

                //Actually move elements from new-items to items...
                handler.sendEmptyMessage(MSG_APPEND_ITEMS);
            } else {
                //Ignore...
            }
        } else {
            handler.sendEmptyMessage(MSG_EMPTY_VIEW_TONODATA);
        }
    }

    /**
     * Posts a bare state code, or keeps it for dispatchDeferredMessages in tunnel mode; the
     * listeners and callbacks use it for empty-view and footer changes.
     */
    void sendStateMessage(int what) {
        if (isTunnelMode()) {
            if (deferredMessages != null) {
                deferredMessages.add(createStateMessage(what));
            }
        } else {
            handler.sendEmptyMessage(what);
        }
    }

    private void dispatchMessage(Message current) {
        handler.sendMessage(current);
    }

    /**
     * Tunnel-mode form of addItems: rows are buffered at once, but the append or no-data message
     * waits in deferredMessages until getCount dispatches it.
     */
    private void addItemsDeferred(List data) {
        if (data != null && data.size() > 0) {
            if (newItems != null) {
                if (!newItems.isEmpty()) {
                    handler.sendEmptyMessage(MSG_APPEND_ITEMS);
                }
                int idx = items.size() + newItems.size();

                for (Iterator iter = data.iterator(); iter.hasNext(); idx++) {
                    //Add the map into new-items list
                    newItems.add(new PageItem((Map) iter.next(), idx));
                }

                //Actually move elements from new-items to items...
                deferredMessages.add(createStateMessage(MSG_APPEND_ITEMS));
            } else {
                //Ignore...
            }
        } else {
            deferredMessages.add(createStateMessage(MSG_EMPTY_VIEW_TONODATA));
        }
    }

    private Message createStateMessage(int what) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = null;
        return msg;
    }

    //Make the footview loading...
    final void showFootLoading() {
        // Called directly by loadNextPage outside tunnel mode, and by the handler for
        // MSG_FOOT_VIEW_TOLOADING. It throws when footView is null, which it is after
        // removeFootView.
        if (listView != null && footView != null) {
            FootViewHolder holder = (FootViewHolder) footView.getTag();
            if (holder != null) {
                footView.setVisibility(View.VISIBLE);

                holder.progressBar.setVisibility(View.VISIBLE);
                holder.loadingText.setVisibility(View.VISIBLE);
                holder.retryText.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);

            } else {
                throw new RuntimeException("FootViewHolder is null in makeFootToLoading()");
            }
        } else {
            throw new RuntimeException("mList or mFootView is null in makeFootToLoading()");
        }
    }

    /**
     * Sets footView to null, so later FALSE and TORETRY footer messages do nothing.
     */
    final void removeFootView() {
        // Because footView becomes null, a repeated MSG_REMOVE_FOOT_VIEW finds nothing to remove
        // and does nothing.
        if (listView != null && footView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footView);
            footView = null;
        }
    }

    private boolean isTunnelMode() {
        return this.tunnelMode;
    }

    private boolean isReleased() {
        // release() nulls items, so a null list marks a released adapter. Callbacks check this and
        // return without touching state, logging a stack trace of the late call.
        synchronized (lock) {
            boolean dead = items == null;
            if (dead) {
                Logger.warn(this, new Throwable("CompRequestListAdapter is dead when handle parser over procedure."));
            }
            return dead;
        }
    }

//#####################################################################
// Public Methods
//#####################################################################

    /**
     * Resolve listview item's bitmap...
     *
     * @param position
     * @return
     */
    public Bitmap getBitmap(int position) {
        // The position must lie within items and the adapter must not be released, since the row
        // is read without checks.
        synchronized (lock) {
            PageItem pi = (PageItem) items.get(position);
            return pi.bitmap;
        }
    }

    /**
     * Create listview item's view
     *
     * @param position    the position of item
     * @param convertView
     * @param parent
     * @param contentBuff the string buffer to get bitmap url
     * @return
     */
    public abstract View createItemView(int position, View convertView, ViewGroup parent, StringBuffer contentBuff);

    public abstract String getDataKey();

    /**
     * Get page info.
     * The first element is the current page and the second one is the total page count.
     *
     * @return
     */
    public abstract int[] getPageInfo();

    /**
     * Create the request instance to load data...
     *
     * @return The request to call later.
     */
    public abstract BaseRequest createRequest();

    /**
     * Get children list's string value
     *
     * @param key The key to resolve string
     * @return
     */
    public String getStringValue(String key) {
        // Reads a page-level value from contentMap, which onResult refills from each response. For
        // the "orders" data key the value is read as a number and turned into text; otherwise it
        // is read as a string. A NullPointerException from the value is logged and null is
        // returned.
        if (contentMap != null && contentMap.get(key) != null) {
            try {
                if ("orders".equals(getDataKey())) {
                    return String.valueOf(((ResponseValue) contentMap.get(key)).getNumber());
                } else {
                    return ((ResponseValue) contentMap.get(key)).getString();
                }
            } catch (NullPointerException npe) {
                Logger.error(this, npe);
            }
        }
        return null;
    }

    /**
     * Show different state of empty view...
     *
     * @param textRes
     * @param progressVisibility
     * @param retryVisibility
     */
    public void updateEmptyView(int textRes, int progressVisibility, int retryVisibility) {
        // Both the list and the empty view must exist or this throws; ListMessageHandler checks
        // listView before calling, because release() nulls it.
        if (listView != null && emptyView != null) {
            EmptyViewHolder holder = (EmptyViewHolder) emptyView.getTag();
            if (holder != null) {
                holder.progressBar.setVisibility(progressVisibility);
                holder.loadingText.setText(listView.getResources().getString(textRes));
                holder.retryButton.setVisibility(retryVisibility);
            } else {
                throw new RuntimeException("EmptyViewHolder is null in updateEmptyView()");
            }
        } else {
            throw new RuntimeException("mList or mFootView is null in updateEmptyView()");
        }
    }

    /**
     * Holds the page-level values of the last response: the inner map for the "orders" and "rows"
     * keys, or the whole response for other keys.
     */
    private HashMap contentMap;
    /**
     * The items size last seen by getCount.
     */
    private int cachedCount;
    /**
     * Lock it when write and read the adapter's internal members.
     */
    final Object lock = new Object();
    //Reported in finalize() if release() was never called
    private RuntimeException creationTrace;

//#####################################################################
// Implements DataCallback Methods
//#####################################################################

    /**
     * Implement request error back...
     */
    @Override
    public void onError(int errType, String why) {
        // The failure is shown in the empty view while it is visible, as the list does when it has
        // no rows, and otherwise in the footer's retry state. failed stops onScroll from paging
        // until loadNextPage or onResult clears it.
        if (!isReleased()) {
            Logger.error(this, "--= errorCode : " + errType + " =--  why : " + why);

            failed = true;

            if (emptyView.getVisibility() == View.VISIBLE) {
                sendStateMessage(MSG_EMPTY_VIEW_TONETWORKENABLE);
            } else {
                Logger.error(this, "MSG_FOOT_VIEW_TORETRY : " + why);
                sendStateMessage(MSG_FOOT_VIEW_TORETRY);
            }

            loading = false;
        }
    }

    /**
     * This will be called while the image loading failed.
     *
     * @param reason
     * @param why
     * @param group
     */
    @Override
    public void onLoadFailed(int reason, String why, Object... group) {
        // group[0] is the row position bound to the request. The item is queued in pendingItems
        // for the next retry only when it still lacks a bitmap and has a url longer than 7
        // characters. Its request entry is dropped and its loading flag cleared so loadBitmap can
        // start it again. Example: position 3 while items holds 2 rows fails the range check and
        // is ignored.
        if (!isReleased()) {
            synchronized (lock) {
                int pos = (Integer) group[0];

                if (items != null && pendingItems != null && requestMap != null && items.size() >= (pos + 1)) {
                    //Resolve the pageitem
                    PageItem pi = (PageItem) items.get(pos);
                    if (pi.bitmap == null && pi.imageUrl != null && pi.imageUrl.length() > 7) {
                        pendingItems.add(pi);
                    } else {
                        //Ignore...
                    }
                    if (requestMap != null && requestMap.size() > 0) {
                        requestMap.remove(pi);
                    }
                    pi.loading = false;
                } else {
                    //Ignore...
                }
            }
        }
    }

    /**
     * Called when an image has been loaded.
     */
    @Override
    public void onBitmapLoaded(Bitmap source, Object... group) {
        // Stores the bitmap on the row's PageItem under lock, then posts
        // MSG_DISPATCH_BITMAP_INSTANT carrying the item, so the handler pushes it to the row or
        // refreshes the list. In tunnel mode the message waits in deferredMessages.
        if (!isReleased()) {
            synchronized (lock) {
                int pos = (Integer) group[0];

                if (items != null && items.size() >= (pos + 1)) {
                    PageItem pi = (PageItem) items.get(pos);
                    pi.bitmap = source;
                    if (requestMap != null && requestMap.size() > 0) {
                        requestMap.remove(pi);
                    }
                    sendOrDefer(obtainMessage(
                            MSG_DISPATCH_BITMAP_INSTANT, pi));
                    pi.loading = false;
                }
            }
        } else {
            //Ignore...
        }
    }

    /**
     * Implement data load success
     *
     * @param data
     */
    @Override
    public void onResult(Map data) {
        // pageData starts as an empty list and is filled according to the data key. For "orders",
        // page values come from data["orders"] and rows from its "datas" list. For "rows", rows
        // come from the inner "row" list. For any other non-null key, the whole response goes into
        // contentMap and rows come from data[key]. Without a match, the empty list makes addItems
        // post MSG_EMPTY_VIEW_TONODATA.
        pageData = new ArrayList();
        if (!isReleased()) {
            synchronized (lock) {
                failed = false;
                if (contentMap == null) {
                    contentMap = new HashMap();
                }
                contentMap.clear();
                if ("orders".equals(getDataKey())) {
                    if (data.get("orders") != null && ((ResponseValue) data.get("orders")).getMap().get("datas") != null) {
                        contentMap.putAll(((ResponseValue) data.get("orders")).getMap());
                        pageData = ((ResponseValue) data.get("orders")).getMap().get("datas").getList();
                    }
                } else if ("rows".equals(getDataKey())) {
                    if (data.get("rows") != null) {
                        contentMap.putAll(((ResponseValue) data.get("rows")).getMap());
                        pageData = ((ResponseValue) data.get("rows")).getMap().get("row").getList();
                    }
                } else if (getDataKey() != null) {
                    contentMap.putAll(data);
                    if (data.get(getDataKey()) != null) {
                        pageData = ((ResponseValue) data.get(getDataKey())).getList();
                    }
                }
                if (isTunnelMode()) {
                    addItemsDeferred(pageData);
                } else {
                    addItems(pageData);
                }
                // The footer is hidden after each successful page; loadNextPage shows it again
                // when it requests a later page.
                sendStateMessage(MSG_FOOT_VIEW_FALSE);
                loading = false;
                getPageInfo();
            }
        } else {
            //Ignore...
        }
    }

    /**
     * Paging entry point: onScroll calls it with false at the end of the list, and
     * EmptyRetryClickListener calls it with true to retry. pageInfo is {current page, total
     * pages}. Examples: {-1, 5} requests without the footer; {3, 5} shows the footer loading, then
     * requests; {1, 1} requests, then removes the footer; {6, 5} or a total of 0 sends nothing.
     */
    public void loadNextPage(boolean paging) {
        loading = true;
        failed = false;
        int[] pageInfo = getPageInfo();
        Logger.error("", "pageInfo[0]-----------" + pageInfo[0]);
        Logger.error("", "pageInfo[1]-----------" + pageInfo[1]);
        if (pageInfo != null && pageInfo.length >= 1) {
            if (pageInfo[1] != 0) {
                boolean firstPage = (pageInfo[0] < 0 || pageInfo[1] == 1);
                if (pageInfo[0] <= pageInfo[1]) {
                    // paging=true is the retry path. It re-requests failed images, tracked in
                    // requestMap like the first ones, and resends the last request unchanged.
                    if (paging) {
                        //Retry the images which failed to load
                        synchronized (lock) {
                            if (pendingItems.size() > 0) {
                                for (Iterator iter = pendingItems.iterator(); iter.hasNext(); ) {
                                    PageItem pn = (PageItem) iter.next();
                                    if (pn != null && pn.bitmap == null && !pn.loading) {
                                        if (pn.imageUrl != null && pn.imageUrl.length() > 7) {
                                            pn.loading = true;
                                            ImageRequest irequest = new ImageRequest(bitmapDecoder, pn.imageUrl);
                                            irequest.bindParams(pn.position);
                                            requestMap.put(pn, irequest.requestSilently());
                                        }
                                    }
                                }
                                pendingItems.clear();
                            }
                        }
                        if (pendingRequest != null) {
                            pendingRequest.requestWithDialog();
                        }
                    } else {
                        // Each non-retry call builds a new request and keeps it as pendingRequest
                        // for a later retry.
                        BaseRequest r = createRequest();
                        if (firstPage && pageInfo[0] <= 1 && r != null) {
                            pendingRequest = r;
                            pendingRequest.requestWithDialog();
                        } else if (!firstPage && pageInfo[0] <= pageInfo[1] && r != null) {
                            // In tunnel mode the footer change is queued as a message, because
                            // showFootLoading touches views directly.
                            if (isTunnelMode()) {
                                sendStateMessage(MSG_FOOT_VIEW_TOLOADING);
                            } else {
                                showFootLoading();
                            }
                            pendingRequest = r;
                            pendingRequest.requestWithDialog();
                        }
                    }
                    // The footer is dropped when the list has a single page, {1, 1}, which therefore
                    // never shows it. A longer list keeps it for its later pages.
                    if (pageInfo[1] == 1 || pageInfo[0] > pageInfo[1]) {
                        //Remove foot view!
                        sendStateMessage(MSG_REMOVE_FOOT_VIEW);
                    }
                } else {
                    //Ignore and do nothing...
                }
            } else {
                //Ignore and do nothing...
            }
        } else {
            throw new RuntimeException("Something is wrong with pageInfo[] definition.");
        }
    }

    /**
     * Returns false when no dispatcher is set, and the handler then falls back to a full refresh.
     */
    public boolean dispatchBitmap(int position, Bitmap bitmap) {
        if (bitmapDispatcher != null) {
            bitmapDispatcher.dispatch(position, bitmap);
            return true;
        } else {
            //Ignore...
            return false;
        }
    }

    /**
     * Reads a per-row value under lock. A position outside items logs a warning and gives null. A
     * missing key or value makes the cast chain throw NullPointerException, which is logged and
     * also gives null.
     */
    public String getStringInContentList(int position, String key) {
        synchronized (lock) {
            String s = null;
            if (position >= 0 && position < items.size()) {
                try {
                    s = ((ResponseValue) ((PageItem) items.get(position)).data.get(key)).getString();
                } catch (NullPointerException npe) {
                    Logger.error(this, npe);
                }
            } else {
                Logger.warn(this, new Throwable("IndexOutOfBoundsException in getStringInContentList()!"));
            }

            return s;
        }
    }

    /**
     * Same lookup and result as getStringInContentList.
     */
    public String getDisplayInContentList(int position, String key) {
        synchronized (lock) {
            String s = null;
            if (position >= 0 && position < items.size()) {
                try {
                    s = ((ResponseValue) ((PageItem) items.get(position)).data.get(key)).getString();
                } catch (NullPointerException npe) {
                    Logger.error(this, npe);
                }
            } else {
                Logger.warn(this, new Throwable("IndexOutOfBoundsException in getStringInContentList()!"));
            }

            return s;
        }
    }

    /**
     * A subclass may return a positive count to show fewer rows than are loaded; getCount uses it
     * only when it is at most items.size(). The default -1 turns it off.
     */
    protected int getCountOverride() {
        return -1;
    }

    /**
     * Reads the value as a number and returns its text form. Null handling is as in
     * getStringInContentList.
     */
    public String getIdInContentList(int position, String key) {
        synchronized (lock) {
            String s = null;
            if (position >= 0 && position < items.size()) {
                try {
                    s = String.valueOf(((ResponseValue) ((PageItem) items.get(position)).data.get(key)).getNumber());
                } catch (NullPointerException npe) {
                    Logger.error(this, npe);
                }
            } else {
                Logger.warn(this, new Throwable("IndexOutOfBoundsException in getStringInContentList()!"));
            }

            return s;
        }
    }

    /**
     * Returns the text form of the value's extra. Position and null handling are as in
     * getStringInContentList.
     */
    public String getExtraInContentList(int position, String key) {
        synchronized (lock) {
            String s = null;

            if (position >= 0 && position < items.size()) {
                try {
                    s = String.valueOf(((ResponseValue) ((PageItem) items.get(position)).data.get(key)).getExtra());
                } catch (NullPointerException npe) {
                    Logger.error(this, npe);
                }
            } else {
                Logger.warn(this, new Throwable("IndexOutOfBoundsException in getStringInContentList()!"));
            }

            return s;
        }
    }

    //Cancel running image requests and keep their items for a later retry
    public void flushPendingLoads() {
        synchronized (lock) {
            if (requestMap != null && requestMap.size() > 0) {
                Set keys = requestMap.entrySet();
                for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    ((Cancellable) entry.getValue()).cancel();
                    // Each cancelled item is queued in pendingItems, the list that
                    // loadNextPage(true) reads when retrying.
                    pendingItems.add((PageItem) entry.getKey());
                }
                requestMap.clear();
            }
        }
    }

    /**
     * Cancels image requests, recycles every row bitmap, and nulls the lists, maps and listView
     * under lock; isReleased and the handler's listView check then drop late callbacks and
     * messages. A recycled Bitmap cannot be drawn, so this belongs after the list stops showing
     * the adapter. Clearing creationTrace keeps finalize from releasing again.
     */
    public void release() {
        flushPendingLoads();
        synchronized (lock) {
            if (pendingItems != null) {
                pendingItems.clear();
            }
            pendingItems = null;
            if (items != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    if (((PageItem) items.get(i)).bitmap != null) {
                        ((PageItem) items.get(i)).bitmap.recycle();
                        ((PageItem) items.get(i)).bitmap = null;
                    }
                }
                items.clear();
            }
            items = null;
            if (newItems != null) {
                newItems.clear();
            }
            newItems = null;
            if (contentMap != null) {
                contentMap.clear();
            }
            contentMap = null;
            if (requestMap != null) {
                requestMap.clear();
            }
            requestMap = null;

            listView = null;
        }
        creationTrace = null;
    }

    @Override
    protected void finalize() throws Throwable {
        // Only an adapter that was never released still has creationTrace, so finalize logs where
        // it was created and releases it.
        if (creationTrace != null) {
            Logger.error("CompRequestListAdapter", creationTrace);
            release();
        }
        Logger.debug(this, "--------------finalize()-------------");
        super.finalize();
    }

    //Deferring message processing...
    public void dispatchDeferredMessages() {
        // getCount calls this, so deferred messages are posted the next time the list asks for its
        // count; the set is cleared so each message goes out once.
        if (deferredMessages != null) {
            Message current = null;
            for (Iterator iter = deferredMessages.iterator(); iter.hasNext(); ) {
                current = (Message) iter.next();
                dispatchMessage(current);
            }
            deferredMessages.clear();
        }
    }

//#####################################################################
// Other Members
//#####################################################################
    BaseRequest pendingRequest;
    //Handles UI updates on the main thread
    private Handler handler = new ListMessageHandler(this);
    //Items whose image loading should be retried
    private List pendingItems;
    //The main content-list to dispatch when updateView
    List items;
    //New items buffer, moved into items on the main thread
    List newItems;
    //Inflater
    protected LayoutInflater inflater;
    //StringBuffer buffer used to find bitmap url
    private StringBuffer contentBuffer;

    //Request factory
    BitmapReplyDecoder bitmapDecoder;

    /**
     * hideItems forces 0 rows, so only the empty view shows after a row view failed; deferred
     * messages also wait while it is set. Otherwise, with 12 loaded rows, an override of 10 gives
     * 10, while 15, 0 or -1 gives 12. After release it gives 0.
     */
    @Override
    public int getCount() {
        synchronized (lock) {
            if (this.hideItems) {
                return 0;
            }
            dispatchDeferredMessages();
            int count = getCountOverride();

            int curr;
            if (items != null) {
                curr = items.size();
                this.cachedCount = curr;
                if (count > 0 && curr > 0 && count <= curr) {
                    return count;
                }
            } else {
                //Ignore...
            }
            return items != null ? this.cachedCount : 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        synchronized (lock) {
            return items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so they do not follow an item if rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // contentBuffer is emptied before each row so that createItemView can write that row's
        // image url into it; a url longer than 7 characters starts loadBitmap. Any exception from
        // the subclass posts MSG_PRINT_STACKTRACE, which hides all rows, and returns a blank View
        // so the list can still lay out.
        synchronized (lock) {
            View current;
            try {
                if (contentBuffer.length() > 0) {
                    contentBuffer.delete(0, contentBuffer.length());
                }
                current = createItemView(position, convertView, parent, contentBuffer);
                if (contentBuffer.length() > 7) {
                    loadBitmap(Integer.valueOf(position), contentBuffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_PRINT_STACKTRACE);
                return new View(inflater.getContext());
            }

            return current;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // view.getCount() includes the footer, so with 20 rows the next page is requested once
        // position 20 is visible. No request is made while a load is running or after a failure.
        if (!loading && !failed && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadNextPage(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //Do nothing
    }

}
