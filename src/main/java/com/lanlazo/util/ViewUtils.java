package com.lanlazo.util;

import android.content.Context;
import android.view.View;

/**
 * 按资源名称查找资源id, 按id查找View
 */
public class ViewUtils {

    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdResId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayoutResId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getStyleResId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static int getColorResId(Context context, String name) {
        return getResId(context, name, "color");
    }
}
