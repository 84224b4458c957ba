/*
 * Single no-argument hook; FloatMenuActivity keeps one statically to run on logout.
 */
package com.lanlazo.moduel.callback;

/**
 * 退出账号回调
 */
public interface LogoutCallBack {
    void logout();
}
