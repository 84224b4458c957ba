/*
 * One-method hook run after login or registration succeeds.
 */
package com.lanlazo.moduel.callback;

/**
 * 登录或注册成功后通知上一个窗口
 */
public interface LoginSuccessCallback {
    void onDismiss();
}
