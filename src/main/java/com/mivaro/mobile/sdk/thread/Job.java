package com.mivaro.mobile.sdk.thread;

/**
 * Job for ThreadPool.
 */
public interface Job {
    /**
     * Runs on a worker thread; exceptions thrown here are not caught by the worker.
     */
    void execute();
}
