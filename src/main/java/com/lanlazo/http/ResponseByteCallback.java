package com.lanlazo.http;

import java.io.File;

/**
 * 描述：自定义请求回调
 */

public interface ResponseByteCallback {

    /**
     * onSuccess
     *
     * @param file 下载的文件
     */
    void onSuccess(File file);

    /**
     * onFailure
     *
     * @param s 失败信息
     */
    void onFailure(String s);
}
