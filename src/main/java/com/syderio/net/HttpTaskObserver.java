package com.syderio.net;

/**
 * Told on the main thread when a task run by HttpTaskLib has finished or failed.
 */
public interface HttpTaskObserver {
    /**
     * Runs after the task's own taskFinished(); onFailed runs after taskFailed().
     */
    void onFinish(HttpTask task);

    void onFailed(HttpTask task);
}
