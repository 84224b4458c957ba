/*
 * Holds a ResponseCallback with an optional Class for the request pipeline; the single-argument
 * constructor leaves mClass null.
 */
package com.lanlazo.http;

/**
 * 请求回调数据集合,分为回调接口和类对象
 */

public class ResposeDataHandle {
    public ResponseCallback mListener = null;
    public Class<?> mClass = null;

    public ResposeDataHandle(ResponseCallback handle) {
        this.mListener = handle;
    }

    public ResposeDataHandle(ResponseCallback handle, Class<?> clazz) {
        this.mListener = handle;
        this.mClass = clazz;
    }
}
