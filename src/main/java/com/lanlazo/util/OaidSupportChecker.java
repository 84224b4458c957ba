package com.lanlazo.util;

import android.content.Context;

/**
 * 设备是否提供OAID
 */
public class OaidSupportChecker {

    /**
     * 本机没有OAID提供方
     */
    public static boolean isSupported(Context context) {
        return false;
    }
}
