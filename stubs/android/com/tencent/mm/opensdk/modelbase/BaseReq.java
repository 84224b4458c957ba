package com.tencent.mm.opensdk.modelbase;

// Stand-in for WeChat's open SDK (billing): a request sent to WeChat.

public abstract class BaseReq {
}
