/*
 * Runs two seconds after AutoLoginDialog appears and starts the auto-login, unless the user has
 * already chosen to change user.
 */
package com.lanlazo.dialog;

import com.lanlazo.moduel.account.AccountEntity;

class AutoLoginDelayTask implements Runnable {
    final AccountEntity accountEntity;
    final AutoLoginDialog dialog;

    AutoLoginDelayTask(AutoLoginDialog dialog, AccountEntity accountEntity) {
        this.dialog = dialog;
        this.accountEntity = accountEntity;
    }

    @Override
    public void run() {
        // Double-checked under the dialog's lock, the same monitor AutoLoginDialog.onClick takes.
        // Whichever side locks first sets its flag (canAutoLogin false here, loggingIn true there)
        // and the other side backs out, so auto-login and the manual switch never both proceed.
        if (!this.dialog.loggingIn) {
            synchronized (this.dialog) {
                if (!this.dialog.loggingIn) {
                    this.dialog.canAutoLogin = false;
                    // A finishing activity skips the request, but canAutoLogin has already been
                    // cleared, so a later change-user tap opens nothing.
                    if (!this.dialog.activity.isFinishing()) {
                        this.dialog.changeUserText.setEnabled(false);
                        this.dialog.changeUserText.setText("登录中...");
                        this.dialog.autoLogin(this.accountEntity);
                    }
                }
            }
        }
    }
}
