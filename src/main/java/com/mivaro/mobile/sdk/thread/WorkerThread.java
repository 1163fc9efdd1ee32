package com.mivaro.mobile.sdk.thread;

import com.mivaro.mobile.sdk.log.Logger;

/**
 * 负责取出任务并执行
 *
 */
public class WorkerThread
        extends Thread {
    /**
     * 线程池
     */
    protected ThreadPool pool = null;
    /**
     * 线程停止标示
     */
    protected volatile boolean stopped = false;

    /**
     * 任务状态分类的监听器
     */
    protected TaskListener listener;

    /**
     * Constructor
     *
     * @param pool
     */
    protected WorkerThread(ThreadPool pool, TaskListener listener) {
        this.pool = pool;
        this.listener = listener;
    }

    /**
     * 获取当前的线程池
     *
     * @return
     */
    public ThreadPool getPool() {
        return this.pool;
    }

    protected void notifyStateChanged(int state) {
        // 执行任务过程的监听处理
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /**
     * 控制停止
     */
    public synchronized void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    protected void notifyBeforeRun() {
        if (listener != null) {
            listener.onBeforeRun();
        }
    }

    /**
     * The loop ends when stopped, when the pool holds more workers than its maximum, or when no
     * task arrives within the wait; every exit unregisters this worker.
     */
    public void run() {
        try {
            while (!this.stopped) {
                // 当前线程数量超过最大阀值
                if (this.pool.getWorkerCount() > this.pool.getMaxThreads()) {
                    throw new InterruptedException(
                            "Thread count is overload!");
                }
                // A cancel that reached the job just finished must not end this worker while it
                // waits: a task queued for it would wait for the next submit.
                Thread.interrupted();
                // 从队列取出下一个任务,队列为空时等待
                PoolTask task = this.pool.takeTask(this);
                if (task == null) {
                    throw new InterruptedException("Task object is null!");
                }
                // Callbacks go to the listener of the current task, not the one the worker was
                // created with.
                this.listener = task.getListener();
                Job job = task.getJob();
                if (job != null) {
                    notifyBeforeRun();
                    // 核心代码段 执行run方法
                    job.execute();
                    // State 3 is set before cancel, so cancel only fires callbacks and releases
                    // the job.
                    task.setState(3);
                    notifyStateChanged(0);
                    task.cancel();
                    this.listener = null;
                }

            }
        } catch (InterruptedException e) {
            Logger.debug(this, "Task object is null!");
        } finally {
            // Also when a job throws, so the pool does not count a dead worker.
            this.pool.unregisterWorker(this);
            setStopped(true);
        }
    }

}
