package com.lanlazo.dialog;

import android.view.View;

class TipCancelClickListener implements View.OnClickListener {
    final TipDialog dialog1;

    TipCancelClickListener(TipDialog dialog) {
        this.dialog1 = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog1.dismiss();
    }
}
