/*
 * UI-thread runnable that toasts a failed one-tap registration using only the error message,
 * without the error code that the other error toasts in this package put first.
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class QuickRegisterErrorToast implements Runnable {
    final QuickRegisterCallback callback;
    final OkHttpException error;

    QuickRegisterErrorToast(QuickRegisterCallback callback, OkHttpException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(callback.dialog.activity,
                error.getEmsg());
    }
}
