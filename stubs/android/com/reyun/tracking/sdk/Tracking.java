package com.reyun.tracking.sdk;

// Stand-in for the Reyun tracking SDK (Tracking): accepts each call and logs it, no network.

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking-stub";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "init " + appKey + " " + channelId);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public static void setOrder(String orderNo, String currency, float amount) {
        Log.i(TAG, "order " + orderNo + " " + amount + " " + currency);
    }

    public static void setPayment(String orderNo, String payType, String currency, float amount) {
        Log.i(TAG, "payment " + orderNo + " " + payType + " " + amount + " " + currency);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
