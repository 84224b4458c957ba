/*
 * An OkHttp interceptor that stamps every outgoing request with device, package and SDK headers
 * taken from SdkState's activity, then passes it down the chain. In debug builds it also logs the
 * URL, the POST headers with the decrypted body, and up to 1 MiB of the reply. It does this
 * without consuming the response that CommonJsonCallback reads later.
 */
package com.lanlazo.http;

import android.app.Activity;
import android.os.Build;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.DeviceUtil;
import com.lanlazo.util.LogUtil;
import com.lanlazo.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 描述：网络请求拦截类，统一添加头部信息，日志输出信息
 */

public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        SdkState sdkState = SdkState.getInstance();
        // The activity must be set in SdkState before any request, since getPackageName and the
        // device lookups are called on it.
        Activity activity = sdkState.getActivity();
        //添加必传的头
        Request request = chain.request()
                .newBuilder()
                .header(ApiUrls.signatureKey, DeviceUtil.getSignature(activity))
                .header(ApiUrls.packageNameKey, activity.getPackageName())
                .header(ApiUrls.osTypeKey, "1")
                .header(ApiUrls.deviceIdKey, DeviceUtil.getDeviceId(activity))
                .header(ApiUrls.macAddressKey, DeviceUtil.getMacAddress(activity))
                .header(ApiUrls.imeiKey, DeviceUtil.getImei(activity))
                .header(ApiUrls.ipAddressKey, NetworkUtil.getIpAddress(activity))
                .header(ApiUrls.osVersionKey, String.valueOf(Build.VERSION.SDK_INT))
                .header(ApiUrls.sdkVersionKey, sdkState.getSdkVersion())
                .header(ApiUrls.deviceNameKey, Build.MODEL)
                .header(ApiUrls.timeStampKey, System.currentTimeMillis() + "")
                .build();

        Response response = chain.proceed(request);
        if (Constant.isDebug) {
            long startTime = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append("requestUrl=" + request.url());

            if ("POST".equals(request.method())) {
                RequestBody requestBody = request.body();
                if (requestBody != null && "POST".equals(request.method())) {
                    try {
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        sb.append(" \nPOST请求头：").append(request.headers());
                        String body = buffer.readUtf8();
                        // The body written here is the ciphertext produced by CommonRequest, so it
                        // is decrypted only for the log line.
                        sb.append("参数：").append(CryptoUtil.decrypt(body.getBytes()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * 返回的JSON数据
             */
            LogUtil.e(Constant.tagError, "\n" + sb.toString());
            // peekBody copies at most 1024*1024 bytes into a separate body, leaving the original
            // response unread for the callback; longer replies are logged truncated.
            final ResponseBody responseBody = response.peekBody(1024 * 1024);
            String json = responseBody.string();
            LogUtil.e(Constant.tagError, "返回JSON=" + json);
            long endTime = System.currentTimeMillis();
            long result = (endTime - startTime);
            LogUtil.e(Constant.tagError, "----------耗时:" + result + "毫秒----------");
        }
        return response;
    }
}
