/*
 * UI-thread runnable that shows the reset-success toast through the activity of the callback's
 * dialog.
 */
package com.lanlazo.dialog;

import com.lanlazo.util.ToastUtils;

class ResetSuccessToast implements Runnable {
    final ResetPasswordCallback callback;

    ResetSuccessToast(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(callback.dialog.activity,
                "重置密码成功");
    }
}
