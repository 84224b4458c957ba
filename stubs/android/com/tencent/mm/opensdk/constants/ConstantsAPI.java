package com.tencent.mm.opensdk.constants;

// Stand-in for WeChat's open SDK (billing): the command type of a pay answer.

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
