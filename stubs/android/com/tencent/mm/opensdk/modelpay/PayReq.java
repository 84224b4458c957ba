package com.tencent.mm.opensdk.modelpay;

// Stand-in for WeChat's open SDK (billing): the pay request built from the server's order.

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Lacks the real class's extData and signType.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
