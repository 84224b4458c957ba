package com.tencent.mm.opensdk.openapi;

// Stand-in for WeChat's open SDK (billing): the API object WXAPIFactory makes.

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
