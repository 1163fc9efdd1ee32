/*
 * Base for server requests. The constructor takes the request manager from AppConfig and sets its
 * timeout from getTimeout. Subclasses implement sendRequest, and callers choose requestWithDialog
 * or requestSilently. Both wrap this request in a job, submit it to the shared thread pool and
 * return its Cancellable.
 */
package com.mivaro.mobile.businessTravel.request;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.sdk.http.HttpClientApi;
import com.mivaro.mobile.sdk.thread.Cancellable;

/**
 * Base class of server requests.
 */
public abstract class BaseRequest {
    protected Object[] params;

    protected HttpClientApi requestManager;

    public BaseRequest() {
        requestManager = AppConfig.getInstance().getRequestManager();
        // Overridable call from the constructor: subclass fields are not yet set here, so
        // overrides must return constants, as LogonRequest does.
        requestManager.setTimeout(getTimeout());
    }

    public void bindParams(Object... params) {
        if (params == null) {
            throw new IllegalArgumentException("If you wana bing something to your request, please don't bind null to her.");
        }
        this.params = params;
    }

    protected int getTimeout() {
        // Default of 60000 ms, one minute.
        return 60000;
    }

    protected abstract void sendRequest(boolean loading);

    public Cancellable requestWithDialog() {
        DialogRequestJob job = new DialogRequestJob(this);
        return AppConfig.getInstance().getThreadPool().submit(job);
    }

    public Cancellable requestSilently() {
        SilentRequestJob job = new SilentRequestJob(this);
        return AppConfig.getInstance().getThreadPool().submit(job);
    }
}
