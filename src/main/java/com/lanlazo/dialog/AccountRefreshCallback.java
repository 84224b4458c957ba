/*
 * Bridges a LoginSuccessCallback back to a LoginDialog, so that when another flow calls onDismiss
 * the login dialog reloads its saved accounts into its fields.
 */
package com.lanlazo.dialog;

import com.lanlazo.moduel.callback.LoginSuccessCallback;

class AccountRefreshCallback implements LoginSuccessCallback {
    final LoginDialog loginDialog;

    AccountRefreshCallback(LoginDialog dialog) {
        this.loginDialog = dialog;
    }

    @Override // com.lanlazo.moduel.callback.LoginSuccessCallback
    public void onDismiss() {
        // Refreshes only when loginDialog.dialog is non-null, because refreshAccounts writes to
        // views bound in onDialogReady.
        if (this.loginDialog.dialog != null) {
            this.loginDialog.refreshAccounts();
        }
    }
}
