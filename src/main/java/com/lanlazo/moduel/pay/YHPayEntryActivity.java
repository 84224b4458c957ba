/*
 * Receives WeChat responses, which the WeChat SDK delivers by intent to this activity, passes pay
 * results to PayManager.onPayResult and then closes. Error code 0 is reported as success, -2 as a
 * cancel, and any other code as a failure with the code appended.
 */
package com.lanlazo.moduel.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.util.LogUtil;

/**
 * 微信支付
 */

public class YHPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "TAG";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with the app key from SdkState, then parses the launching intent and
        // calls back onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, SdkState.getInstance().getAppKey());
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.info(Constant.tagINFO, "onPayFinish, errCode = " + baseResp.errCode);
        //微信支付的回调结果
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    LogUtil.e(Constant.tagError, "支付成功");
                    PayManager.onPayResult("支付成功", true);
                    break;
                case -2:
                    LogUtil.e(Constant.tagError, "支付取消");
                    PayManager.onPayResult("支付取消", false);
                    break;
                default:
                    LogUtil.e(Constant.tagError, "支付失败");
                    PayManager.onPayResult("支付失败"+baseResp.errCode, false);
            }
            // Only pay responses finish the activity; other response types leave it open.
            finish();
        }
    }
}
