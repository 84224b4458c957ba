package com.lanlazo.moduel.floatview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yanfengapplication.AppTestBase;
import com.example.yanfengapplication.MainActivity;
import com.lanlazo.util.RapidClickGuard;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

/** A new user quick-registered, then the ball and its menu as the user reaches them. */
public abstract class FloatTestBase extends AppTestBase {
    protected MainActivity main;
    protected String account;

    /** A new process starts with no earlier tap: each test's clock starts at the same time. */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field last = RapidClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000L);
    }

    /** Quick register from the first dialog; returns once the ball is shown. */
    protected void login() {
        main = startApp();
        Dialog register = latestDialog();
        account = ((EditText) find(register, "yh_quick_register_edit_user")).getText().toString();
        ((CheckBox) find(register, "yh_login_cbx")).setChecked(true);
        find(register, "yh_quick_register").performClick();
        waitFor(() -> ball() != null);
    }

    /** The ball among the windows of the display, or null. */
    protected FloatView ball() {
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    /** The float menu as the ball's tap starts it, on the given tab (0 账号, 1 礼包, 2 公告, 3 客服). */
    protected FloatMenuActivity openMenu(int tab) {
        FloatMenuActivity menu = Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        if (tab > 0) {
            view(menu, new String[]{"", "yh_menu_tab_gift", "yh_menu_tab_notice", "yh_menu_tab_kf"}[tab]).performClick();
        }
        idle(0);
        return menu;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, String idName) {
        return (T) activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** A view of the pane now shown in the frame (hidden fragment panes are GONE). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T shown(Activity activity, String frameId, String idName) {
        ViewGroup frame = view(activity, frameId);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (T) frame.getChildAt(i).findViewById(
                        activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
            }
        }
        return null;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Lets time pass on the main looper (also past the rapid-click guard). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
