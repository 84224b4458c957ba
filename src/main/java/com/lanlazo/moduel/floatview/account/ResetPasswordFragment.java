/*
 * Form for resetting a password with a phone verification code, shown inside an
 * AccountMenuFragment. The get-code button validates the phone and network, then requests a code.
 * ResetPasswordCodeCallback and ResetPasswordCountdownHandler take over the button from there. The
 * reset button validates all three fields, encrypts the password, shows a loading dialog and sends
 * the request. ResetPasswordCallback dismisses the dialog, stores the result and closes the host.
 */
package com.lanlazo.moduel.floatview.account;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.dialog.LoadingDialog;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.floatview.menu.BaseFragment;
import com.lanlazo.moduel.floatview.menu.AccountMenuFragment;
import com.lanlazo.util.CryptoUtil;
import com.lanlazo.util.InputValidator;
import com.lanlazo.util.NetworkUtil;
import com.lanlazo.util.RapidClickGuard;
import com.lanlazo.util.ToastUtils;

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener {
    private View closeView;
    private TextView titleView;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPasswordInput;
    private TextView resetButton;
    /**
     * Package-visible so ResetPasswordCodeCallback and the countdown handler can disable it and
     * rewrite its label.
     */
    TextView getCodeButton;
    /**
     * Seconds left on the get-code countdown. ResetPasswordCountdownHandler shows and decrements it, and sets
     * it back to 60 when it reaches 0.
     */
    int countdown = 60;
    /**
     * Shared with ResetPasswordCodeCallback, which sends its first message; the handler then
     * reschedules itself through this field.
     */
    Handler countdownHandler = new ResetPasswordCountdownHandler(this);

    /**
     * getParentFragment() must be an AccountMenuFragment, or the cast throws.
     */
    final void closeHost() {
        ((AccountMenuFragment) getParentFragment()).showFragment(AccountMenuFragment.ITEM_NONE);
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_account_reset_pwd");
    }

    @Override
    public void initViews() {
        closeView = findView("yh_base_top_close");
        titleView = findView("yh_base_top_title");
        phoneInput = findView("yh_phone");
        codeInput = findView("yh_code");
        getCodeButton = findView("yh_get_code");
        newPasswordInput = findView("yh_new_pwd");
        resetButton = findView("yh_reset_pwd");
    }

    @Override
    public void bindListeners() {
        closeView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        // Clears all three inputs before closing, so the form opens empty next time.
        if (v == closeView) {
            phoneInput.setText("");
            codeInput.setText("");
            newPasswordInput.setText("");
            closeHost();
        } else if (v == getCodeButton) {
            // Drops taps that RapidClickGuard reports as too quick, so one press doesn't send two
            // code requests.
            if (RapidClickGuard.isFastClick()) return;
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            }
            if (!InputValidator.isPhoneNumber(phone)) {
                ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showShortToast(getActivity(), "请检查您当前的网络");
                return;
            }
            RequestParams params = new RequestParams();
            params.put(ApiUrls.phoneKey, phone);
            // Constant.code_reset_pwd sets the code type so the server issues a reset code.
            params.put(ApiUrls.typeCodeKey, Constant.code_reset_pwd);
            HttpRequest.getCode(params, new ResetPasswordCodeCallback(this));
        } else if (v == resetButton) {
            // Same rapid-tap guard as the get-code branch. The fields are checked in order phone,
            // code, password, and only the first failure is toasted.
            if (RapidClickGuard.isFastClick()) return;
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            String password = newPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            }
            if (!InputValidator.isPhoneNumber(phone)) {
                ToastUtils.showShortToast(getActivity(), "请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast(getActivity(), "验证码不能为空");
                return;
            }
            // Checks the trimmed plain password before encryption; 5 or 17 characters are
            // rejected, 6 and 16 pass.
            if (!InputValidator.isLengthInRange(password, 6, 16)) {
                ToastUtils.showShortToast(getActivity(), "密码需要输入6-16位");
                return;
            }
            // The encrypted form is both sent to the server and handed to ResetPasswordCallback
            // for local storage.
            password = CryptoUtil.encrypt(password);
            RequestParams params = new RequestParams();
            // The phone number is sent as the login name.
            params.put(ApiUrls.loginNameKey, phone);
            params.put(ApiUrls.verificationCodeKey, code);
            params.put(ApiUrls.passwordKey, password);
            // The user-id parameter is filled with SdkState's package name.
            params.put(ApiUrls.userIdKey, SdkState.getInstance().getPackageName());
            // Shown before the request; ResetPasswordCallback dismisses it on both success and
            // failure.
            LoadingDialog.show(getActivity());
            HttpRequest.resetPassword(params, new ResetPasswordCallback(this, password));
        }
    }
}
