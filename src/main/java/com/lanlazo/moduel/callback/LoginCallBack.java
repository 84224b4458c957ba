/*
 * Reports a login result: user, uid and token on success, or a failure message.
 */
package com.lanlazo.moduel.callback;

/**
 * 登录结果回调
 */
public interface LoginCallBack {
    void success(String user, String uid, String token);

    void failed(String msg);
}
