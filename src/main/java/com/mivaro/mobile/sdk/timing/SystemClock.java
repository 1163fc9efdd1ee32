/*
 * Provides Clock time as wall-clock milliseconds since the Unix epoch.
 */
package com.mivaro.mobile.sdk.timing;

public class SystemClock implements Clock{

    @Override
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
