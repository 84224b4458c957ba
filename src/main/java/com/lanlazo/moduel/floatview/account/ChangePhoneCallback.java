/*
 * Handles the server reply to the change-phone request from ChangePhoneFragment, which goes
 * through the same bindPhone call as a first binding. Both paths dismiss the loading dialog.
 * Failure logs the error and shows it as a toast.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.dialog.LoadingDialog;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.LogUtil;

class ChangePhoneCallback extends ResponseCallback<NoDataResult> {
    final ChangePhoneFragment fragment;
    final String newPhone;

    ChangePhoneCallback(ChangePhoneFragment fragment, String newPhone) {
        this.fragment = fragment;
        this.newPhone = newPhone;
    }

    public void handleSuccess(NoDataResult result) {
        LoadingDialog.dismissCurrent();
        SdkState.getInstance().setDeviceName(this.newPhone);
        SdkState.getInstance().setFloatEnabled(true);
        // Making the new number the current one lets the page start a further change without
        // reloading. The next old-number code request and the next bind send this value as
        // oldPhone.
        this.fragment.oldPhone = this.newPhone;
        this.fragment.oldPhoneText.setText(this.newPhone);
        // Only the old-number code is cleared here; closePage clears the new-number fields.
        this.fragment.oldPhoneCodeInput.setText("");
        this.fragment.closePage();
        LogUtil.e(Constant.tagError, "换绑手机号成功");
        this.fragment.getActivity().runOnUiThread(new ChangePhoneSuccessRunnable(this));
    }

    @Override
    public void onFailure(OkHttpException e) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "换绑手机号失败:" + e.getEcode() + e.getEmsg());
        this.fragment.getActivity().runOnUiThread(new ChangePhoneFailureRunnable(this, e));
    }

    @Override
    public void onSuccess(NoDataResult result) {
        handleSuccess(result);
    }
}
