/*
 * Payment result: failed gets a message, success gets the order number.
 */
package com.lanlazo.moduel.callback;

/**
 * 支付结果回调
 */
public interface PayCallBack {
    void failed(String msg);

    void success(String orderNo);
}
