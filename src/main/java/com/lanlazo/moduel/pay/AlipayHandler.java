/*
 * Reads the result map that AlipayTask posts and reports it to PayManager. Only status 9000 counts
 * as success; any other status, null included, is reported as a failure with the status appended,
 * and messages with another what value are ignored.
 */
package com.lanlazo.moduel.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanlazo.Common.Constant;
import com.lanlazo.util.LogUtil;

import java.util.Map;

/**
 * 处理支付宝的支付结果
 */
final class AlipayHandler extends Handler {
    AlipayHandler(){}

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PayManager.PAY_RESULT_WHAT) {
            PayResult payResult = new PayResult((Map) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                LogUtil.e(Constant.tagError, "支付成功");
                PayManager.onPayResult("支付成功", true);
                return;
            }
            LogUtil.e(Constant.tagError, payResult.toString());
            PayManager.onPayResult("支付失败" + resultStatus, false);
        }
    }
}
