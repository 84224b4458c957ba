package com.lanlazo.moduel.floatview.account;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class GetCodeFailureRunnable implements Runnable {
    final GetCodeCallback callback;
    final OkHttpException e;

    GetCodeFailureRunnable(GetCodeCallback callback, OkHttpException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        // Code and message are joined with no separator, e.g. 500 and "busy" show as "500busy".
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), e.getEcode() + e.getEmsg());
    }
}
