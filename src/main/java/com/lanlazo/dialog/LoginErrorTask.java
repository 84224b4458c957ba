package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class LoginErrorTask implements Runnable {
    final OkHttpException e;
    final LoginCallback loginDialog;

    LoginErrorTask(LoginCallback loginCallback, OkHttpException exception) {
        this.loginDialog = loginCallback;
        this.e = exception;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.loginDialog.loginDialog.activity, this.e.getEcode() + this.e.getEmsg());
    }
}
