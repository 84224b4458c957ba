package com.lanlazo.util;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class RapidClickGuard {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * 距上一次被放行的点击不到MIN_INTERVAL毫秒时返回true
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
