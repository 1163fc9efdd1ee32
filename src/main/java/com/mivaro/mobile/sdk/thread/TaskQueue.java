/*
 * A FIFO list of PoolTask objects shared by a pool's workers. Its own monitor guards adds,
 * removals and the wait/notify hand-off. enqueue wraps a Job, pollTask hands the oldest task to a
 * worker, and wakeUp rouses one waiting worker after a submit.
 */
package com.mivaro.mobile.sdk.thread;

import java.util.LinkedList;

public class TaskQueue
        extends LinkedList {
    /**
     * 获取下一个任务
     *
     * @param worker
     * @param waitTimeout
     * @return
     * @throws InterruptedException
     */
    synchronized PoolTask pollTask(WorkerThread worker, int waitTimeout)
            throws InterruptedException {

        // When the queue is empty, the worker registers as idle and waits up to waitTimeout ms;
        // the wait releases this lock so enqueue can add. The worker then deregisters, and if the
        // queue is still empty it gets null, which ends it.
        if (this.isEmpty()) {
            ThreadPool pool = worker.getPool();
            pool.recycleWorker(worker);
            this.wait(waitTimeout);
            pool.removeIdleWorker(worker);
        }
        PoolTask task = null;
        if (!this.isEmpty()) {
            task = (PoolTask) this.poll();
        }
        if (task != null) {
            task.setWorker(worker);
            task.setState(2);
        }
        return task;
    }

    /**
     * 将工作封装为任务并加入队列
     *
     * @param pool     ThreadPool引用
     * @param job      等待运行的工作
     * @param listener 工作运行时临听对象
     * @return
     */
    Cancellable enqueue(ThreadPool pool, Job job, TaskListener listener) {
        PoolTask task = null;
        if (pool != null && job != null) {
            task = new PoolTask(pool, job, listener);
            // The timeout is handed only to the listener; with no listener it is never scheduled.
            TaskTimeout timeout = new TaskTimeout(pool, task, listener);
            if (listener != null) {
                listener.onTimeoutScheduled(timeout);
            }
            synchronized (this) {
                this.addLast(task);
                task.setState(1);
            }
        }
        return task;
    }

    /**
     * 移除所有任务
     */
    synchronized void cancelAll() {
        // Setting state 4 before cancel sends each task down the path that does not call
        // removeTask, so the list is not changed while it is being iterated.
        for (PoolTask task : (Iterable<PoolTask>) this) {
            task.setState(4);
            task.cancel();
        }
        this.clear();
    }

    /**
     * 有选择的移除任务
     *
     * @param task 要移除的任务
     * @return
     */
    synchronized boolean removeTask(PoolTask task) {
        boolean success = false;
        if (task != null) {
            if (!this.isEmpty()) {
                success = this.remove(task);
            }
            // Marked removed even when the task was not found, so a later cancel or timeout leaves
            // it alone.
            task.setState(4);
        }
        return success;
    }

    /**
     * 唤醒任务队列
     */
    synchronized void wakeUp() {
        this.notify();
    }
}
