/*
 * Offers one-tap registration with a generated user name and password that the user may edit, plus
 * links to the agreement, the common login dialog and the phone dialog. onDialogReady fills the
 * fields and wires the clicks. onClick validates the input, encrypts the password and sends the
 * register request, and QuickRegisterCallback completes the flow. The helper classes in this
 * package reach back into this dialog's dialog field, activity, sdkState and saveScreenshot.
 */
package com.lanlazo.dialog;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.YHSdkManager;
import com.lanlazo.core.LoginHandler;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.IdGenerator;
import com.lanlazo.util.InputValidator;
import com.lanlazo.util.RapidClickGuard;
import com.lanlazo.util.ToastUtils;

import java.util.regex.Pattern;

public class QuickRegisterDialog extends LoginHandler implements View.OnClickListener{
    private ImageView ivClose;
    private EditText etUsername;
    private EditText etPassword;
    CheckBox cbAgree;
    private TextView tvAgreement;
    private TextView tvRegister;
    private TextView tvGoCommon;
    private TextView tvGoPhone;

    public QuickRegisterDialog(LoginCallBack callback) {
        super(callback);
    }

    @Override
    public String getLayoutName() {
        return "yh_quick_register_dialog";
    }

    @Override
    public void onDialogReady() {
        // The close icon is hidden, so this dialog shows no close button of its own.
        ivClose = findViewByName("yh_base_top_close");ivClose.setVisibility(View.GONE);
        etUsername = findViewByName("yh_quick_register_edit_user");
        etPassword = findViewByName("yh_edit_pwd");
        cbAgree = findViewByName("yh_login_cbx");
        tvAgreement = findViewByName("yh_login_agreement");
        tvRegister = findViewByName("yh_quick_register");
        tvGoCommon = findViewByName("yh_go_common_login");
        tvGoPhone = findViewByName("yh_go_phone_login");

        cbAgree.setOnCheckedChangeListener(new QuickRegisterAgreeListener(this));

        ivClose.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvGoCommon.setOnClickListener(this);
        tvGoPhone.setOnClickListener(this);

        // The fields are pre-filled with generated values. The input type is set to plain text so
        // the generated password is readable instead of masked.
        etUsername.setText(IdGenerator.generateId());
        etPassword.setText(IdGenerator.generatePassword());
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Runs the capture and save on a new thread so the click handler is not blocked;
     * SaveScreenshotTask posts any toast back to the UI thread.
     */
    final void saveScreenshot(View view, String username) {
        new Thread(new SaveScreenshotTask(this, view, username)).start();
    }

    @Override
    public void onClick(View view) {
        if (view == ivClose) {
            dismiss();
        } else if (view == tvAgreement) {
            new AgreementDialog().showNotCancelable();
        } else if (view == tvGoCommon) {
            // RapidClickGuard.isFastClick drops repeated taps; each action branch below starts
            // with the same guard.
            if (RapidClickGuard.isFastClick())
                return;
            new LoginDialog(callback, new CommonLoginDismiss(this)).showNotCancelable();
            // switching to the common login closes this dialog
            dismiss();
        } else if (view == tvGoPhone) {
            if (RapidClickGuard.isFastClick())
                return;
            // Unlike the common login branch, this branch does not dismiss the dialog;
            // PhoneLoginDismiss lets the phone dialog close it later.
            new RegisterDialog(callback, new PhoneLoginDismiss(this)).showNotCancelable();
        } else if (view == tvRegister) {
            if (RapidClickGuard.isFastClick())
                return;
            String userName = etUsername.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // Together with the pattern below, the user name must be 5 to 12 characters drawn from
            // letters, digits, "_" and ".". For example, "ab_12" passes, "ab12" fails the length
            // check and "user-01" fails the pattern.
            if (!InputValidator.isLengthInRange(userName, 5, 12)) {
                ToastUtils.showShortToast(activity, "用户名需要输入5-12位");
                return;
            }
            // The same pattern also checks the password. Its separate 6 to 16 length check keeps
            // the effective range at 6 to 16.
            Pattern pattern = Pattern.compile("[a-zA-Z0-9_.]{5,16}");
            if (!pattern.matcher(userName).matches()) {
                ToastUtils.showShortToast(activity, "请使用字母加数字做为账号");
                return;
            }
            if (InputValidator.isPhoneNumber(userName)) {
                ToastUtils.showShortToast(activity, "不能使用手机号进行一键注册");
                return;
            }
            if (!InputValidator.isLengthInRange(password, 6, 16)){
                ToastUtils.showShortToast(activity, "密码需要输入6-16位");
                return;
            }
            if (!pattern.matcher(password).matches()) {
                ToastUtils.showShortToast(activity, "请使用字母加数字做为密码");
                return;
            }
            if (!cbAgree.isChecked()) {
                ToastUtils.showShortToast(activity, "请阅读并同意用户协议和隐私政策");
                return;
            }
            // Only the encrypted password is sent, and QuickRegisterCallback stores this same
            // value in the local account record.
            String encryptedPassword = CryptoUtil.encrypt(password);
            RequestParams params = new RequestParams();
            params.put(ApiUrls.loginNameKey, userName);
            params.put(ApiUrls.passwordKey, encryptedPassword);
            params.put(ApiUrls.appIdKey, sdkState.getStatus() + "");
            params.put(ApiUrls.oaidKey, YHSdkManager.getOaid());
            // QuickRegisterCallback hides this loading dialog on both success and failure.
            LoadingDialog.show(activity);
            HttpRequest.quickRegister(params, new QuickRegisterCallback(this, userName, encryptedPassword));
        }
    }
}
