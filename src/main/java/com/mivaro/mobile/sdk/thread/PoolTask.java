/*
 * Wraps a submitted Job with the state code that TaskQueue, ThreadPool, TaskTimeout and the
 * workers set, and lets the holder of the returned token cancel it. cancel picks its action from
 * the current state: a queued task (1) is removed from the queue, a taken task (2) has its worker
 * interrupted through the pool, and states 3 and 4 only report. It calls the listener's onFinish
 * first; for states 1 to 4 it also calls onStart afterwards.
 */
package com.mivaro.mobile.sdk.thread;

/**
 * Task封装类,负责对Job的再一次封装,实现任务的状态机。
 *
 */
public class PoolTask implements Cancellable {
    /**
     * 所属线程池引用
     */
    private ThreadPool pool = null;
    /**
     * 待执行的工作
     */
    private Job job = null;
    /**
     * 指定执行任务的线程
     */
    private WorkerThread worker = null;
    /**
     * 任务状态监听器
     */
    private TaskListener listener = null;
    /**
     * 任务状态: 1 排队中, 2 已被线程取出, 3 已执行完毕, 4 已移除, 5 已中断
     */
    private int state = 0;

    /**
     * Constructor
     *
     * @param pool
     * @param job
     * @param listener
     */
    protected PoolTask(ThreadPool pool, Job job, TaskListener listener) {
        this.pool = pool;
        this.job = job;
        this.listener = listener;
    }

    /**
     * 任务开始时触发
     */
    private void notifyStart() {
        // 执行任务过程的监听处理
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 任务结束时触发
     */
    private void notifyFinish() {
        // 监听器处理
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 设置任务状态
     *
     * @param state
     */
    void setState(int state) {
        this.state = state;
    }

    /**
     * 设置执行任务的线程
     *
     * @param workerThread
     */
    void setWorker(WorkerThread workerThread) {
        this.worker = workerThread;
    }

    /**
     * Workers call this after setting state 3 to close out a finished task, so it returns false
     * there; cancelAll sets state 4 first, so each queued task reports true.
     */
    public boolean cancel() {
        boolean success = false;
        //发送onFinish状态通知
        notifyFinish();
        if (pool != null) {
            switch (state) {
                case 1:
                    // 仍在队列中,直接移除
                    success = pool.removeTask(this);
                    notifyStart();
                    break;
                case 2:
                    // 已被线程取出,中断执行线程
                    success = true;
                    // cancelRunning moves the task to state 5 and interrupts the worker.
                    pool.cancelRunning(worker, this);
                    notifyStart();
                    break;
                case 3:
                    success = false;
                    notifyStart();
                    break;
                case 4:
                    success = true;
                    notifyStart();
                    break;
                default:
                    success = false;
                    break;
            }
            //释放Job引用
            job = null;
        }
        return success;
    }

    /**
     * 获取任务执行过程的监听器
     *
     * @return
     */
    public TaskListener getListener() {
        return listener;
    }

    /**
     * 获取当前任务的执行状态
     *
     * @return
     */
    public int getState() {
        return this.state;
    }

    /**
     * 获得当前任务
     *
     * @return
     */
    public Job getJob() {
        return job;
    }

    /**
     * 获得工作线程
     *
     * @return
     */
    WorkerThread getWorker() {
        return worker;
    }

}
