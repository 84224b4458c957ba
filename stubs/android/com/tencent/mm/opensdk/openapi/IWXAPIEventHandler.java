package com.tencent.mm.opensdk.openapi;

// Stand-in for WeChat's open SDK (billing): receives what handleIntent reads from WeChat's intent.

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
