package com.lanlazo.util;

import android.content.Context;

import com.lanlazo.core.BackgroundExecutor;

/**
 * 在后台线程读取OAID, 交给OaidCallback
 */
public class OaidListener {
    private final OaidCallback callback;

    public OaidListener(OaidCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(final Context context) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onOaidReceived(readOaid(context));
            }
        });
    }

    /**
     * 本机没有OAID提供方, 读到的是""
     */
    private static String readOaid(Context context) {
        return "";
    }
}
