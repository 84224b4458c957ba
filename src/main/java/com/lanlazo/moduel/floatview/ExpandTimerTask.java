/*
 * Runs on the expand Timer thread and posts MSG_SETTLE unless cancelExpandTimer has already set
 * expandPaused.
 */
package com.lanlazo.moduel.floatview;

import java.util.TimerTask;

class ExpandTimerTask extends TimerTask {
    final FloatView floatView;

    ExpandTimerTask(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        if (!floatView.expandPaused) {
            floatView.handler.sendEmptyMessage(FloatView.MSG_SETTLE);
        }

    }
}
