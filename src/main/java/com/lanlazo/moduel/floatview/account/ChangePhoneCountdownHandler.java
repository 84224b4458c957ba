/*
 * Runs both get-code button countdowns of ChangePhoneFragment on one Handler, telling them apart
 * by message code. A message with a positive count shows it, decrements it and reposts itself one
 * second later. A message that finds zero restores the label, re-enables the button and resets the
 * count to 60.
 */
package com.lanlazo.moduel.floatview.account;

import android.os.Handler;
import android.os.Message;

class ChangePhoneCountdownHandler extends Handler {
    final ChangePhoneFragment fragment;

    ChangePhoneCountdownHandler(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == ChangePhoneFragment.OLD_PHONE_WHAT) {
            // Example: starting from 60, the button shows 60s, 59s, and so on down to 1s over
            // sixty messages. The next message, about 60 seconds after the first, finds 0 and ends
            // the loop.
            if (this.fragment.oldCountdown > 0) {
                this.fragment.oldGetCodeButton.setText(this.fragment.oldCountdown + "s");
                this.fragment.oldCountdown--;
                this.fragment.countdownHandler.sendEmptyMessageDelayed(ChangePhoneFragment.OLD_PHONE_WHAT, 1000);
                return;
            }
            this.fragment.oldGetCodeButton.setText("获取验证码");
            this.fragment.oldGetCodeButton.setEnabled(true);
            this.fragment.oldCountdown = 60;
        } else if (msg.what == ChangePhoneFragment.NEW_PHONE_WHAT) {
            if (this.fragment.newCountdown > 0) {
                this.fragment.newGetCodeButton.setText(this.fragment.newCountdown + "s");
                this.fragment.newCountdown--;
                this.fragment.countdownHandler.sendEmptyMessageDelayed(ChangePhoneFragment.NEW_PHONE_WHAT, 1000);
                return;
            }
            this.fragment.newGetCodeButton.setText("获取验证码");
            this.fragment.newGetCodeButton.setEnabled(true);
            this.fragment.newCountdown = 60;
        }
    }
}
