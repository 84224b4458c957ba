/*
 * Click listener that forwards any click on its view to the RealNameInfoFragment it was built
 * with, which closes that page.
 */
package com.lanlazo.moduel.floatview.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RealNameInfoFragment fragment;

    BackClickListener(RealNameInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closePage();
    }
}
