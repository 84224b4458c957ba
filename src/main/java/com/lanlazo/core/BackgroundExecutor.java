/*
 * Runs Runnables on a process-wide fixed thread pool that is created on first use. BackgroundTask
 * uses it to move work off the calling thread.
 */
package com.lanlazo.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {

    private static volatile ExecutorService executor;

    /**
     * The field is volatile and checked again under the lock, so the first concurrent callers
     * share one pool. The pool size is the processor count, for example 8 cores give 8 threads. A
     * non-positive count falls back to 2.
     */
    private static Executor getExecutor() {
        if (executor == null) {
            synchronized (BackgroundExecutor.class) {
                if (executor == null) {
                    int cpuCores = Runtime.getRuntime().availableProcessors();
                    if (cpuCores <= 0) cpuCores = 2;
                    executor = Executors.newFixedThreadPool(cpuCores);
                }
            }
        }
        return executor;
    }

    public static void execute(final Runnable runnable) {
        getExecutor().execute(runnable);
    }

}
