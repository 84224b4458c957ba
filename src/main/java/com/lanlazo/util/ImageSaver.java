package com.lanlazo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.lanlazo.Common.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把View保存为图片
 */
public class ImageSaver {

    /**
     * 把view画成PNG, 存到应用的图片目录, 文件名为name.png
     *
     * @return 图片路径, 失败时为""
     */
    public static String saveViewAsImage(Context context, View view, String name) {
        FileOutputStream out = null;
        try {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return "";
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return "";
            }
            File file = new File(dir, name + ".png");
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(Constant.tagError, "saveViewAsImage: " + e.getMessage());
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
