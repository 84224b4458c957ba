/*
 * Fills the login dialog's username and password fields from the saved account picked in the
 * account popup list, then closes that popup.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginDialog loginDialog;

    AccountItemClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes loginDialog.accounts directly, so the popup's adapter must list
        // accounts in that list's order.
        String account = loginDialog.accounts.get(position).loginName;
        loginDialog.usernameEdit.setText(account);
        loginDialog.savedPassword = loginDialog.accounts.get(position).password;
        loginDialog.passwordEdit.setText(loginDialog.savedPassword);
        // A non-empty stored password stays in savedPassword while the field shows SPECIAL_PWD_TAG
        // instead; an empty one leaves the field empty.
        if (!TextUtils.isEmpty(loginDialog.savedPassword)) {
            loginDialog.passwordEdit.setText(LoginDialog.SPECIAL_PWD_TAG);
        }
        if (loginDialog.accountPopup != null) {
            loginDialog.accountPopup.dismiss();
        }
    }
}
