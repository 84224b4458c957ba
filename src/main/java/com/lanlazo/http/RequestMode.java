/*
 * Links the API layer to the HTTP client: each method builds a Request with CommonRequest and
 * hands it to CommonOkHttpClient. The request travels with either a ResposeDataHandle wrapping the
 * JSON callback and class, or with the download path and a ResponseByteCallback.
 */
package com.lanlazo.http;

import java.io.File;
import java.util.List;

/**
 * 描述:请求模式,包含get,post,postMultipart文件上传,图片下载
 */

public class RequestMode {

    /**
     * @param url      请求地址
     * @param params   请求参数集合
     * @param callback 成功回调
     * @param clazz    result类
     */
    public static void postRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        // The handle pairs the callback with clazz; in CommonJsonCallback, replies are parsed into
        // the callback's own mType.
        CommonOkHttpClient.post(
                CommonRequest.createPostRequest(
                        url, params),
                new ResposeDataHandle(callback, clazz));
    }

    /**
     * @param url      请求地址
     * @param params   请求参数集合
     * @param filesIn  请求文件集合
     * @param callback 成功回调
     * @param clazz    result类
     */
    public static void postMultipart(String url, RequestParams params, List<File> filesIn, ResponseCallback callback, Class<?> clazz) {
        CommonOkHttpClient.post(
                CommonRequest.createMultipartRequest(
                        url, params, filesIn),
                new ResposeDataHandle(callback, clazz));
    }

    /**
     * @param url      请求地址
     * @param params   请求参数集合
     * @param callback 成功回调
     * @param clazz    result类
     */
    public static void getRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        // GET goes through the same signing and encryption, with the ciphertext placed in the
        // query string rather than the body.
        CommonOkHttpClient.get(
                CommonRequest.createGetRequest(
                        url, params),
                new ResposeDataHandle(callback, clazz));
    }

    /**
     * @param url         请求地址
     * @param params      请求参数集合
     * @param downLadPath 下载路径
     * @param callback    成功回调
     */
    public static void getLoadImg(String url, RequestParams params, String downLadPath, ResponseByteCallback callback) {
        CommonOkHttpClient.downLadImg(
                CommonRequest.createGetRequest(
                        url, params),
                downLadPath, callback);
    }

    /**
     * @param url         请求地址
     * @param params      请求参数集合
     * @param downLadPath 下载路径
     * @param callback    成功回调
     */
    public static void postLoadImg(String url, RequestParams params, String downLadPath, ResponseByteCallback callback) {
        // The two downloads differ only in how the request is built; both reach the same
        // downLadImg with the target path and byte callback.
        CommonOkHttpClient.downLadImg(
                CommonRequest.createPostRequest(
                        url, params),
                downLadPath, callback);
    }

}
