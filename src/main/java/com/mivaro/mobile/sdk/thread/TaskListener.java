/*
 * Callbacks for a task's timeout, run start, state changes and finish.
 */
package com.mivaro.mobile.sdk.thread;

import java.util.TimerTask;

/**
 * 任务执行过程状态的监听器
 * 包括超时处理
 *
 */
public interface TaskListener {
    void onStart();

    void onStateChanged(int state);

    void onTimeoutScheduled(TimerTask timeout);

    void onBeforeRun();

    void onFinish();
}
