/*
 * Runnable posted by AliOrderCallback to the UI thread; it shows a short toast of the error
 * message with the error code appended, e.g. message "fail" and code 1 show "fail1".
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class AliOrderErrorTask implements Runnable {
    final AliOrderCallback parent;

    final OkHttpException exception;

    AliOrderErrorTask(AliOrderCallback parent, OkHttpException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.parent.dialog.activity,
                exception.getEmsg() + exception.getEcode());
    }

}
