/*
 * Runnable posted to the UI thread by BindPhoneCallback.onFailure to show the bind error as a
 * toast.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class BindFailureRunnable implements Runnable {
    final BindPhoneCallback callback;
    final OkHttpException e;

    BindFailureRunnable(BindPhoneCallback callback, OkHttpException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        // The toast text is the error code followed directly by the message, with no separator
        // between them.
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), e.getEcode() + e.getEmsg());
    }
}
