package com.tencent.mm.opensdk.openapi;

// Stand-in for WeChat's open SDK (billing). No WeChat app and no network: sendReq(PayReq) starts
// <package>.wxapi.WXPayEntryActivity at once with WeChat's answer in the extras, and handleIntent
// hands that answer (a COMMAND_PAY_BY_WX BaseResp) to the handler. The answer is "cancelled"
// (errCode -2) unless a test's own call to setPaidForTest(true) makes it "paid" (errCode 0).

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile boolean paid;

    /** Only for tests: whether the next pay answers paid (true) or cancelled (false). */
    public static void setPaidForTest(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubApi(context, appId);
    }

    static final class StubApi implements IWXAPI {
        final Context context;
        String appId;

        StubApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always accepts the id and returns true, while the real registerApp can answer false,
            // for example when WeChat is not installed.
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any request other than a PayReq is refused here, while the real SDK also sends
            // login, share and other requests to WeChat.
            if (!(req instanceof PayReq)) {
                return false;
            }
            Log.i("WXAPI-stub", "pay " + ((PayReq) req).prepayId + (paid ? " paid" : " cancelled"));
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            final int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            handler.onResp(resp);
            return true;
        }
    }
}
