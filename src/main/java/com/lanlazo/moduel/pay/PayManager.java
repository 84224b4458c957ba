/*
 * Starts Alipay or WeChat payments and turns their outcome into callbacks and analytics events.
 * Each start stores payInfo, payType, the callback and the server order number in static fields.
 * The result later comes back, from AlipayHandler or the WeChat entry activity, into onPayResult,
 * which reads those fields, reports the outcome and clears the callback and order number. Only one
 * payment is tracked at a time, because a second start overwrites the first one's state.
 */
package com.lanlazo.moduel.pay;

import android.app.Activity;
import android.os.Handler;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.AliPayResult;
import com.lanlazo.bean.WxPayResult;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理类，用于启动支付和支付后的处理
 */
public class PayManager {
    static final int PAY_RESULT_WHAT = 1;
    private static IWXAPI wxApi;
    private static PayInfo payInfo;
    private static String orderNo;
    /**
     * Receives the messages that AlipayTask posts from its worker thread.
     */
    static Handler handler = new AlipayHandler();
    private static PayCallBack callback;
    /**
     * Defaults to wxPay; each start method sets it before any result can be reported.
     */
    private static String payType = "wxPay";

    /**
     * 调起支付宝进行支付
     *
     * @param activity 调用支付的Activity
     * @param payInfo  支付信息
     * @param payBean  服务器返回的支付信息
     */
    public static void startAliPay(Activity activity, PayInfo payInfo, AliPayResult.DataBean payBean, PayCallBack callback) {
        PayManager.payInfo = payInfo;
        payType = "aliPay";
        PayManager.callback = callback;
        orderNo = payBean.getOrderNo();
        AlipayTask task = new AlipayTask(activity, payBean);
        // A new thread per payment keeps the blocking Alipay call off the caller's thread.
        Thread payThread = new Thread(task);
        payThread.start();
    }

    /**
     * 调起微信进行支付
     *
     * @param activity 调用支付的Activity
     * @param payInfo  支付信息
     * @param payBean  服务器返回的支付信息
     */
    public static void startWxPay(Activity activity, PayInfo payInfo, WxPayResult.DataBean payBean, PayCallBack callback) {
        PayManager.payInfo = payInfo;
        payType = "wxPay";
        PayManager.callback = callback;
        orderNo = payBean.getOrderNo();
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp(payBean.getAppid());
        PayReq request = new PayReq();
        request.appId = payBean.getAppid();
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayid();
        // Only packageValue is fixed here; every other field comes from the server's payment data.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payBean.getNoncestr();
        request.timeStamp = payBean.getTimestamp();
        request.sign = payBean.getSign();
        wxApi.sendReq(request);
    }

    /**
     * 支付结果的处理
     */
    public static void onPayResult(String message, boolean success) {
        // With no pending callback, a late or repeated result is dropped, because the callback is
        // cleared after the first result.
        if(callback == null)return;
        if (success) {
            JSONObject event_param = new JSONObject();
            try {
                // The event carries 100 times the amount, so an amount of 6 is sent as 600. A JSON
                // failure only prints the trace, and the event is still logged.
                event_param.put("purchase_money", payInfo.amount * 100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction("PURCHASE", event_param);
            Tracking.setPayment(orderNo, payType, "CNY", payInfo.amount);
            GameReportHelper.onEventPurchase(payInfo.goodName, payInfo.goodName, payInfo.goodId, 1, payType, "¥", true, payInfo.amount);
            ToastUtils.showShortToast(SdkState.getInstance().getActivity(), message);
            callback.success(orderNo);
        } else {
            GameReportHelper.onEventPurchase(payInfo.goodName, payInfo.goodName, payInfo.goodId, 1, payType, "¥", false, payInfo.amount);
            ToastUtils.showShortToast(SdkState.getInstance().getActivity(), message);
            callback.failed(message);
        }
        //支付结果之后清空callback
        callback = null;
        orderNo = null;
    }

}
