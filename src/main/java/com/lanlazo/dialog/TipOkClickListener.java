package com.lanlazo.dialog;

import android.view.View;

class TipOkClickListener implements View.OnClickListener {
    final TipDialog dialog1;

    TipOkClickListener(TipDialog tipDialog) {
        this.dialog1 = tipDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog1.dismiss();
    }
}
