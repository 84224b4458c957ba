/*
 * Posted to the UI thread by NoticeListCallback's failure path, it shows a short toast on the
 * fragment's activity whose text is the exception's code and message joined with no separator.
 */
package com.lanlazo.moduel.floatview.notice;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

/**
 * 在主线程提示请求失败的信息
 */
class ErrorToastRunnable implements Runnable {
    final NoticeListCallback callback;
    final OkHttpException exception;

    ErrorToastRunnable(NoticeListCallback noticeListCallback, OkHttpException okHttpException) {
        this.callback = noticeListCallback;
        this.exception = okHttpException;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), this.exception.getEcode() + this.exception.getEmsg());
    }
}
