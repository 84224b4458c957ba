package com.lanlazo.moduel.logout;

import com.lanlazo.Common.SdkState;
import com.lanlazo.moduel.floatview.FloatViewHelper;

/**
 * 退出登录时清除本次登录的数据并移除浮标。初始化得到的数据(客服联系方式、公告、appId、账号列表)保留。
 */
public class SessionCleaner {

    public static void clear() {
        SdkState state = SdkState.getInstance();
        // token, 用户id, 账号
        state.setPlatformId(null);
        state.setPackageName(null);
        state.setSignature(null);
        // 实名: 是否已实名, 实名弹窗开关, 姓名, 身份证, 年龄
        state.setAutoLogin(false);
        state.setLogEnabled(false);
        state.setOsType(null);
        state.setDeviceId(null);
        state.setTimeStamp(0);
        // 手机: 是否已绑定, 手机号
        state.setFloatEnabled(false);
        state.setDeviceName(null);
        state.setRoleInfo(null);
        FloatViewHelper.hideFloatView();
    }
}
