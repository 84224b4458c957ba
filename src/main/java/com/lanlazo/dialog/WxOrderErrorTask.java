/*
 * Runnable posted by WxOrderCallback to the UI thread; it toasts the error message with the error
 * code appended, e.g. message "fail" and code 1 show "fail1".
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class WxOrderErrorTask implements Runnable {
    final WxOrderCallback parent;

    final OkHttpException exception;

    WxOrderErrorTask(WxOrderCallback parent, OkHttpException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.parent.dialog.activity,
                exception.getEmsg() + exception.getEcode());
    }
}
