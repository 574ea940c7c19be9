/*
 * Accepts Runnable tasks to run; the implementation decides threading and scheduling.
 */
package com.tencent.klevin.download;

public interface TaskExecutor {

    void execute(Runnable task);
}
