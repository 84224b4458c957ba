/*
 * Page for moving the account to a new phone number, shown inside AccountMenuFragment. The current
 * number comes from SdkState and is only displayed. The user requests a code for the current
 * number, types a new number, requests a code for that, then submits both codes together. Each
 * code request has its own callback, which on success disables its button and starts its countdown
 * in the shared ChangePhoneCountdownHandler. ChangePhoneCallback takes the submit and, on success,
 * makes the new number the current one.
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

public class ChangePhoneFragment extends BaseFragment implements View.OnClickListener{

    private View closeButton;
    private TextView titleView;

    /**
     * Package-private so ChangePhoneCallback can clear it after a successful change.
     */
    EditText oldPhoneCodeInput;
    private EditText newPhoneInput,newCodeInput;
    /**
     * Package-private so the code callbacks can disable these buttons and the countdown handler
     * can relabel and re-enable them.
     */
    TextView oldGetCodeButton,newGetCodeButton;
    TextView oldPhoneText;
    private TextView bindButton;

    /**
     * Number currently bound, read in initData and replaced by ChangePhoneCallback after a change.
     * It is sent as the old phone in both the old-number code request and the bind.
     */
    String oldPhone;
    /**
     * Separate counters let both countdowns run at once.
     */
    int oldCountdown=60,newCountdown=60;
    Handler countdownHandler=new ChangePhoneCountdownHandler(this);
    // message codes telling the two countdowns apart
    static int NEW_PHONE_WHAT = 1;
    static int OLD_PHONE_WHAT = 0;

    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_account_change_bind_phone");
    }

    @Override
    public void initViews() {
        closeButton =findView("yh_base_top_close");
        titleView=findView("yh_base_top_title");
        oldPhoneText=findView("yh_old_bind_phone");
        oldPhoneCodeInput=findView("yh_old_bind_code");
        oldGetCodeButton=findView("yh_get_old_bind_code");
        newPhoneInput=findView("yh_phone");
        newCodeInput=findView("yh_code");
        newGetCodeButton=findView("yh_get_code");
        bindButton=findView("yh_bind_phone");
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        newGetCodeButton.setOnClickListener(this);
        oldGetCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("换绑手机");
        SdkState user=SdkState.getInstance();
        // Read from getDeviceName, the value BindPhoneCallback and ChangePhoneCallback set after a
        // bind or a change.
        oldPhone=user.getDeviceName();
        oldPhoneText.setText(oldPhone);
    }
    @Override
    public void onClick(View v) {
        if(v==closeButton){
            closePage();
        }
        else if(v==oldGetCodeButton){
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            // The old number is not typed by the user, so it gets no format check; only the
            // network check runs before the request.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showShortToast(getActivity(), "请检查您当前的网络");
                return;
            }
            RequestParams params=new RequestParams();
            params.put(ApiUrls.phoneKey, oldPhone);
            // This request uses a different code type value from the new-number request below.
            params.put(ApiUrls.typeCodeKey, Constant.code_bind_phone_verification);
            HttpRequest.getCode(params, new OldPhoneCodeCallback(this));
        }
        else if(v==newGetCodeButton){
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            String phone=newPhoneInput.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            }
            if(!InputValidator.isPhoneNumber(phone)){
                ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
                return;
            }

            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showShortToast(getActivity(), "请检查您当前的网络");
                return;
            }
            RequestParams params=new RequestParams();
            params.put(ApiUrls.phoneKey, phone);
            params.put(ApiUrls.typeCodeKey, Constant.code_bind_phone);
            HttpRequest.getCode(params, new NewPhoneCodeCallback(this));
        }
        else if(v==bindButton){
            if (RapidClickGuard.isFastClick()) {
                return;
            }
            // The new number is validated before either code, and both codes must be non-empty.
            String oldPhoneCode=oldPhoneCodeInput.getText().toString().trim();
            String phone=newPhoneInput.getText().toString().trim();
            String newCode=newCodeInput.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            }
            if(!InputValidator.isPhoneNumber(phone)){
                ToastUtils.showShortToast(getActivity(), "请输入正确的手机号码");
                return;
            }
            if(TextUtils.isEmpty(oldPhoneCode)||TextUtils.isEmpty(newCode)){
                ToastUtils.showShortToast(getActivity(), "验证码不能为空");
                return;
            }
            RequestParams params=new RequestParams();
            // One request carries the old number with its code and the new number with its code.
            // It is sent through the same HttpRequest.bindPhone that BindPhoneFragment uses.
            params.put(ApiUrls.userIdKey, SdkState.getInstance().getPackageName());
            params.put(ApiUrls.oldPhoneKey, oldPhone);
            params.put(ApiUrls.oldPhoneCodeKey, oldPhoneCode);
            params.put(ApiUrls.phoneKey, phone);
            params.put(ApiUrls.verificationCodeKey, newCode);
            // ChangePhoneCallback dismisses this dialog on both success and failure.
            LoadingDialog.show(getActivity());
            HttpRequest.bindPhone(params, new ChangePhoneCallback(this, phone));
        }
    }


    /**
     * Clears only the new-number fields, then returns the parent to ITEM_NONE; the cast requires
     * an AccountMenuFragment parent. The old-number code is cleared by ChangePhoneCallback, and
     * only after a success.
     */
    final void closePage(){
        newPhoneInput.setText("");
        newCodeInput.setText("");
        ((AccountMenuFragment)getParentFragment()).showFragment(AccountMenuFragment.ITEM_NONE);
    }


}
