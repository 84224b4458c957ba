/*
 * Runs on the idle Timer thread and posts MSG_IDLE to the main-looper handler unless the view is
 * touched or idling was cancelled.
 */
package com.lanlazo.moduel.floatview;

import java.util.TimerTask;

class EdgeHideTask extends TimerTask {
    final FloatView floatView;

    EdgeHideTask(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        if (!floatView.touching && !floatView.idleSuspended) {
            floatView.handler.sendEmptyMessage(FloatView.MSG_IDLE);
        }

    }
}
