package com.lanlazo.moduel.init;

import android.app.Activity;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.YHSdkManager;
import com.lanlazo.bean.InitResult;
import com.lanlazo.db.AccountDao;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.RequestParams;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.LogUtil;
import com.lanlazo.util.ToastUtils;

/**
 * SDK初始化: 请求初始化信息, 保存客服联系方式和公告, 读取本地账号, 完成后执行runnable
 */
public class GameInitializer {

    public static void initialize(final Activity activity, final Runnable runnable) {
        final String appId = activity.getString(activity.getResources().getIdentifier("YH_AppID", "string", activity.getPackageName()));
        RequestParams params = new RequestParams();
        params.put(ApiUrls.appIdKey, appId);
        params.put(ApiUrls.oaidKey, YHSdkManager.getOaid());
        HttpRequest.initSdk(params, new ResponseCallback<InitResult>() {
            @Override
            public void onSuccess(InitResult result) {
                LogUtil.e(Constant.tagError, "初始化成功");
                SdkState state = SdkState.getInstance();
                InitResult.DataBean data = result.getData();
                if (data != null) {
                    // 客服联系方式: qq, qq群, qq群key, 微信, 微信群
                    state.setSessionToken(data.getQq());
                    state.setOpenId(data.getQqGroup());
                    state.setChannelId(data.getQqGroupKey());
                    state.setGameId(data.getWeChat());
                    state.setServerId(data.getWeChatGroup());
                    state.setNoticeContent(data.getNotice());
                }
                state.setStatus(Integer.parseInt(appId));
                state.setRoleList(AccountDao.getAllAccounts(activity));
                runnable.run();
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtil.e(Constant.tagError, "初始化失败:" + e.getEcode() + e.getEmsg());
                ToastUtils.showShortToast(activity, "初始化失败:" + e.getEmsg());
            }
        });
    }
}
