/*
 * Runs YHSdkManager's application-level setup once per process, before MainActivity calls
 * YHSdkManager.init.
 */
package com.example.yanfengapplication;

import android.app.Application;

import com.lanlazo.YHSdkManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //执行SDK初始化代码
        YHSdkManager.applicationOnCreate(this);
    }

}
