/*
 * Receives a worker's total running time, in milliseconds.
 */
package com.mivaro.mobile.sdk.thread;

/**
 * 延时任务的回调。
 *
 */
public interface ElapsedCallback {
    void onElapsed(long elapsedTime);
}
