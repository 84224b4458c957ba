/*
 * execute runs onPreExecute on the calling thread, then doInBackground on the pool, then passes
 * the result to onResult.
 */
package com.lanlazo.core;

public abstract class BackgroundTask<Result> {

    public void execute() {
        onPreExecute();
        BackgroundExecutor.execute(new TaskRunnable(this));
    }

    public abstract void onPreExecute();

    public abstract Result doInBackground();

    public abstract void onResult(Result result);

}
