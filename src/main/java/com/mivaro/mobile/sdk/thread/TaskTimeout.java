/*
 * Timer action that, when it fires, ends a task still waiting or running. A queued task (state 1)
 * is taken off the queue, and a taken task (state 2) has its worker interrupted through the pool.
 * In both cases the listener is told the state that was found. Finished, removed or interrupted
 * tasks are left alone.
 */
package com.mivaro.mobile.sdk.thread;

import java.util.TimerTask;

/**
 * 任务超时处理。继承TimerTask,超时时移除排队中的任务或中断已取出的任务。
 *
 */
public class TaskTimeout
        extends TimerTask {


    /**
     * 所属线程池
     */
    private ThreadPool pool = null;

    /**
     * 执行的具体任务
     */
    private PoolTask task = null;
    /**
     * 任务超时的监听器
     */
    private TaskListener listener = null;

    /**
     * Constructor
     *
     * @param pool     线程池对象
     * @param task     确定的任务
     * @param listener 当前任务执行中的监听器
     */
    protected TaskTimeout(ThreadPool pool, PoolTask task, TaskListener listener) {
        this.pool = pool;
        this.task = task;
        this.listener = listener;
    }

    public void run() {
        if (task != null && pool != null) {
            switch (task.getState()) {
                case 2:
                    this.pool.cancelRunning(task.getWorker(), task);
                    if (listener != null) {
                        listener.onStateChanged(2);
                    }
                    break;
                case 1:
                    this.pool.removeTask(task);
                    if (listener != null) {
                        listener.onStateChanged(1);
                    }
                    break;

            }

        }
    }
}
