/*
 * Shows a short toast on the auto-login dialog's activity with the error code followed directly by
 * its message; for example, code -3 gives "-3" plus the message text.
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class AutoLoginErrorTask implements Runnable {
    final OkHttpException e;
    final AutoLoginCallback loginCallback;

    AutoLoginErrorTask(AutoLoginCallback autoLoginCallback, OkHttpException okHttpException) {
        this.loginCallback = autoLoginCallback;
        this.e = okHttpException;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.loginCallback.dialog.activity, this.e.getEcode() + this.e.getEmsg());
    }
}
