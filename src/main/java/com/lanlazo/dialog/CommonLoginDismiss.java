/*
 * Login-success hook handed to the common login dialog; when invoked it closes the quick-register
 * dialog's inner dialog field, but only if that field is set.
 */
package com.lanlazo.dialog;

import com.lanlazo.moduel.callback.LoginSuccessCallback;

class CommonLoginDismiss implements LoginSuccessCallback {
    final QuickRegisterDialog dialog;

    CommonLoginDismiss(QuickRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (dialog.dialog != null)
            dialog.dialog.dismiss();
    }
}
