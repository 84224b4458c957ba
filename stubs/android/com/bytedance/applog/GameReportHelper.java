package com.bytedance.applog;

// Stand-in for the ByteDance AppLog SDK's game events (GameReportHelper): accepts and logs, no network.

import android.util.Log;

public class GameReportHelper {
    private static final String TAG = "GameReportHelper-stub";

    public static void onEventRegister(String method, boolean success) {
        Log.i(TAG, "register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i(TAG, "login " + method + " " + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.i(TAG, "createGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(TAG, "updateLevel " + level);
    }

    /**
     * type, id, num and currency are dropped here; the real helper reports them with the purchase.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(TAG, "purchase " + name + " " + amount + " " + channel + " " + success);
    }
}
