/*
 * Phone registration screen: the user enters phone, verification code and password, requests a
 * code, and submits once the agreement box is ticked. The code button sends HttpRequest.getCode
 * with RegisterCodeCallback; the register button validates input, encrypts the password with
 * CryptoUtil and sends HttpRequest.phoneRegister with PhoneRegisterCallback, which finishes the
 * flow. getCodeButton, agreeCheckBox, countdown, timerHandler and successCallback are
 * package-private so those helpers and the countdown handler can reach them. onDialogReady binds
 * the views and must run before any click.
 */
package com.lanlazo.dialog;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.Constant;
import com.lanlazo.YHSdkManager;
import com.lanlazo.core.LoginHandler;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.callback.LoginSuccessCallback;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.InputValidator;
import com.lanlazo.util.NetworkUtil;
import com.lanlazo.util.RapidClickGuard;
import com.lanlazo.util.ToastUtils;

import java.util.regex.Pattern;

public class RegisterDialog extends LoginHandler implements View.OnClickListener {
    private ImageView closeButton;
    private EditText phoneInput;
    private EditText pwdInput;
    private EditText codeInput;
    TextView getCodeButton;
    private TextView registerButton;
    private TextView agreementButton;
    CheckBox agreeCheckBox;
    /**
     * The countdown starts at 60 seconds; RegisterCountdownHandler decrements it and sets it back to 60
     * once it reaches zero.
     */
    int countdown = 60;
    Handler timerHandler = new RegisterCountdownHandler(this);

    /**
     * Run by PhoneRegisterCallback after a successful registration, before the dialog is
     * dismissed.
     */
    final LoginSuccessCallback successCallback;

    public RegisterDialog(LoginCallBack callBack, LoginSuccessCallback successCallback) {
        super(callBack);
        this.successCallback = successCallback;
    }

    @Override
    public String getLayoutName() {
        return "yh_phone_register_dialog";
    }

    @Override
    public void onDialogReady() {
        closeButton = findViewByName("yh_base_top_close");
        phoneInput = findViewByName("yh_phone");
        pwdInput = findViewByName("yh_edit_pwd");
        codeInput = findViewByName("yh_code");
        getCodeButton = findViewByName("yh_get_code");
        registerButton = findViewByName("yh_phone_register");
        agreeCheckBox = findViewByName("yh_login_cbx");
        agreementButton = findViewByName("yh_login_agreement");
        closeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            phoneInput.setText("");
            pwdInput.setText("");
            codeInput.setText("");
            this.dismiss();
        } else if (v == agreementButton) {
            AgreementDialog dialog = new AgreementDialog();
            dialog.showNotCancelable();
        } else if (v == getCodeButton) {
            // Checks run in order and stop at the first failure with a toast: empty phone, bad
            // phone format, then no network; only then is a code requested.
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(activity, "请输入手机号码");
                return;
            }
            if (!InputValidator.isPhoneNumber(phone)) {
                ToastUtils.showToast(activity, "请输入正确的手机号码");
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtils.showShortToast(activity, "请检查您当前的网络");
                return;
            }
            RequestParams params = new RequestParams();
            params.put(ApiUrls.phoneKey, phone);
            params.put(ApiUrls.typeCodeKey, Constant.code_register);
            HttpRequest.getCode(params, new RegisterCodeCallback(this));
        } else if (v == registerButton) {
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            // Inputs are trimmed, so a password typed with leading or trailing spaces is checked
            // and sent without them.
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            String pwd = pwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(activity, "请输入手机号码");
                return;
            }
            if (!InputValidator.isPhoneNumber(phone)) {
                ToastUtils.showShortToast(activity, "请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast(activity, "验证码不能为空");
                return;
            }
            // The length check runs first: a 5-character password like "abc12" would pass the
            // regex below but is stopped here; "abc123" passes both.
            if (!InputValidator.isLengthInRange(pwd, 6, 16)) {
                ToastUtils.showShortToast(activity, "密码需要输入6-16位");
                return;
            }
            // Only letters, digits, underscore and dot are allowed, so "abc-123" is rejected while
            // "abc_1.23" passes.
            String pattern = "[a-zA-Z0-9_.]{5,16}";
            if (!Pattern.compile(pattern).matcher(pwd).matches()) {
                ToastUtils.showShortToast(activity, "请使用字母加数字做为密码");
                return;
            }
            // The agreement box is checked last, so input errors are reported before the agreement
            // reminder.
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showShortToast(activity, "请阅读并同意用户协议和隐私政策");
                return;
            }
            // Only the encrypted password is sent, and it is also what PhoneRegisterCallback
            // stores in the local account row.
            String encrypt = CryptoUtil.encrypt(pwd);
            RequestParams params = new RequestParams();
            params.put(ApiUrls.loginNameKey, phone);
            params.put(ApiUrls.verificationCodeKey, code);
            params.put(ApiUrls.passwordKey, encrypt);
            params.put(ApiUrls.appIdKey, "" + sdkState.getStatus());
            params.put(ApiUrls.oaidKey, YHSdkManager.getOaid());
            // Closed by LoadingDialog.dismissCurrent in PhoneRegisterCallback on both success and
            // failure.
            LoadingDialog.show(activity);
            // The callback gets the phone and the encrypted password so it can save the account
            // row on success.
            HttpRequest.phoneRegister(params, new PhoneRegisterCallback(this, phone, encrypt));
        }
    }
}
