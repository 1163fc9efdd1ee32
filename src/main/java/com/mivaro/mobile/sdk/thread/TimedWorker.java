/*
 * A worker that polls its own task queue directly and reports its lifetime through ElapsedCallback
 * when it ends. It runs jobs the way WorkerThread does, but the pool never adds it to the idle
 * list, and it unregisters only when it is not temporary.
 */
package com.mivaro.mobile.sdk.thread;

import com.mivaro.mobile.sdk.log.Logger;

/**
 * 带计时的工作线程,结束时回调运行时长
 *
 */
public class TimedWorker
        extends WorkerThread {
    /**
     * 创建时间
     */
    private long createdAt;
    /**
     * 是否是暂时的
     */
    private boolean temporary;
    /**
     * 任务队列
     */
    private TaskQueue taskQueue;
    /**
     * 运行结束时的耗时回调
     */
    private ElapsedCallback elapsedCallback;
    /**
     * 等待任务的超时时间
     */
    private int pollTimeout;

    public void run() {
        try {
            while (!this.stopped) {
                PoolTask task = this.taskQueue.pollTask(this, this.pollTimeout);
                // A null poll, from a timeout or a wake-up while the queue is still empty, leaves
                // the loop through the catch below.
                if (task == null) throw new InterruptedException("Task object is null!");
                this.listener = task.getListener();
                Job job = task.getJob();
                if (job != null) {
                    notifyBeforeRun();
                    job.execute();
                    task.setState(3);
                    notifyStateChanged(0);
                    task.cancel();
                    this.listener = null;
                }
            }
        } catch (InterruptedException ex) {
            Logger.debug(this, "Task object is null!");
        }
        if (!this.temporary) this.pool.unregisterWorker(this);
        // Elapsed time is wall-clock milliseconds since createdAt.
        if (this.elapsedCallback != null) this.elapsedCallback.onElapsed(System.currentTimeMillis() - this.createdAt);
        this.setStopped(true);
    }

    /**
     * Starts with no pool or listener; each task's listener is picked up when the task runs.
     */
    protected TimedWorker() {
        super(null, null);
    }
}
