/*
 * Handles the server reply to a wx order request from PayDialog. On success it hides the loader,
 * dismisses the dialog, records the order with Tracking, stores the returned app id in SdkState
 * via setAppKey and calls PayManager.startWxPay; on failure it toasts the error on the UI thread
 * and reports failure to payCallBack.
 */
package com.lanlazo.dialog;

import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.WxPayResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.pay.PayManager;
import com.lanlazo.util.LogUtil;

class WxOrderCallback extends ResponseCallback<WxPayResult> {
    final PayDialog dialog;

    final SdkState sdkConfig;

    WxOrderCallback(PayDialog dialog, SdkState sdkConfig) {
        this.dialog = dialog;
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void onSuccess(WxPayResult obj) {
        onWxOrderSuccess(obj);
    }

    @Override
    public void onFailure(OkHttpException e) {
        dialog.loader.hideLoading();
        dialog.activity.runOnUiThread(new WxOrderErrorTask(this, e));
        dialog. payCallBack.failed("获取订单失败");
    }

    public void onWxOrderSuccess(WxPayResult result) {
        dialog.loader.hideLoading();
        LogUtil.e(Constant.tagError, "下单成功");
        dialog.dismiss();
        WxPayResult.DataBean data = result.getData();
        if (data != null) {
            Tracking.setOrder(data.getOrderNo(), "CNY", dialog.payInfo.amount);
            // The app id is stored before startWxPay, so it is already in SdkState when the
            // payment starts.
            sdkConfig.setAppKey(data.getAppid());
            PayManager.startWxPay(dialog.activity, dialog.payInfo, data, dialog.payCallBack);
        } else {
            dialog.payCallBack.failed("获取订单异常");
        }
    }
}
