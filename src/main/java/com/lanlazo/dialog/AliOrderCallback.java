/*
 * Handles the server reply to a zfb order request made by PayDialog. On success it closes the pay
 * dialog, records the order with Tracking and hands the order data to PayManager.startAliPay; on
 * failure it hides the loader, toasts the error on the UI thread and reports failure to
 * payCallBack.
 */
package com.lanlazo.dialog;

import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.Common.Constant;
import com.lanlazo.bean.AliPayResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.pay.PayManager;
import com.lanlazo.util.LogUtil;

class AliOrderCallback extends ResponseCallback<AliPayResult> {
    final PayDialog dialog;

    AliOrderCallback(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(AliPayResult obj) {
        onAliOrderSuccess(obj);
    }

    @Override
    public void onFailure(OkHttpException e) {
        dialog.loader.hideLoading();
        // The toast goes to the UI thread through AliOrderErrorTask rather than being shown from
        // this callback.
        dialog.activity.runOnUiThread(new AliOrderErrorTask(this, e));
        dialog.payCallBack.failed("获取订单失败");
    }

    public void onAliOrderSuccess(AliPayResult result) {
        dialog.loader.hideLoading();
        LogUtil.e(Constant.tagError, "下单成功");
        dialog.dismiss();
        AliPayResult.DataBean data = result.getData();
        // Without a data body no payment is started and payCallBack is told the order failed.
        if (data != null) {
            // 记录充值日志
            Tracking.setOrder(data.getOrderNo(), "CNY", dialog.payInfo.amount);
            PayManager.startAliPay(dialog.activity, dialog.payInfo, data, dialog.payCallBack);
        } else {
            dialog.payCallBack.failed("获取订单异常");
        }
    }
}
