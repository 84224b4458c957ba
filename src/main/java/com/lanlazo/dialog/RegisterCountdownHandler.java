/*
 * Drives the verification code countdown on the register dialog, reading and changing the dialog's
 * countdown field and rescheduling through the dialog's timerHandler.
 */
package com.lanlazo.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Built with the no-argument Handler constructor, so messages run on the Looper of the thread that
 * creates it.
 */
class RegisterCountdownHandler extends Handler {
    final RegisterDialog dialog;

    RegisterCountdownHandler(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Starting from 60, the button shows "60s" down to "1s", one second apart. The next
        // message restores the text, re-enables the button and sets the count back to 60.
        if (dialog.countdown > 0) {
            dialog.getCodeButton.setText(dialog.countdown + "s");
            dialog.countdown--;
            dialog.timerHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            dialog.getCodeButton.setText("获取验证码");
            dialog.getCodeButton.setEnabled(true);
            dialog.countdown = 60;
        }
    }
}
