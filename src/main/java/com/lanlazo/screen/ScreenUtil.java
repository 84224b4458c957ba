package com.lanlazo.screen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 浮标位置: 上次的x, y和所在的一侧, 保存在SharedPreferences里
 */
public class ScreenUtil {
    private static final String PREFS_NAME = "yh_float_view";
    private static final String KEY_X = "float_x";
    private static final String KEY_Y = "float_y";
    private static final String KEY_LEFT = "float_on_left";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没保存过时为0, 即左边
     */
    public static float getFloatX(Context context) {
        return prefs(context).getFloat(KEY_X, 0f);
    }

    public static float getFloatY(Context context) {
        return prefs(context).getFloat(KEY_Y, 0f);
    }

    /**
     * 没保存过时在左边
     */
    public static boolean isFloatOnLeft(Context context) {
        return prefs(context).getBoolean(KEY_LEFT, true);
    }

    /**
     * 浮标移除时保存它的位置, 下次显示时从这里开始
     */
    public static void saveFloatPosition(Context context, float x, float y, boolean onLeft) {
        prefs(context).edit()
                .putFloat(KEY_X, x)
                .putFloat(KEY_Y, y)
                .putBoolean(KEY_LEFT, onLeft)
                .apply();
    }
}
