/*
 * Main-looper handler that drives FloatView's idle, settle and snap-animation states by reading
 * and writing the view's package-private fields. Idle and settle messages arrive from Timer tasks,
 * and each animation frame reposts itself through MoveRunnable until the last one.
 */
package com.lanlazo.moduel.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FloatViewHandler extends Handler {
    final FloatView floatView;

    FloatViewHandler(FloatView floatView, Looper looper) {
        super(looper);
        this.floatView = floatView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Dims the logo and hands control from the idle timer to the 600 ms expand timer.
            case FloatView.MSG_IDLE:
                floatView.sideIconShown = false;
                floatView.setImageResource(floatView.darkLogoRes);
                floatView.cancelIdleTimer();
                floatView.startExpandTimer();
                break;
            case FloatView.MSG_SETTLE:
                floatView.cancelExpandTimer();
                floatView.settled = true;
                floatView.sideIconShown = true;
                floatView.updateDarkIcon();
                break;
            case FloatView.MSG_ANIMATE:
                floatView.sideIconShown = false;
                // One message after the last frame, animFrame equals animSteps + 1, so clicks are
                // re-enabled and the check below ends the chain.
                if (floatView.animFrame == floatView.animSteps + 1) {
                    floatView.clickEnabled = true;
                }

                // Example: 20 frames per half width, distance 540 and width 1080 give 20 frames 16 ms apart.
                // Frame k is the start minus k/20 of the distance.
                floatView.animSteps = (int) (floatView.snapFramesPerHalfWidth * 2 * Math.abs(floatView.animDistance) / floatView.screenWidth);
                if (floatView.animFrame <= floatView.animSteps) {
                    // Example: start 300, distance 300 and 10 steps put frame 5 at 150 and frame
                    // 10 at 0, the target.
                    floatView.layoutParams.x = (int) (floatView.dragStartX - floatView.animFrame * floatView.animDistance / floatView.animSteps);
                    floatView.windowManager.updateViewLayout(floatView, floatView.layoutParams);
                    floatView.animFrame++;
                    floatView.handler.postDelayed(new MoveRunnable(this), FloatView.ANIM_DELAY);
                }
        }

    }
}
