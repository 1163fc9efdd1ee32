package com.mivaro.mobile.sdk.thread;

/**
 * 提交任务
 */
public interface TaskSubmitter {

    /**
     * 提交一个任务
     *
     * @param job
     * @return task token, could used to cancel the job
     */
    Cancellable submit(Job job);

    /**
     * Shutdown the pool.
     */
    void shutdown();

}
