/*
 * Wraps one shared OkHttpClient, built once with 30-second connect, read and write timeouts and a
 * RequestInterceptor applied to every call. get and post enqueue a prepared Request and pass the
 * reply to a CommonJsonCallback wrapping the caller's handle; downLadImg streams a reply body into
 * a file and reports the result on the main thread.
 */
package com.lanlazo.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：唯一的OkHttpClient, 发送get/post请求和下载文件
 */
public class CommonOkHttpClient {
    private static final int TIME_OUT = 30;
    /**
     * Static and final, so all calls share one connection pool and dispatcher.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(new RequestInterceptor())
            .build();

    public static void post(Request request, ResposeDataHandle handle) {
        // The HTTP method comes from the Request itself; post and get do the same thing and differ
        // only in name.
        mOkHttpClient.newCall(request).enqueue(new CommonJsonCallback(handle));
    }

    public static void get(Request request, ResposeDataHandle handle) {
        mOkHttpClient.newCall(request).enqueue(new CommonJsonCallback(handle));
    }

    /**
     * 下载文件到path, 结果在主线程回调
     */
    public static void downLadImg(Request request, final String path, final ResponseByteCallback callback) {
        // Built on the main Looper, so both outcomes reach the callback on the main thread
        // whatever thread calls this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String error = null;
                final File file = new File(path);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    // A non-2xx reply writes nothing and becomes an error message ending in the
                    // status code, e.g. a 404 reply gives one ending in 404.
                    if (!response.isSuccessful()) {
                        error = "下载失败:" + response.code();
                    } else {
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        in = response.body().byteStream();
                        out = new FileOutputStream(file);
                        // Copies in 8 KB chunks so the whole body is never held in memory; an
                        // existing file at path is overwritten.
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    error = e.getMessage();
                } finally {
                    try {
                        if (out != null) out.close();
                    } catch (IOException ignored) {
                    }
                    // Closing the response also closes the body stream, so in is not closed
                    // separately.
                    response.close();
                }
                // Copied into a final local so the posted Runnable can read it; a null message
                // selects onSuccess.
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            callback.onSuccess(file);
                        } else {
                            callback.onFailure(msg);
                        }
                    }
                });
            }
        });
    }
}
