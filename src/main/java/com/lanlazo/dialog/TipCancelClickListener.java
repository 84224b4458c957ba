/*
 * Default cancel-button handler for TipDialog that closes it; setCancelButton replaces it when
 * given a non-null listener.
 */
package com.lanlazo.dialog;

import android.view.View;

class TipCancelClickListener implements View.OnClickListener {
    final TipDialog dialog;

    TipCancelClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
