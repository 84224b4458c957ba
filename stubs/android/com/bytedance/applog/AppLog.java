package com.bytedance.applog;

// Stand-in for the ByteDance AppLog SDK (AppLog): accepts each call and logs it, no network.

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog-stub";

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.channel);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
