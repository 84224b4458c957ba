package com.tencent.mm.opensdk.modelbase;

// Stand-in for WeChat's open SDK (billing): WeChat's answer; errCode 0 paid, -2 cancelled.

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
