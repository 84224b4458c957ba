/*
 * Keeps at most one floating button: showFloatView first removes any existing one, then adds a new
 * button to the given activity's window, and hideFloatView stops its timers, saves its position
 * and removes it. Both share the static floatView and windowManager.
 */
package com.lanlazo.moduel.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.lanlazo.Common.SdkState;
import com.lanlazo.screen.ScreenUtil;

/**
 * 浮标的显示、隐藏和旋转后的刷新。同一时间只有一个浮标, 加在显示它的Activity的窗口上。
 */
public class FloatViewHelper {
    private static FloatView floatView;
    private static WindowManager windowManager;

    /**
     * 在activity的窗口上加一个浮标, 点击打开FloatMenuActivity。已有的浮标先移除。
     */
    public static void showFloatView(final Activity activity) {
        hideFloatView();
        windowManager = activity.getWindowManager();
        floatView = new FloatView(activity, new WindowManager.LayoutParams(), windowManager);
        floatView.setNoDuplicateClickListener(new NoDuplicateClickListener() {
            @Override
            public void onSingleClick(View view) {
                activity.startActivity(new Intent(activity, FloatMenuActivity.class));
            }
        });
        windowManager.addView(floatView, floatView.layoutParams);
    }

    /**
     * 浮标当前是否显示
     */
    public static boolean isEnabled() {
        // Reflects only the static reference, which hideFloatView clears.
        return floatView != null;
    }

    /**
     * 屏幕旋转后重新添加, 浮标回到保存的一侧
     */
    public static void refresh(Activity activity) {
        showFloatView(activity);
    }

    /**
     * 保存位置后移除浮标(退出登录时)
     */
    public static void hideFloatView() {
        if (floatView == null) {
            return;
        }
        floatView.cancelIdleTimer();
        floatView.cancelExpandTimer();
        // 只移除SDK当前Activity上的浮标; 更早的Activity上的浮标随那个Activity的窗口一起没了
        if (floatView.getContext() == SdkState.getInstance().getActivity()) {
            ScreenUtil.saveFloatPosition(floatView.getContext(), floatView.getFloatX(), floatView.getFloatY(),
                    !floatView.isOnRightSide());
            windowManager.removeView(floatView);
        }
        // Cleared even when the view was not removed here, so the next show starts fresh.
        floatView = null;
    }
}
