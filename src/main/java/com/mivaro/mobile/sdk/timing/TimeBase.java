/*
 * Records its creation time from a SystemClock. clock must stay declared before startTime, which
 * reads it during initialization.
 */
package com.mivaro.mobile.sdk.timing;

public abstract class TimeBase {
	protected static TimeBase instance;
    private Clock clock = new SystemClock();
    private final long startTime = clock.currentTime();
}
