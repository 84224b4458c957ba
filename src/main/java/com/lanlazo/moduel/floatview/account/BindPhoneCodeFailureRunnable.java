/*
 * Runnable that shows a failed bind-phone code request as a short toast, reaching the activity
 * through the callback's fragment.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class BindPhoneCodeFailureRunnable implements Runnable {
    final BindPhoneCodeCallback callback;
    final OkHttpException e;

    BindPhoneCodeFailureRunnable(BindPhoneCodeCallback callback, OkHttpException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        // Code and message are joined with no separator, e.g. 500 and "busy" show as "500busy".
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), e.getEcode() + e.getEmsg());
    }
}
