/*
 * Reacts to a saved account being deleted from the LoginDialog drop-down list. It clears the
 * fields if they showed that account, closes the popup, and then either hides the drop icon or
 * refills the fields from the first remaining account. It reads and writes LoginDialog's
 * package-private fields directly.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;
import android.view.View;

import com.lanlazo.moduel.account.OnAccountDeleteListener;

class AccountSelectListener implements OnAccountDeleteListener {
    final LoginDialog loginDialog;

    AccountSelectListener(LoginDialog dialog) {
        this.loginDialog = dialog;
    }

    @Override // com.lanlazo.moduel.account.OnAccountDeleteListener
    public void onAccountDeleted(String account, boolean empty) {
        String name = this.loginDialog.usernameEdit.getText().toString();
        // Clears only when the typed name matches the deleted account exactly; an empty field is
        // left alone.
        if (!TextUtils.isEmpty(name) && name.equals(account)) {
            this.loginDialog.usernameEdit.setText("");
            this.loginDialog.passwordEdit.setText("");
        }
        if (this.loginDialog.accountPopup != null && this.loginDialog.accountPopup.isShowing()) {
            this.loginDialog.accountPopup.dismiss();
        }
        // empty is true when no accounts remain. Otherwise accounts.get(0) is shown, and a
        // non-empty saved password puts SPECIAL_PWD_TAG in the password field instead of the
        // stored value.
        if (empty) {
            this.loginDialog.dropIcon.setVisibility(View.INVISIBLE);
        } else if (this.loginDialog.accounts != null && this.loginDialog.accounts.size() > 0) {
            String username = this.loginDialog.accounts.get(0).loginName;
            this.loginDialog.savedPassword = this.loginDialog.accounts.get(0).password;
            this.loginDialog.usernameEdit.setText(username);
            if (!TextUtils.isEmpty(this.loginDialog.savedPassword)) {
                this.loginDialog.passwordEdit.setText(LoginDialog.SPECIAL_PWD_TAG);
            }
        }
    }
}
