/*
 * Runnable that shows a failed request's error code and message as a short toast, using the
 * activity reached through the host callback's dialog.
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class PhoneRegisterErrorToast implements Runnable {
    final PhoneRegisterCallback host;
    final OkHttpException error;

    PhoneRegisterErrorToast(PhoneRegisterCallback host, OkHttpException error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public void run() {
        // Code and message are joined with no separator, so code 1001 and message "x" show as
        // "1001x".
        ToastUtils.showShortToast(host.dialog.activity,
                error.getEcode() + error.getEmsg());
    }
}
