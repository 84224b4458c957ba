/*
 * Handles the server reply to the bind-phone request sent by BindPhoneFragment. Both paths dismiss
 * the loading dialog the fragment opened. Success stores the phone in SdkState, closes the page
 * and shows a toast. Failure logs the error code and message and shows them as a toast.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.dialog.LoadingDialog;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.LogUtil;

class BindPhoneCallback extends ResponseCallback<NoDataResult> {
    final BindPhoneFragment fragment;
    final String phone;

    BindPhoneCallback(BindPhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    public void handleSuccess(NoDataResult result) {
        LoadingDialog.dismissCurrent();
        // The bound number is saved through setDeviceName, and setFloatEnabled(true) is set with
        // it. MineInfoFragment reads both to show the number and to ignore taps on its bind row.
        SdkState.getInstance().setDeviceName(this.phone);
        SdkState.getInstance().setFloatEnabled(true);
        this.fragment.closePage();
        LogUtil.e(Constant.tagError, "绑定手机号成功");
        this.fragment.getActivity().runOnUiThread(new BindSuccessRunnable(this));
    }

    @Override
    public void onFailure(OkHttpException e) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "绑定手机号失败:" + e.getEcode() + e.getEmsg());
        this.fragment.getActivity().runOnUiThread(new BindFailureRunnable(this, e));
    }

    @Override
    public void onSuccess(NoDataResult result) {
        handleSuccess(result);
    }
}
