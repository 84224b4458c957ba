/*
 * Shows a BaseDialog's AlertDialog. showNotCancelable posts it through runOnUiThread.
 */
package com.lanlazo.core;

class ShowDialogRunnable implements Runnable {

    final BaseDialog dialog;

    ShowDialogRunnable(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void run() {
        this.dialog.dialog.show();
    }
}
