package com.mivaro.mobile.sdk.http;

/**
 * isEnabled always returns false, so logRequest is never reached from the interceptor.
 */
class RequestMonitor {
    /**
     * Log a request; does nothing here.
     *
     * @param method the request description for logging.
     */
    final void logRequest(final String method) {
    }

    /**
     * @return the state of enablement.
     */
    final boolean isEnabled() {
        return false;
    }
}
