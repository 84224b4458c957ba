/*
 * UI-thread runnable that toasts a failed password reset as the error code followed directly by
 * the error message, using the activity of the callback's dialog.
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class ResetErrorToast implements Runnable {
    final ResetPasswordCallback callback;
    final OkHttpException error;

    ResetErrorToast(ResetPasswordCallback callback, OkHttpException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(callback.dialog.activity,
                error.getEcode() + error.getEmsg());
    }
}
