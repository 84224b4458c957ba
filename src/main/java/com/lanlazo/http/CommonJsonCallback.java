/*
 * Receives OkHttp results on a background thread, reads the response body there, and reposts all
 * handling to the main thread through a Handler, so every ResponseCallback method runs on the UI
 * thread. Failures are mapped to negative local error codes after a connectivity check. Successful
 * bodies must be JSON with a status field. A status of 200 leads to Gson parsing into the
 * listener's mType, and any other value is forwarded as an OkHttpException carrying the server
 * status and msg.
 */
package com.lanlazo.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.util.LogUtil;
import com.lanlazo.util.NetworkUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * HTTP请求回调类,回调方法全部在UI线程中执行
 */

public class CommonJsonCallback<T> implements Callback {
    /**
     * RESULT_CODE and STATUS are the same key; handleResponse tests for the key with STATUS and
     * reads its integer with RESULT_CODE.
     */
    protected final String RESULT_CODE = "status"; // 请求结果码
    protected final int RESULT_CODE_VALUE = 200; // 请求成功值
    protected final String ERROR_MSG = "msg"; // 请求错误信息
    protected final String STATUS = "status";  //请求结果
    protected final String NETWORK_MSG = "请求失败"; // 请求失败信息
    /**
     * Negative codes are produced locally; a non-200 server status is passed unchanged into the
     * same OkHttpException code slot.
     */
    protected final int NETWORK_ERROR = -1; // 网络无连接
    protected final int JSON_ERROR = -2; // JSON解析错误
    protected final int OTHER_ERROR = -3; // 其他错误
    protected final int TIMEOUT_ERROR = -4; // 请求超时
    private Handler mDeliveryHandler; // 处理消息的Handler
    ResponseCallback<T> mListener;

    public CommonJsonCallback(ResposeDataHandle handle) {
        // Only the listener is taken from the handle; the Handler is bound to the main looper so
        // posts from OkHttp's worker threads run on the UI thread.
        this.mListener = handle.mListener;
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        LogUtil.e(Constant.tagError, "请求失败=" + e.getMessage());
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                // Connectivity is checked at delivery time: offline always reports NETWORK_ERROR
                // with a fixed hint, while online failures split into timeout (-4), connect
                // failure (-3) and any other IOException (-1 with its message).
                if (NetworkUtil.isNetworkAvailable(SdkState.getInstance().getActivity())) {
                    if (e instanceof SocketTimeoutException) {
                        mListener.onFailure(new OkHttpException(TIMEOUT_ERROR, "请求超时"));
                    } else if (e instanceof ConnectException) {
                        mListener.onFailure(new OkHttpException(OTHER_ERROR, "请求服务器失败,请检查应用管理中联网控制是否允许应用联网"));
                    } else {
                        mListener.onFailure(new OkHttpException(NETWORK_ERROR, e.getMessage()));
                    }
                } else {
                    mListener.onFailure(new OkHttpException(NETWORK_ERROR, "请检查网络"));
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read fully here, off the main thread, because string() blocks on the network
        // and consumes the body; only the resulting text crosses to the Handler.
        final String result = response.body().string();
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result);
            }
        });
    }

    /**
     * 功能：处理服务器响应结果
     */
    @SuppressWarnings("unchecked")
    final void handleResponse(Object response) {
        if (response == null || response.toString().trim().equals("")) {
            mListener.onFailure(new OkHttpException(NETWORK_ERROR, NETWORK_MSG));
            return;
        }
        try {
            JSONObject result = new JSONObject(response.toString());
            if (result.has(STATUS)) {
                int resultCode = result.getInt(RESULT_CODE);
                if (resultCode == RESULT_CODE_VALUE) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    if (!mListener.mType.getClass().equals("java.lang.Class")) {
                        // The whole JSON text, envelope fields included, is deserialized into
                        // mType.
                        response = gson.fromJson((String) response, mListener.mType);
                    }
                    if (response != null) {
                        mListener.onSuccess((T) response);
                    } else {
                        mListener.onFailure(new OkHttpException(JSON_ERROR, "解析失败"));
                    }

                } else {
                    mListener.onFailure(new OkHttpException((int) result.get(RESULT_CODE), result.get(ERROR_MSG) + ""));
                    Log.e(Constant.tagError, result.get(STATUS) + ":" + result.get(ERROR_MSG));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onFailure(new OkHttpException(OTHER_ERROR, e.getMessage()));
            Log.e(Constant.tagError, "onResponse处理失败" + e.getMessage());
        }
    }

}
