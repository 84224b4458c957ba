/*
 * Runs the bind-phone countdown, reading and changing the fragment's countdown field and the text
 * and enabled state of its code button.
 */
package com.lanlazo.moduel.floatview.account;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks once per second: the first message shows "60s", then "59s" down to "1s". One second later
 * the button is re-enabled and the count is reset to 60.
 */
class BindPhoneCountdownHandler extends Handler {
    final BindPhoneFragment fragment;

    BindPhoneCountdownHandler(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A count of 0 or less ends the countdown at once.
        if (this.fragment.countdown > 0) {
            this.fragment.getCodeButton.setText(this.fragment.countdown + "s");
            this.fragment.countdown--;
            // Reschedules through the fragment's countdownHandler; the return skips the reset
            // below while ticks remain.
            this.fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        this.fragment.getCodeButton.setText("获取验证码");
        this.fragment.getCodeButton.setEnabled(true);
        this.fragment.countdown = 60;
    }
}
