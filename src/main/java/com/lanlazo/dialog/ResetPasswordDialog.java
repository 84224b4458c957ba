/*
 * Resets a password by phone: the user requests a verification code, then submits the phone
 * number, code and new password. GetCodeCallback and CountdownHandler drive the code button
 * through the package-visible tvGetCode, count and handler fields. ResetPasswordCallback finishes
 * the reset request and calls dismissCallback. A separate button opens ResetPwdOtherDialog.
 */
package com.lanlazo.dialog;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.Constant;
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

public class ResetPasswordDialog extends LoginHandler implements View.OnClickListener{
    private EditText etPhone;
    private EditText etPwd;
    private EditText etCode;
    private ImageView ivClose;
    TextView tvGetCode;
    private TextView tvReset;
    private TextView tvOtherReset;
    /**
     * Seconds left in the code countdown. CountdownHandler decrements it and sets it back to 60
     * when it reaches zero.
     */
    int count = 60;
    Handler handler;
    final LoginSuccessCallback dismissCallback;

    public ResetPasswordDialog(LoginCallBack callBack,
                               LoginSuccessCallback dismissCallback) {
        super(callBack);
        this.dismissCallback = dismissCallback;
        // The handler is created in the constructor, so it binds to the Looper of the thread that
        // builds the dialog.
        handler = new CountdownHandler(this);
    }

    @Override
    public String getLayoutName() {
        return "yh_reset_pwd_dialog";
    }

    @Override
    public void onDialogReady() {
        ivClose = findViewByName("yh_base_top_close");
        etPhone = findViewByName("yh_phone");
        etPwd = findViewByName("yh_edit_pwd");
        etCode = findViewByName("yh_code");
        tvGetCode = findViewByName("yh_get_code");
        tvReset = findViewByName("yh_reset_pwd");
        tvOtherReset = findViewByName("yh_other_reset");

        ivClose.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvOtherReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Closing clears all three inputs first, so no phone number, code or password is left in
        // the fields.
        if (view == ivClose) {
            etPhone.setText("");
            etCode.setText("");
            etPwd.setText("");
            dismiss();
        } else if (view == tvGetCode) {
            if (RapidClickGuard.isFastClick())
                return;
            String phone = etPhone.getText().toString().trim();
            // A code request checks emptiness, phone format and network in that order and stops
            // with a toast at the first failure. No loading dialog is shown for this request.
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
            params.put(ApiUrls.typeCodeKey, Constant.code_reset_pwd);
            HttpRequest.getCode(params, new GetCodeCallback(this));
        } else if (view == tvReset) {
            if (RapidClickGuard.isFastClick())
                return;
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            // A reset checks the phone number, that a code is present and that the password has 6
            // to 16 characters. Unlike quick registration, the password gets no character pattern
            // check.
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
            if (!InputValidator.isLengthInRange(pwd, 6, 16)){
                ToastUtils.showShortToast(activity, "密码需要输入6-16位");
                return;
            }
            String encryptedPassword = CryptoUtil.encrypt(pwd);
            RequestParams params = new RequestParams();
            // The phone number is sent as the login name. The user id comes from
            // sdkState.getPackageName, which QuickRegisterCallback sets.
            params.put(ApiUrls.loginNameKey, phone);
            params.put(ApiUrls.verificationCodeKey, code);
            params.put(ApiUrls.passwordKey, encryptedPassword);
            params.put(ApiUrls.userIdKey, sdkState.getPackageName());
            // ResetPasswordCallback hides this loading dialog in both outcomes.
            LoadingDialog.show(activity);
            HttpRequest.resetPassword(params, new ResetPasswordCallback(this, encryptedPassword));
        } else if (view == tvOtherReset) {
            if (RapidClickGuard.isFastClick())
                return;
            // This dialog stays open while the other reset dialog shows.
            new ResetPwdOtherDialog().showNotCancelable();
        }
    }
}
