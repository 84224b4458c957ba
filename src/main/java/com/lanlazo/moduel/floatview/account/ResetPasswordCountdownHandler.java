/*
 * Runs the get-code countdown on the fragment's button, one message per second. Each message shows
 * the remaining seconds and schedules the next one. At zero it restores the label, re-enables the
 * button and resets the count for the next request.
 */
package com.lanlazo.moduel.floatview.account;

import android.os.Handler;
import android.os.Message;

class ResetPasswordCountdownHandler extends Handler
{
    final ResetPasswordFragment owner;
    
    ResetPasswordCountdownHandler(ResetPasswordFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Starting from 60, sixty messages show 60s down to 1s; the next one finds 0 and takes the
        // else branch.
        if (owner.countdown > 0)
        {
            owner.getCodeButton.setText(owner.countdown + "s");
            owner.countdown--;
            owner.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        } 
        else
        {
            owner.getCodeButton.setText("获取验证码");
            owner.getCodeButton.setEnabled(true);
            owner.countdown = 60;
        }
    }
}
