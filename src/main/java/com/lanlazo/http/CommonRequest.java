/*
 * Builds OkHttp requests whose parameters are signed and encrypted before sending. GET and POST
 * both pass the parameter map through getBodyParameter. It adds an sn signature computed from the
 * sorted key=value string plus the SDK username, serializes the map to JSON and encrypts it. GET
 * appends that ciphertext after '?', and POST sends it as the body. Multipart requests instead
 * send each parameter as a plain form field next to the uploaded files.
 */
package com.lanlazo.http;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：网络请求参数封装类
 */

public class CommonRequest {

    /**
     * 功能：创建Get类型的请求
     *
     * @param url
     * @param params 请求参数
     * @return
     */
    public static Request createGetRequest(String url, RequestParams params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        // With null params the body is empty and the bare url is used, avoiding a dangling '?';
        // otherwise the encrypted text alone forms the whole query string.
        String body = params != null ? getBodyParameter(params.urlParams) : "";
        sb.append(body);
        return new Request.Builder()
                .url(body.isEmpty() ? url : sb.toString())
                .get()
                .build();

    }

    /**
     * 功能:用于多文件上传
     *
     * @param url
     * @param params 请求参数
     * @param files  文件集合
     * @return
     */
    public static Request createMultipartRequest(String url, RequestParams params, List<File> files) {
        //初始化MultipartBody.Builder ,设置MultipartBody.FORM
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                    //添加其它params参数
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    // The JSONObject only gathers the fields for the log line below; these form
                    // fields are neither signed nor encrypted.
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
                LogUtil.e(Constant.tagError,"入参:   "+jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (files != null) {
            for (File file : files) {
                //添加多文件上传
                builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            }
        }

        return new Request.Builder()
                .url(url).post(builder.build())
                .build();
    }

    /**
     * 功能：创建Post类型的请求
     *
     * @param url
     * @param params 请求参数
     * @return
     */
    public static Request createPostRequest(String url, RequestParams params) {
        final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
        String body = params != null ? getBodyParameter(params.urlParams) : "";
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, body))
                .build();

    }

    /**
     * 根据参数Map对象获取post请求的请求体参数
     *
     * @return post请求的请求体参数
     */
    private static String getBodyParameter(Map<String, String> params) {
        // The signature is computed before sn is inserted, so it covers only the caller's keys;
        // the caller's map is modified in place and keeps sn afterwards.
        params.put("sn", signAppKey(convertMapToString(params)));
        JSONObject object = new JSONObject(params);
        return CryptoUtil.encrypt(object.toString());
    }

    /**
     * 生成接口签名参数加密 签名规则公共参数加用户名MD5加密后转大写
     *
     * @param sParaTemp 签名参数
     */
    private static String signAppKey(String sParaTemp) {
        // Example: for params {b=2, a=1} the input is "a=1&b=2" followed directly by the username
        // with no separator, and the MD5 hex is upper-cased with a fixed English locale.
        return CryptoUtil.md5(sParaTemp + SdkState.getInstance().getUsername()).toUpperCase(Locale.ENGLISH);
    }

    /**
     * 把Map集合装换成字符串
     *
     * @param map 传入的Map集合
     * @return String
     */
    private static String convertMapToString(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Object[] obj = map.keySet().toArray();
        // Keys are sorted in String natural order so the signed string does not depend on the
        // map's iteration order; a null value is appended as the text null.
        Arrays.sort(obj);// 字典排序
        for (int i = 0; i < obj.length; i++) {
            if (i != 0) {
                sb.append("&");
            }
            sb.append(obj[i]).append("=").append(map.get(obj[i]));
        }
        return sb.toString();
    }

}
