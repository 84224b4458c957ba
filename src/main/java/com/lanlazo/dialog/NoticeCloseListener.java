/*
 * Click listener that closes the notice dialog it was built with, attached to NoticeDialog's close
 * image.
 */
package com.lanlazo.dialog;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeCloseListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
