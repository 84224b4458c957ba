package com.example.yanfengapplication;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, as the phone would run it: the SDK server stand-in on 127.0.0.1, MyApplication,
 * then MainActivity from the launcher, the main looper run until the first dialog shows. Prints the
 * texts on screen and writes PNGs of the activity and the dialog under target/. Not part of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        MainActivity activity = startApp();
        Dialog dialog = latestDialog();
        System.out.println("== SDK server stand-in: " + server.baseUrl());
        System.out.println("== Activity: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        System.out.println("== Dialog:");
        printTexts(dialog.getWindow().getDecorView(), "  ");
        writePng(activity.getWindow().getDecorView(), new File("target/start-activity.png"));
        writePng(dialog.getWindow().getDecorView(), new File("target/start-dialog.png"));
        System.out.println("== Wrote target/start-activity.png and target/start-dialog.png");
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void writePng(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
