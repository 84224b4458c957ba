package com.lanlazo.moduel.floatview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.yanfengapplication.AppTestBase;
import com.example.yanfengapplication.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** A new user quick-registered, then the ball and its menu as the user reaches them. */
public abstract class FloatTestBase extends AppTestBase {
    protected MainActivity main;
    protected String account;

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

    /** Lets time pass on the main looper (also past the rapid-click guard). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
