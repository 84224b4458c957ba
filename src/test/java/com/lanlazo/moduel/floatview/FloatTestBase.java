/*
 * Helpers for the float-ball and float-menu tests. ball finds the FloatView among the views held
 * by Robolectric's window-manager shadow. openMenu builds the menu activity directly and clicks
 * the tab it needs. view, shown and text resolve views by their resource id names.
 */
package com.lanlazo.moduel.floatview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yanfengapplication.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A new user quick-registered, then the ball and its menu as the user reaches them. */
public abstract class FloatTestBase extends AppTestBase {
    /** The ball among the windows of the display, or null. */
    protected FloatView ball() {
        // The ball is added through the window manager, not into the activity layout, so it is
        // found among the shadow's views.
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
            // Index 0 is blank because tab 0 shows without a click. Values 1-3 click the matching
            // tab, and values above 3 throw ArrayIndexOutOfBoundsException.
            view(menu, new String[]{"", "yh_menu_tab_gift", "yh_menu_tab_notice", "yh_menu_tab_kf"}[tab]).performClick();
        }
        idle(0);
        return menu;
    }

    protected static <T extends View> T view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** A view of the pane now shown in the frame (hidden fragment panes are GONE). */
    protected static <T extends View> T shown(Activity activity, String frameId, String idName) {
        ViewGroup frame = view(activity, frameId);
        for (int i = 0; i < frame.getChildCount(); i++) {
            // Only the first VISIBLE child is searched. If no child is visible, or that pane lacks
            // the id, the result is null.
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return frame.getChildAt(i).findViewById(
                        activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
            }
        }
        return null;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
