/*
 * UI-thread runnable that tells the user the account screenshot was saved to the gallery. It
 * checks the activity again because it runs later than SaveScreenshotTask's own check.
 */
package com.lanlazo.dialog;

import com.lanlazo.util.ToastUtils;

class ScreenshotSavedToast implements Runnable {
    final SaveScreenshotTask task;

    ScreenshotSavedToast(SaveScreenshotTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.dialog.activity != null)
            ToastUtils.showShortToast(task.dialog.activity,
                    "账号密码截图已保存到您的手机相册中");
    }
}
