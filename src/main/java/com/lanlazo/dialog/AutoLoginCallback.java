/*
 * Handles the server reply to an auto-login request started by AutoLoginDialog. On success it
 * closes the loading dialog and reports the login to the tracking SDKs. It then copies the
 * returned profile fields into the dialog's sdkState, stores the new auto token on the saved
 * account, republishes the saved account list and notifies the dialog. Any failure falls back to a
 * fresh LoginDialog plus an error toast; this includes a reply missing the account, the user id or
 * the token.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.db.AccountDao;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.util.LogUtil;

import java.util.List;

class AutoLoginCallback extends ResponseCallback<RegisterLoginResult> {
    final AutoLoginDialog dialog;
    final AccountEntity entity;
    final String account;

    AutoLoginCallback(AutoLoginDialog dialog, AccountEntity entity, String account) {
        this.dialog = dialog;
        this.entity = entity;
        this.account = account;
    }

    public void onAutoLoginSuccess(RegisterLoginResult result) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "自动登陆成功");
        BaiduAction.setPrivacyStatus(1);
        BaiduAction.logAction("LOGIN");
        Tracking.setLoginSuccessBusiness(entity.userId);
        GameReportHelper.onEventLogin("autoLogin", true);
        RegisterLoginResult.DataBean dataBean = result.getData();
        String autoToken = dataBean.getAutoToken();
        String token = dataBean.getToken();
        String userId = String.valueOf(dataBean.getUserID());
        // Each flag is true only when the server sends the string "0"; any other value, null
        // included, gives false.
        boolean isRealNameOn = "0".equals(dataBean.getCertificationOnOff());
        boolean isVerified = "0".equals(dataBean.getIsCertification());
        // The user id checked here is the one from the saved entity, not the one in the reply.
        if (!TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(entity.userId)
                && !TextUtils.isEmpty(token)) {
            dialog.sdkState.setPlatformId(token);
            dialog.sdkState.setPackageName(userId);
            dialog.sdkState.setSignature(dataBean.getLoginName());
            dialog.sdkState.setAutoLogin(isVerified);
            dialog.sdkState.setOsType(dataBean.getRealName());
            dialog.sdkState.setDeviceId(dataBean.getIdentityCard());
            dialog.sdkState.setLogEnabled(isRealNameOn);
            dialog.sdkState.setFloatEnabled("0".equals(dataBean.getIsBindingPhone()));
            dialog.sdkState.setDeviceName(dataBean.getPhone());
            dialog.sdkState.setTimeStamp(dataBean.getAge());
            // Looks the account up again by login name. If it is gone, only the new auto token is
            // lost and the login still completes.
            AccountEntity account = AccountDao.findAccount(dialog.activity, this.account);
            if (account != null) {
                account.autoToken = autoToken;
                AccountDao.updateAccount(dialog.activity, account);
            }
            // Reloads every saved account into the SdkState singleton so later dialogs see the
            // updated auto token.
            List<AccountEntity> accounts = AccountDao.getAllAccounts(dialog.activity);
            SdkState.getInstance().setRoleList(accounts);
            dialog.onLoginSuccess(this.account, userId, token, isRealNameOn, isVerified);
            dialog.dismiss();
        } else {
            // Routing through onFailure keeps a single fallback path, so the -3 code and its
            // message reach both the log and the toast.
            onFailure(new OkHttpException(-3, "自动登陆失败"));
        }
    }

    @Override
    public void onFailure(OkHttpException e) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "自动登陆失败:" + e.getEcode() + e.getEmsg());
        // Opens the manual LoginDialog before this one is dismissed, so a failed auto-login always
        // leaves a way to log in.
        new LoginDialog(dialog.callback, null).showNotCancelable();
        // runOnUiThread makes the toast run on the activity's main thread, whatever thread
        // delivered the failure.
        dialog.activity.runOnUiThread(new AutoLoginErrorTask(this, e));
        dialog.onLoginFailed("自动登陆失败");
        dialog.dismiss();
    }

    @Override
    public void onSuccess(RegisterLoginResult obj) {
        onAutoLoginSuccess(obj);
    }
}
