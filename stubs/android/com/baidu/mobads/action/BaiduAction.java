package com.baidu.mobads.action;

// Stand-in for Baidu's ad-conversion SDK (BaiduAction): accepts each call and logs it, no network.

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {
    private static final String TAG = "BaiduAction-stub";

    public static void setPrintLog(boolean printLog) {
        Log.i(TAG, "setPrintLog " + printLog);
    }

    public static void init(Context context, long appId, String secretKey) {
        Log.i(TAG, "init " + appId);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "setActivateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction " + action + " " + params);
    }
}
