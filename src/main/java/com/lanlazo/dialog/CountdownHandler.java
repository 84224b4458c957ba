/*
 * Drives the verification-code countdown on the reset dialog. Each message shows the remaining
 * seconds, decrements count and reposts itself after 1000 ms, so the label runs "60s" down to
 * "1s". At zero it restores the label, re-enables the button and resets count to 60.
 */
package com.lanlazo.dialog;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final ResetPasswordDialog dialog;

    CountdownHandler(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (dialog.count > 0) {
            dialog.tvGetCode.setText(dialog.count + "s");
            dialog.count--;
            dialog.handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            dialog.tvGetCode.setText("获取验证码");
            dialog.tvGetCode.setEnabled(true);
            dialog.count = 60;
        }
    }
}
