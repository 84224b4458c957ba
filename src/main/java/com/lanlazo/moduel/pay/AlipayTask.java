/*
 * Runs on the worker thread that PayManager.startAliPay starts, because payV2 blocks until the
 * Alipay flow ends. It then wraps the returned map in a message tagged PAY_RESULT_WHAT and sends
 * it to PayManager.handler, where AlipayHandler reads it.
 */
package com.lanlazo.moduel.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lanlazo.bean.AliPayResult;

import java.util.Map;

/**
 * 在子线程中调起支付宝支付，并把结果发送给handler
 */
final class AlipayTask implements Runnable {
    final Activity activity;
    final AliPayResult.DataBean payBean;

    AlipayTask(Activity activity, AliPayResult.DataBean dataBean) {
        this.activity = activity;
        this.payBean = dataBean;
    }

    @Override
    public void run() {
        Map<String, String> result = new PayTask(this.activity).payV2(this.payBean.getOrderInfo(), true);
        Message msg = new Message();
        msg.what = PayManager.PAY_RESULT_WHAT;
        msg.obj = result;
        PayManager.handler.sendMessage(msg);
    }
}
