/*
 * Delivers the first snap-animation frame message to the view's handler when its delayed post
 * runs.
 */
package com.lanlazo.moduel.floatview;

class AnimateRunnable implements Runnable {
    final FloatView floatView;

    AnimateRunnable(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        floatView.handler.sendEmptyMessage(FloatView.MSG_ANIMATE);
    }
}
