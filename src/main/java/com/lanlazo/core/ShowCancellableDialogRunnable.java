/*
 * Shows a BaseDialog's AlertDialog. showCancelable posts it through runOnUiThread.
 */
package com.lanlazo.core;

class ShowCancellableDialogRunnable implements Runnable {
    final BaseDialog dialog;

    ShowCancellableDialogRunnable(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void run() {
            this.dialog.dialog.show();
    }
}
