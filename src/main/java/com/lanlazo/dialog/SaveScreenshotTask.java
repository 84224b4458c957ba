/*
 * Background job started by QuickRegisterDialog.saveScreenshot. It renders the given view to an
 * image through ImageSaver under the user name and treats a non-empty result as success, posting
 * ScreenshotSavedToast to the UI thread.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;
import android.view.View;

import com.lanlazo.util.ImageSaver;

class SaveScreenshotTask implements Runnable {
    final QuickRegisterDialog dialog;
    final View view;
    final String username;

    SaveScreenshotTask(QuickRegisterDialog dialog, View view, String userName) {
        this.dialog = dialog;
        this.view = view;
        this.username = userName;
    }

    @Override
    public void run() {
        // All work is skipped when the dialog has no activity.
        if (dialog.activity != null) {
            String result = ImageSaver.saveViewAsImage(
                    dialog.activity.getApplicationContext(), view, username);
            if (!TextUtils.isEmpty(result))
                dialog.activity.runOnUiThread(new ScreenshotSavedToast(this));
        }
    }
}
