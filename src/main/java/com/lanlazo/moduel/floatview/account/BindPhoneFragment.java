/*
 * Phone-binding page shown inside AccountMenuFragment. The user types a number, asks the server
 * for a verification code, then submits the number and code to bind them. Each button runs local
 * checks first and stops at the first one that fails, with a toast. Code requests go to
 * BindPhoneCodeCallback. Bind requests go to BindPhoneCallback, which dismisses the loading dialog
 * opened here and calls closePage on success.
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
import com.lanlazo.moduel.floatview.menu.AccountMenuFragment;
import com.lanlazo.moduel.floatview.menu.BaseFragment;
import com.lanlazo.util.InputValidator;
import com.lanlazo.util.NetworkUtil;
import com.lanlazo.util.RapidClickGuard;
import com.lanlazo.util.ToastUtils;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener{

    private EditText phoneInput,codeInput;
    private TextView titleView;
    /**
     * Left package-private, unlike the other views, so other classes in this package can reach it.
     */
    TextView getCodeButton;
    private TextView bindButton;
    private View closeButton;
    /**
     * Seconds left on the get-code button. BindPhoneCountdownHandler counts this down and sets it back to
     * 60 when it reaches zero.
     */
    int countdown=60;
    /**
     * Built with a reference to this fragment, which lets the handler reach countdown and the
     * package-private getCodeButton.
     */
    Handler countdownHandler=new BindPhoneCountdownHandler(this);

    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_account_bind_phone");
    }

    @Override
    public void initViews() {
        closeButton =findView("yh_base_top_close");
        titleView=findView("yh_base_top_title");
        phoneInput=findView("yh_phone");
        codeInput=findView("yh_code");
        getCodeButton=findView("yh_get_code");
        bindButton=findView("yh_bind_phone");
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("手机绑定");
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            closePage();
        }
        else if (v == getCodeButton) {
            // Drops a click that RapidClickGuard reports as too soon after an earlier one, so
            // repeated taps do not send duplicate code requests.
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            // Leading and trailing spaces are trimmed, so input made only of spaces counts as
            // empty and gets the first toast, not the format one.
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            }
            if (!InputValidator.isPhoneNumber(phone)) {
                ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
                return;
            }

            // The network is checked only before asking for a code; the bind branch below sends
            // its request without this check.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showShortToast(getActivity(), "请检查您当前的网络");
                return;
            }
            RequestParams params = new RequestParams();
            params.put(ApiUrls.phoneKey, phone);
            // This type value marks a code for binding a phone. ChangePhoneFragment sends the same
            // value for the new number and a different one for the old number.
            params.put(ApiUrls.typeCodeKey, Constant.code_bind_phone);
            HttpRequest.getCode(params, new BindPhoneCodeCallback(this));
        }
        else if (v == bindButton) {
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            String phone = phoneInput.getText().toString().trim();
            String verificationCode = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            }
            if (!InputValidator.isPhoneNumber(phone)) {
                ToastUtils.showShortToast(getActivity(), "请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtils.showShortToast(getActivity(), "验证码不能为空");
                return;
            }
            RequestParams params = new RequestParams();
            // The userId parameter takes its value from SdkState.getPackageName(), the same source
            // ChangePhoneFragment uses.
            params.put(ApiUrls.userIdKey, SdkState.getInstance().getPackageName());
            params.put(ApiUrls.phoneKey, phone);
            params.put(ApiUrls.verificationCodeKey, verificationCode);
            // BindPhoneCallback dismisses the dialog opened here on both success and failure.
            LoadingDialog.show(getActivity());
            HttpRequest.bindPhone(params, new BindPhoneCallback(this, phone));
        }
    }

    /**
     * Clears both inputs so a reopened page starts empty, then asks the parent to show ITEM_NONE.
     * The parent must be an AccountMenuFragment, or the cast throws ClassCastException.
     */
    final void closePage(){
        phoneInput.setText("");
        codeInput.setText("");
        ((AccountMenuFragment)getParentFragment()).showFragment(AccountMenuFragment.ITEM_NONE);
    }


}
