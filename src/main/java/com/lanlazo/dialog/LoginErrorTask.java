/*
 * Shows a short toast on the login dialog's activity with the error code followed by its message;
 * LoginCallback.onFailure posts it through runOnUiThread.
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class LoginErrorTask implements Runnable {
    final OkHttpException e;
    final LoginCallback callback;

    LoginErrorTask(LoginCallback loginCallback, OkHttpException exception) {
        this.callback = loginCallback;
        this.e = exception;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.callback.loginDialog.activity, this.e.getEcode() + this.e.getEmsg());
    }
}
