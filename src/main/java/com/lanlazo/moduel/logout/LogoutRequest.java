package com.lanlazo.moduel.logout;

import android.app.Activity;

import com.lanlazo.Common.SdkState;
import com.lanlazo.db.AccountDao;
import com.lanlazo.moduel.callback.LogoutCallBack;
import com.lanlazo.moduel.floatview.FloatMenuActivity;

/**
 * 退出登录。服务器没有退出登录的接口, 参数不发送, 只在UI线程通知: 先浮标菜单保存的监听, 再callback。
 */
public class LogoutRequest {

    public static void send(final Activity activity, String sessionToken, String openId, String gameId,
                            String serverId, final LogoutCallBack callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 接着显示的登录框列出所有保存的账号, 包括本次登录新保存的
                SdkState.getInstance().setRoleList(AccountDao.getAllAccounts(activity));
                LogoutCallBack menuListener = FloatMenuActivity.getLogoutCallBack();
                if (menuListener != null) {
                    menuListener.logout();
                }
                callback.logout();
            }
        });
    }
}
