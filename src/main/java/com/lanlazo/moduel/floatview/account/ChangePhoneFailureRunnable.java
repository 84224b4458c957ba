/*
 * Runnable posted to the UI thread by ChangePhoneCallback.onFailure. It shows a toast with the
 * error code followed directly by the error message.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class ChangePhoneFailureRunnable implements Runnable {
    final ChangePhoneCallback callback;
    final OkHttpException e;

    ChangePhoneFailureRunnable(ChangePhoneCallback callback, OkHttpException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), this.e.getEcode() + this.e.getEmsg());
    }
}
