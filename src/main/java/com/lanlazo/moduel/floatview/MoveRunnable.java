/*
 * Posted between snap frames; each run sends the next MSG_ANIMATE through the view's handler to
 * continue the animation.
 */
package com.lanlazo.moduel.floatview;

class MoveRunnable implements Runnable {
    final FloatViewHandler floatViewHandler;

    MoveRunnable(FloatViewHandler handler) {
        floatViewHandler = handler;
    }

    @Override
    public void run() {
        floatViewHandler.floatView.handler.sendEmptyMessage(FloatView.MSG_ANIMATE);
    }
}
