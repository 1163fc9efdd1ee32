package com.mivaro.mobile.sdk.thread;

/**
 * 取消一个任务。
 */
public interface Cancellable {
    /**
     * Cancel the task.
     *
     * @return true if cancelled
     */
    boolean cancel();
}
