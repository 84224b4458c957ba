/*
 * Username and password login screen that also offers saved accounts in a drop-down popup.
 * onDialogReady binds the views and fills the fields from the first saved account, and
 * refreshAccounts repeats that fill when AccountRefreshCallback reports a change. showAccountPopup
 * opens the list, wiring AccountSelectListener, PopupDismissListener and AccountItemClickListener
 * back to the package-private fields. onClick validates input and sends the login request, whose
 * reply LoginCallback handles; it also opens the quick-register and reset-password dialogs.
 */
package com.lanlazo.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.YHSdkManager;
import com.lanlazo.core.LoginHandler;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.account.AccountAdapter;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.callback.LoginSuccessCallback;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.InputValidator;
import com.lanlazo.util.RapidClickGuard;
import com.lanlazo.util.ToastUtils;
import com.lanlazo.util.ViewUtils;

import java.util.List;

public class LoginDialog extends LoginHandler implements View.OnClickListener {
    // 使用已保存的密码时, 密码框中显示的占位文本
    static final String SPECIAL_PWD_TAG = "SPECIAL_PWD";
    EditText passwordEdit;
    EditText usernameEdit;
    private ImageView closeButton;
    private ListView accountList;
    private TextView registerText;
    private TextView resetPwdText;
    ImageView dropIcon;
    private TextView goLoginText;
    /**
     * Snapshot of the saved accounts from sdkState, reloaded in onDialogReady and refreshAccounts;
     * entry 0 is the one prefilled.
     */
    List<AccountEntity> accounts;
    PopupWindow accountPopup;
    private View anchorView;
    private AccountAdapter accountAdapter;
    /**
     * Stored password of the prefilled account, as LoginCallback saved it; it is posted as is
     * while the password field still holds SPECIAL_PWD_TAG.
     */
    String savedPassword;
    /**
     * Optional; notified after a successful login, before this dialog closes.
     */
    LoginSuccessCallback successCallback;

    public LoginDialog(LoginCallBack callBack, LoginSuccessCallback successCallback) {
        super(callBack);
        this.successCallback = successCallback;
    }

    /**
     * Package-private so AccountRefreshCallback can call it. It must run after onDialogReady,
     * because it writes to the bound views.
     */
    final void refreshAccounts() {
        accounts = sdkState.getRoleList();
        if (accounts == null || accounts.size() == 0) {
            dropIcon.setVisibility(View.INVISIBLE);
            return;
        }
        dropIcon.setVisibility(View.VISIBLE);
        dropIcon.setImageResource(ViewUtils.getDrawableId(activity, "yh_drop_down_icon"));
        String username = accounts.get(0).loginName;
        savedPassword = accounts.get(0).password;
        usernameEdit.setText(username);
        // Net effect: the field ends up empty or holding SPECIAL_PWD_TAG, never the stored
        // password text.
        passwordEdit.setText(savedPassword);
        if (!TextUtils.isEmpty(savedPassword)) {
            passwordEdit.setText(SPECIAL_PWD_TAG);
        }
    }

    /**
     * Builds a new popup on every open, anchored under anchorView and as wide as it, listing the
     * accounts with the current trimmed username marked as selected.
     */
    private void showAccountPopup() {
        dropIcon.setImageResource(ViewUtils.getDrawableId(activity, "yh_drop_up_icon"));
        View contentView = LayoutInflater.from(activity).inflate(ViewUtils.getLayoutResId(activity, "yh_login_pop_list"), null);
        accountList = contentView.findViewById(ViewUtils.getIdResId(activity, "yh_pop_list"));
        accountAdapter = new AccountAdapter(activity, accounts, new AccountSelectListener(this));
        String current = usernameEdit.getText().toString().trim();
        accountAdapter.setSelectedName(current);
        accountList.setAdapter(accountAdapter);
        accountPopup = new PopupWindow(contentView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(false);
        accountPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dropIcon.setImageResource(ViewUtils.getDrawableId(activity, "yh_drop_up_icon"));
        accountPopup.showAsDropDown(anchorView);
        accountPopup.update();
        // The dismiss listener puts back the down arrow that replaced the up arrow set here.
        accountPopup.setOnDismissListener(new PopupDismissListener(this));
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
    }

    @Override // com.lanlazo.core.BaseDialog
    public String getLayoutName() {
        return "yh_login_dialog";
    }

    @Override // com.lanlazo.core.BaseDialog
    public void onDialogReady() {
        closeButton = findViewByName("yh_base_top_close");
        closeButton.setVisibility(View.GONE);
        anchorView = findViewByName("yh_login_anchor");
        dropIcon = findViewByName("yh_login_drop");
        usernameEdit = findViewByName("yh_quick_register_edit_user");
        passwordEdit = findViewByName("yh_edit_pwd");
        registerText = findViewByName("yh_quick_register");
        resetPwdText = findViewByName("yh_reset_pwd");
        goLoginText = findViewByName("yh_go_login");
        closeButton.setOnClickListener(this);
        dropIcon.setOnClickListener(this);
        registerText.setOnClickListener(this);
        resetPwdText.setOnClickListener(this);
        goLoginText.setOnClickListener(this);
        accounts = sdkState.getRoleList();
        if (accounts == null || accounts.size() == 0) {
            dropIcon.setVisibility(View.INVISIBLE);
        } else {
            dropIcon.setVisibility(View.VISIBLE);
            dropIcon.setImageResource(ViewUtils.getDrawableId(activity, "yh_drop_down_icon"));
            String username = accounts.get(0).loginName;
            savedPassword = accounts.get(0).password;
            usernameEdit.setText(username);
            passwordEdit.setText(savedPassword);
            if (!TextUtils.isEmpty(savedPassword)) {
                passwordEdit.setText(SPECIAL_PWD_TAG);
            }
        }
        refreshAccounts();
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == dropIcon) {
            // RapidClickGuard.isFastClick gates each action, so a double tap cannot open two
            // popups or send two requests.
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            showAccountPopup();
        } else if (view != registerText) {
            if (view == resetPwdText) {
                if (RapidClickGuard.isFastClick()) {
                    return;
                }
                // AccountRefreshCallback makes this dialog reload its saved accounts when the
                // reset-password dialog calls onDismiss.
                new ResetPasswordDialog(this.callback, new AccountRefreshCallback(this)).showNotCancelable();
            } else if (view == goLoginText) {
                if (RapidClickGuard.isFastClick()) {
                    return;
                }
                String usernameStr = this.usernameEdit.getText().toString().trim();
                String passwordStr = this.passwordEdit.getText().toString().trim();
                // After trimming, the username must be 5 to 12 characters and the password 6 to
                // 16; SPECIAL_PWD_TAG has 11 characters, so a prefilled field passes.
                if (!InputValidator.isLengthInRange(usernameStr, 5, 12)) {
                    ToastUtils.showShortToast(activity, "用户名需要输入5-12位");
                } else if (!InputValidator.isLengthInRange(passwordStr, 6, 16)) {
                    ToastUtils.showShortToast(activity, "密码需要输入6-16位");
                } else {
                    // If the field shows SPECIAL_PWD_TAG, savedPassword is posted exactly as
                    // stored; any other text goes through CryptoUtil.encrypt first. The same
                    // postPwd is handed to LoginCallback, which saves it as the account's
                    // password.
                    String postPwd = SPECIAL_PWD_TAG.equals(passwordStr) ? savedPassword : CryptoUtil.encrypt(passwordStr);
                    RequestParams params = new RequestParams();
                    params.put(ApiUrls.loginNameKey, usernameStr);
                    params.put(ApiUrls.passwordKey, postPwd);
                    params.put(ApiUrls.appIdKey, sdkState.getStatus() + "");
                    params.put(ApiUrls.oaidKey, YHSdkManager.getOaid());
                    // Shared loading dialog; LoginCallback closes it on every outcome.
                    LoadingDialog.show(activity);
                    HttpRequest.login(params, new LoginCallback(this, usernameStr, postPwd));
                }
            }
        } else if (RapidClickGuard.isFastClick()) {
            return;
        } else {
            // Quick register replaces this dialog: it is shown first, then this one is dismissed.
            new QuickRegisterDialog(callback).showNotCancelable();
            dismiss();
        }
    }
}
