/*
 * Runs doInBackground on a pool thread, then passes the result to UiThreadExecutor wrapped in a
 * ResultRunnable.
 */
package com.lanlazo.core;

class TaskRunnable implements Runnable {

    final BackgroundTask task;

    TaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override public void run() {
        final Object result = task.doInBackground();
        UiThreadExecutor.execute(new ResultRunnable(this, result));
    }
}
