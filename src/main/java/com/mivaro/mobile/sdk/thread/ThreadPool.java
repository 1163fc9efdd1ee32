package com.mivaro.mobile.sdk.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * Workers are started lazily by submit, up to maxThreads; the workers lock also guards
 * idleWorkers.
 */
public final class ThreadPool implements TaskSubmitter {

    /**
     * 最大线程数
     */
    private int maxThreads = 5;
    /**
     * 预留线程数
     */
    private int reserved = 0;

    /**
     * 等待任务的超时时间 单位毫秒
     */
    private int waitTimeout = 100 * 1000;

    /**
     * 工作线程集合
     */
    private final List workers;
    /**
     * 空闲的工作集合
     */
    private final List idleWorkers;

    /**
     * 任务队列 用来装其他线程过来要处理的异步方法
     */
    private final TaskQueue taskQueue = new TaskQueue();

    /**
     * 构造 初始化工作线程集合，空闲的工作线程集合
     *
     * @param maxThreads 最大线程数量
     */
    public ThreadPool(int maxThreads) {
        // Only the initial list capacity; it does not limit anything.
        this.workers = new ArrayList(maxThreads);
        this.idleWorkers = new ArrayList(maxThreads);
        this.maxThreads = maxThreads;
    }

    public int getMaxThreads() {
        return this.maxThreads;
    }

    public Cancellable submit(Job job) {
        return submit(job, null);
    }

    /**
     * 提交等待运行的job   job的运行就是取出一个线程执行job
     *
     * @param job      等待运行的工作
     * @param listener 运行线程监听器
     * @return
     */
    public Cancellable submit(Job job, TaskListener listener) {
        // 获得Cancellable 对象
        Cancellable task = this.taskQueue.enqueue(this, job, listener);
        // The task is already queued here, so a worker started below finds it at once.
        synchronized (this.workers) {
            // 没有空闲线程且线程数未达上限时新建工作线程
            if (this.idleWorkers.size() < 1 && this.workers.size() < this.maxThreads) {
                // new 一个工作线程
                WorkerThread worker = new WorkerThread(this, listener);
                // 加入工作线程集合
                this.workers.add(worker);
                // 开启工作线程worker
                worker.start();
                return task;
            }
        }
        // 唤醒一个等待任务的工作线程: outside the workers lock, which a worker going idle takes
        // while it holds the queue's
        this.taskQueue.wakeUp();

        // 返回给任务的发起者 PoolTask
        return task;
    }

    /**
     * 将即将等待任务的线程加入空闲列表(TimedWorker除外)
     *
     * @param worker 往指定的工作线程
     */
    protected void recycleWorker(WorkerThread worker) {
        // TimedWorker is never listed idle, so it does not stop submit from starting a new worker.
        if (worker instanceof TimedWorker) {
            return;
        }
        synchronized (this.workers) {
            this.idleWorkers.add(worker);
        }
    }

    /**
     * 移除一个任务 , 具体的实现代码在TaskQueue类中
     *
     * @param task
     * @return
     */
    boolean removeTask(PoolTask task) {
        return this.taskQueue.removeTask(task);
    }

    /**
     * 通过Worker取消一个任务
     *
     * @param worker
     * @param task
     * @return
     */
    boolean cancelRunning(WorkerThread worker, PoolTask task) {
        // 存在,且运行中.
        if (worker != null) {
            // Returns false only when no worker was assigned; state 5 is set before the interrupt.
            if (task != null) {
                task.setState(5);
            }
            worker.setStopped(false);
            worker.interrupt();
            return true;
        }
        return false;
    }

    /**
     * Workers unregister themselves as they exit; queued tasks are marked 4 and cancelled.
     */
    public void shutdown() {
        synchronized (this.workers) {
            for (WorkerThread worker : (List<WorkerThread>) this.workers) {
                // 标示
                worker.setStopped(true);
                // 停止,防止没有进入同步阻塞的线程
                worker.interrupt();
            }
        }
        // Runs outside the workers lock; cancelAll takes the queue's own lock.
        this.taskQueue.cancelAll();
    }

    /**
     * 从工作空闲列表中移除线程
     *
     * @param worker
     */
    protected void removeIdleWorker(WorkerThread worker) {
        if (worker instanceof TimedWorker) {
            return;
        }
        synchronized (this.workers) {
            this.idleWorkers.remove(worker);
        }
    }

    /**
     * 获取工作线程的数量
     *
     * @return
     */
    public int getWorkerCount() {
        synchronized (this.workers) {
            return this.workers.size();
        }
    }

    /**
     * 取出当前的任务
     *
     * @param worker
     * @return
     * @throws InterruptedException
     */
    PoolTask takeTask(WorkerThread worker)
            throws InterruptedException {
        // waitTimeout is 100 * 1000 ms = 100 seconds.
        return this.taskQueue.pollTask(worker, this.waitTimeout);
    }

    /**
     * 注销当前线程
     *
     * @param worker
     */
    protected void unregisterWorker(WorkerThread worker) {
        synchronized (this.workers) {
            this.workers.remove(worker);
            this.idleWorkers.remove(worker);
        }
    }
}
