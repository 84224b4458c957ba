package com.lanlazo.util;

/**
 * 取得OAID后的回调
 */
public interface OaidCallback {
    void onOaidReceived(String oaid);
}
