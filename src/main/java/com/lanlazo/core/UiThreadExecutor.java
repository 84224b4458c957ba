/*
 * Runs tasks on the main thread by posting them to one Handler on the main Looper, created lazily
 * under a lock; posting always queues, so a task never runs inline.
 */
package com.lanlazo.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行
 */
public final class UiThreadExecutor {

    private static Handler handler;

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void execute(Runnable runnable) {
        getHandler().post(runnable);
    }
}
