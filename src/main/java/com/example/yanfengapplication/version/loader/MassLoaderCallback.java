/*
 * Receives a finished load's result of type T and progress values of type P.
 */
package com.example.yanfengapplication.version.loader;

public interface MassLoaderCallback<T,P> {

    void onLoaded(T result);
    void onProgressUpdate(P progress);
}
