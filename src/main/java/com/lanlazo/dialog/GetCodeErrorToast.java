/*
 * UI-thread runnable that toasts a failed code request as the error code followed directly by its
 * message, with no separator; code 1001 with "busy" shows "1001busy".
 */
package com.lanlazo.dialog;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class GetCodeErrorToast implements Runnable {
    final GetCodeCallback callback;
    final OkHttpException error;

    GetCodeErrorToast(GetCodeCallback callback, OkHttpException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(callback.dialog.activity,
                error.getEcode() + error.getEmsg());
    }
}
