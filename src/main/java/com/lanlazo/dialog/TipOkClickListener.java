/*
 * Default OK-button handler for TipDialog that closes it, until setOkButton supplies a non-null
 * listener.
 */
package com.lanlazo.dialog;

import android.view.View;

class TipOkClickListener implements View.OnClickListener {
    final TipDialog dialog;

    TipOkClickListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
