/*
 * Tests the notice dialog shown after login and the floating ball. touch sends a down, move and up
 * sequence, so a short move acts as a tap and a long one as a drag. The drag tests check which
 * edge the ball snaps to, how a tap cuts a slide short, and that a rotation keeps the side. The
 * last test checks the dimming images and that a tap starts FloatMenuActivity.
 */
package com.lanlazo.moduel.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;

/** The notice after login, and the floating ball. */
public class FloatViewTest extends FloatTestBase {

    /**
     * Down at (fromX, 10), then move and up at (toX, y), 50 ms apart.
     */
    private static void touch(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private int icon(FloatView ball) {
        // Drawables are compared by the resource id that ShadowDrawable records when they are
        // created.
        return ((ShadowDrawable) Shadow.extract(ball.getDrawable())).getCreatedFromResId();
    }

    private int drawable(String name) {
        return main.getResources().getIdentifier(name, "drawable", main.getPackageName());
    }

    @Test
    public void initNoticeShowsAfterLoginAndCloses() {
        server.notice = "本周四停服维护两小时";
        quickRegister();
        Dialog notice = latestDialog();
        assertEquals("本周四停服维护两小时", ((TextView) find(notice, "yh_notice_content")).getText().toString());
        find(notice, "yh_close").performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void noNoticeDialogWhenInitHasNone() {
        server.notice = "";
        quickRegister();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(find(dialog, "yh_notice_content"));
        }
    }

    @Test
    public void ballSnapsToTheEdgeItIsReleasedOnAndKeepsItAfterRotation() {
        quickRegister();
        FloatView ball = ball();
        assertTrue(ball.isAttachedToWindow());
        int width = main.getResources().getDisplayMetrics().widthPixels;

        // Released at three quarters of the width, the ball slides to the right edge.
        touch(ball, 10, width * 3 / 4, 120);
        idle(1000);
        assertTrue(ball.isOnRightSide());
        assertTrue(ball.layoutParams.x >= width - ball.getWidth());
        assertEquals(110, ball.layoutParams.y);

        touch(ball, 10, width / 4, 200);
        // After 32 ms the slide toward the left is still running when the next touch lands.
        idle(32);
        touch(ball, 10, 12, 12); // a tap while it still slides ends the slide at that edge
        idle(1000);
        assertFalse(ball.isOnRightSide());
        assertEquals(0, ball.layoutParams.x);

        touch(ball, 10, width - 20, 120);
        idle(1000);
        // Switching to landscape and sending the configuration change replaces the ball with a new
        // FloatView. The new ball must keep the right side and the y position.
        RuntimeEnvironment.setQualifiers("+land");
        main.onConfigurationChanged(main.getResources().getConfiguration());
        idle(0);
        FloatView again = ball();
        assertNotSame(ball, again);
        assertFalse(ball.isAttachedToWindow());
        assertTrue(again.isOnRightSide());
        assertEquals(main.getWindowManager().getDefaultDisplay().getWidth(), again.layoutParams.x);
        assertEquals(110, again.layoutParams.y);
    }

    @Test
    public void untouchedBallDimsToItsSideAndATapOpensTheMenu() {
        server.notice = "";
        quickRegister();
        FloatView ball = ball();
        assertEquals(drawable("yh_float_logo"), icon(ball));
        // Left untouched, the ball first changes to the dark logo, then once settled to the dark
        // left-edge image.
        waitFor(() -> icon(ball) == drawable("yh_float_logo_dark"));
        waitFor(ball::isSettled);
        assertEquals(drawable("yh_float_dark_left"), icon(ball));

        ShadowActivity shadow = shadowOf(main);
        // Drains activities started earlier, so the next one read is the one this tap starts.
        while (shadow.getNextStartedActivity() != null) {
        }
        touch(ball, 10, 12, 12);
        assertEquals(drawable("yh_float_logo"), icon(ball));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(FloatMenuActivity.class.getName(), started.getComponent().getClassName());
    }
}
