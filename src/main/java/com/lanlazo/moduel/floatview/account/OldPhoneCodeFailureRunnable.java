/*
 * Runnable posted to the UI thread by OldPhoneCodeCallback.onFailure. It shows a toast with the
 * error code followed directly by the error message, and the button stays enabled.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class OldPhoneCodeFailureRunnable implements Runnable {
    final OldPhoneCodeCallback callback;
    final OkHttpException e;

    OldPhoneCodeFailureRunnable(OldPhoneCodeCallback callback, OkHttpException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), this.e.getEcode() + this.e.getEmsg());
    }
}
