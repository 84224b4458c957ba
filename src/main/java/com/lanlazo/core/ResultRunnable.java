/*
 * Carries a finished task's result and hands it to that task's onResult when run.
 */
package com.lanlazo.core;

class ResultRunnable implements Runnable {

    final TaskRunnable runner;
    final Object result;

    ResultRunnable(TaskRunnable runner, Object result) {
        this.runner = runner;
        this.result = result;
    }

    @Override
    public void run() {
        runner.task.onResult(result);
    }
}
