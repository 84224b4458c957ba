/*
 * Puts the down arrow back on LoginDialog's drop icon whenever the saved-account popup closes,
 * undoing the up arrow set when it opened.
 */
package com.lanlazo.dialog;

import android.widget.PopupWindow;

import com.lanlazo.util.ViewUtils;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginDialog dialog;

    PopupDismissListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        this.dialog.dropIcon.setImageResource(ViewUtils.getDrawableId(this.dialog.activity, "yh_drop_down_icon"));
    }
}
