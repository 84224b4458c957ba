/*
 * Draggable floating icon shown in its own window through WindowManager: dragging moves the
 * window, and releasing after a drag animates it to the nearer side edge. The animation runs on
 * the main looper: updatePosition posts AnimateRunnable, and FloatViewHandler steps the shared
 * fields animFrame, animSteps, animDistance and dragStartX, rescheduling itself through
 * MoveRunnable. Idle handling chains two java.util.Timer tasks, 3000 ms to MSG_IDLE (dark logo)
 * and then 600 ms to MSG_SETTLE (side icon). Those tasks only post messages, so every view change
 * stays on the main thread. A touch down cancels both timers, and a release after a drag restarts
 * the idle one.
 */
package com.lanlazo.moduel.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlazo.screen.ScreenUtil;
import com.lanlazo.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends ImageView {
    /**
     * Milliseconds between snap-animation frames, roughly 60 frames per second.
     */
    static final int ANIM_DELAY = 16;
    /**
     * Message codes switched on in FloatViewHandler: idle dims the logo, settle shows the side
     * icon, animate draws one frame.
     */
    static final int MSG_SETTLE = 1;
    static final int MSG_ANIMATE = 2;
    static final int MSG_IDLE = 0;

    /**
     * Animation state shared with FloatViewHandler: the current frame index, the total distance
     * from start to target, and the step count recomputed on each frame.
     */
    int animFrame;
    float animDistance;
    int animSteps;
    private TimerTask expandTask;
    private TimerTask idleTask;
    private Timer expandTimer;
    private Timer idleTimer;
    boolean settled;
    /**
     * Resting position; after a drag release these hold the snap target rather than the live
     * animated x.
     */
    private float floatX;
    private float floatY;
    private float touchDownX;
    private float touchDownY;
    /**
     * Raw screen coordinates of the current event; on a drag release rawTouchX is overwritten with
     * the snap target.
     */
    private float rawTouchX;
    private float rawTouchY;
    private int darkRightRes;
    private int darkLeftRes;
    /**
     * Set by the cancel methods, so a timer task whose run has already begun skips posting its
     * message.
     */
    boolean idleSuspended;
    float dragStartX;
    int screenWidth;
    /**
     * True only after MSG_SETTLE has shown the side icon; each touch or idle message clears it.
     */
    boolean sideIconShown;
    boolean expandPaused;
    boolean touching;
    private boolean snapping;
    private boolean onRightSide = false;
    int snapFramesPerHalfWidth;
    private NoDuplicateClickListener clickListener;
    private boolean touchMoved = false;
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    /**
     * False while a snap animation runs; the handler restores it after the last frame, and so does
     * a touch down.
     */
    boolean clickEnabled = true;
    private int logoRes;
    int darkLogoRes;
    private int edgeMarginY;
    private int edgeMarginX;
    /**
     * Bound to the main looper so that messages posted from Timer threads are handled on the UI
     * thread.
     */
    Handler handler = new FloatViewHandler(this, Looper.getMainLooper());

    public FloatView(Context context, WindowManager.LayoutParams wmParams, WindowManager wm) {
        super(context);
        windowManager = wm;
        logoRes = resourceId("yh_float_logo");
        darkLogoRes = resourceId("yh_float_logo_dark");
        layoutParams = wmParams;
        touchMoved = false;
        // Any orientation other than landscape or portrait leaves snapFramesPerHalfWidth at 0.
        // A snap across half the screen width takes this many frames.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            snapFramesPerHalfWidth = 20;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            snapFramesPerHalfWidth = 12;
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The passed params are filled in place and kept as layoutParams, so later
        // updateViewLayout calls reuse the same object.
        wmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        wmParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE with NOT_TOUCH_MODAL lets touches outside this window reach the windows
        // behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // With LEFT|TOP, x and y are offsets from the top-left corner, which the snap arithmetic
        // assumes.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        floatX = ScreenUtil.getFloatX(this.getContext());
        floatY = ScreenUtil.getFloatY(this.getContext());

        //定义浮动窗口初始位置
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Any positive saved x becomes the display width; for example, a saved 37 on a 1080-wide
        // display gives x = 1080.
        if (floatX > 0) {
            floatX = screenWidth;
        }
        onRightSide = !ScreenUtil.isFloatOnLeft(this.getContext());
        wmParams.x = (int) floatX;
        wmParams.y = (int) floatY;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setImageResource(logoRes);
        // The idle countdown starts as soon as the view is built.
        startIdleTimer();
    }

    private int resourceId(String name) {
        return ViewUtils.getDrawableId(getContext(), name);
    }

    /**
     * Chooses the side icon from onRightSide and caches the looked-up id; a cached 0 triggers
     * another lookup on the next call.
     */
    final void updateDarkIcon() {
        int drawableId;
        if (onRightSide) {
            if (darkRightRes == 0) {
                darkRightRes = resourceId("yh_float_dark_right");
            }
            drawableId = darkRightRes;
        } else {
            if (darkLeftRes == 0) {
                darkLeftRes = resourceId("yh_float_dark_left");
            }
            drawableId = darkLeftRes;
        }
        setImageResource(drawableId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset on every event: snapping becomes true only on the release-after-drag path below,
        // so MOVE always drags directly.
        sideIconShown = false;
        touching = true;
        snapping = false;
        dragStartX = 0.0F;
        rawTouchX = event.getRawX();
        rawTouchY = event.getRawY();
        // Re-read on each event, so a rotation is reflected in the midpoint here and in the
        // handler's step count.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        int action = event.getAction();
        float middle;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!clickEnabled) {
                    // A touch during a snap ends it at its edge at once: its frames would read the
                    // start cleared above.
                    handler.removeCallbacksAndMessages(null);
                    // floatX holds the previous snap target, so the window jumps straight to where
                    // the animation was heading.
                    layoutParams.x = (int) floatX;
                    windowManager.updateViewLayout(this, layoutParams);
                    clickEnabled = true;
                }
                touchMoved = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Both cancels set their flags first, so neither the dim nor the settle can fire
                // while the finger is down.
                cancelIdleTimer();
                cancelExpandTimer();
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Integer division: a width of 1081 gives a middle of 540.
                middle = screenWidth / 2;
                if (touchMoved) {
                    snapping = true;
                    touchMoved = false;
                    // Example with width 1080: a release at raw x 400 snaps left to 0, and one at
                    // 700 snaps right.
                    if (rawTouchX <= middle) {
                        dragStartX = rawTouchX - touchDownX;
                        rawTouchX = 0;
                        onRightSide = false;
                    } else {
                        dragStartX = rawTouchX;
                        // Example: width 1080, touch offset 30 and view width 100 give a target of
                        // 1210, past the display width.
                        rawTouchX = screenWidth + touchDownX + this.getWidth();
                        onRightSide = true;
                    }

                    // Must run before floatX is set; updatePosition reads rawTouchX as the
                    // animation target.
                    updatePosition();
                    floatX = rawTouchX;
                    floatY = rawTouchY - touchDownY;
                    startIdleTimer();
                } else {
                    // No drag beyond the slop counts as a tap: the normal logo returns and the
                    // listener receives the click.
                    setImageResource(logoRes);
                    if (clickListener != null && clickEnabled) {
                        clickListener.onClick(this);
                    }
                }

                touchDownY = 0.0F;
                touchDownX = 0.0F;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = Math.abs((int) (event.getX() - touchDownX));
                int moveY = Math.abs((int) (event.getY() - touchDownY));
                // The 5-pixel slop is measured in view coordinates from the down point on either
                // axis; smaller jitter stays a tap.
                if (moveX > 5 || moveY > 5) {
                    touchMoved = true;
                    setImageResource(logoRes);
                    updatePosition();
                }
        }

        return true;
    }

    private void updatePosition() {
        // In snapping mode it only seeds the animation and lets the handler move the window;
        // otherwise it moves the window at once.
        if (snapping) {
            clickEnabled = false;
            // Positive for a leftward snap: a start of 300 and a target of 0 give 300, which the
            // handler subtracts frame by frame.
            animDistance = dragStartX - rawTouchX;
            animFrame = 0;
            layoutParams.y = (int) (rawTouchY - touchDownY);
            handler.postDelayed(new AnimateRunnable(this), ANIM_DELAY);
        } else {
            // Keeps the point under the finger at the same offset inside the view while dragging.
            layoutParams.x = (int) (rawTouchX - touchDownX);
            layoutParams.y = (int) (rawTouchY - touchDownY);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public boolean isOnRightSide() {
        return onRightSide;
    }

    public boolean isSettled() {
        return settled;
    }

    /**
     * Each call creates a new Timer with its own thread; the flag is cleared before scheduling so
     * the new task can post.
     */
    public void startIdleTimer() {
        idleSuspended = false;
        idleTimer = new Timer();
        idleTask = new EdgeHideTask(this);
        idleTimer.schedule(idleTask, 3000L);
    }

    /**
     * Sets the flag before cancelling and nulls both references, so repeated calls only set the
     * flag again.
     */
    public void cancelIdleTimer() {
        idleSuspended = true;
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }

        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }

    }

    public void startExpandTimer() {
        expandPaused = false;
        expandTimer = new Timer();
        expandTask = new ExpandTimerTask(this);
        expandTimer.schedule(expandTask, 600L);
    }

    public void cancelExpandTimer() {
        expandPaused = true;
        if (expandTimer != null) {
            expandTimer.cancel();
            expandTimer = null;
        }

        if (expandTask != null) {
            expandTask.cancel();
            expandTask = null;
        }

    }

    /**
     * Re-applies the side-specific icon only while the settled state is showing it.
     */
    public void refreshIcon() {
        if (sideIconShown) {
            updateDarkIcon();
        }

    }

    /**
     * Returns the stored position, which after a drag is the snap target rather than the live
     * window x.
     */
    public float getFloatX() {
        return floatX;
    }

    public float getFloatY() {
        return floatY;
    }

    public void setNoDuplicateClickListener(NoDuplicateClickListener listener) {
        clickListener = listener;
    }
}
