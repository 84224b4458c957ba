/*
 * Runnable built by RegisterCodeCallback on failure; run on the UI thread, it toasts the error on
 * the dialog's activity, reaching the dialog through the parent callback.
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class RegisterCodeErrorToast implements Runnable {
    final RegisterCodeCallback parent;

    final OkHttpException exception;

    RegisterCodeErrorToast(RegisterCodeCallback parent, OkHttpException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        // Shows the error code first, then the message, with no separator.
        ToastUtils.showShortToast(parent.dialog.activity,
                exception.getEcode() + exception.getEmsg());
    }
}
