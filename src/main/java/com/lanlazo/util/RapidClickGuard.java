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
        long interval = now - lastClickTime;
        // 时钟未走(同一时刻)或回退(如测试中重置)时不算快速点击
        if (interval > 0 && interval < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
