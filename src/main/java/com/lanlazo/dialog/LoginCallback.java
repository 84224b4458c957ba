/*
 * Handles the server reply to a LoginDialog password login. A complete reply is copied into the
 * dialog's sdkState, and the account is saved or updated with the posted password and new auto
 * token. The dialog and then its success callback are notified, and the dialog closes. A failure
 * closes the loading dialog, reports through onLoginFailed and shows a toast, while the login
 * dialog stays open for another try.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.Common.Constant;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.db.AccountDao;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.moduel.callback.LoginSuccessCallback;
import com.lanlazo.util.LogUtil;

class LoginCallback extends ResponseCallback<RegisterLoginResult> {
    final LoginDialog loginDialog;
    final String account;
    final String password;

    LoginCallback(LoginDialog dialog, String account, String password) {
        this.loginDialog = dialog;
        this.account = account;
        this.password = password;
    }

    public void onLoginSuccess(RegisterLoginResult result) {
        LoadingDialog.dismissCurrent();
        RegisterLoginResult.DataBean dataBean = result.getData();
        LogUtil.e(Constant.tagError, "登陆成功");
        String autoToken = dataBean.getAutoToken();
        String token = dataBean.getToken();
        String userId = String.valueOf(dataBean.getUserID());
        BaiduAction.setPrivacyStatus(1);
        BaiduAction.logAction("LOGIN");
        // Tracking uses the user id from the reply here, while auto-login uses the one saved on
        // the account.
        Tracking.setLoginSuccessBusiness(userId);
        GameReportHelper.onEventLogin("normalLogin", true);
        boolean isRealNameOn = "0".equals(dataBean.getCertificationOnOff());
        boolean isVerified = "0".equals(dataBean.getIsCertification());
        // A reply with an empty account, user id or token only closes the loading dialog: nothing
        // is stored, no callback fires and the login dialog stays open.
        if (!TextUtils.isEmpty(this.account)
                && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(token)) {
            loginDialog.sdkState.setPlatformId(token);
            loginDialog.sdkState.setPackageName(userId);

            loginDialog.sdkState.setSignature(dataBean.getLoginName());
            loginDialog.sdkState.setAutoLogin(isVerified);
            loginDialog.sdkState.setOsType(dataBean.getRealName());
            loginDialog.sdkState.setDeviceId(dataBean.getIdentityCard());
            loginDialog.sdkState.setLogEnabled(isRealNameOn);
            loginDialog.sdkState.setFloatEnabled("0".equals(dataBean.getIsBindingPhone()));
            loginDialog.sdkState.setDeviceName(dataBean.getPhone());
            loginDialog.sdkState.setTimeStamp(dataBean.getAge());

            AccountEntity account = AccountDao.findAccount(loginDialog.activity, this.account);
            if (account == null) {
                AccountEntity accountEntity = new AccountEntity();
                accountEntity.loginName = this.account;
                accountEntity.userId = userId;
                // password holds postPwd, the value actually sent (either the encrypted typed
                // password or the earlier saved one), so a later login from this entry can post it
                // unchanged.
                accountEntity.password = this.password;
                accountEntity.autoToken = autoToken;
                AccountDao.saveAccount(loginDialog.activity, accountEntity);
            } else {
                account.password = this.password;
                account.autoToken = autoToken;
                AccountDao.updateAccount(loginDialog.activity, account);
            }

            loginDialog.onLoginSuccess(this.account, userId, token, isRealNameOn, isVerified);
            // Non-null only when LoginDialog was built with a success callback; AutoLoginDialog
            // and AutoLoginCallback pass null.
            LoginSuccessCallback successCallback = loginDialog.successCallback;
            if (successCallback != null) {
                successCallback.onDismiss();
            }
            // Dismissed last, so sdkState and the saved account are already updated when the
            // callbacks run.
            loginDialog.dismiss();
        }
    }

    @Override
    public void onFailure(OkHttpException e) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "登陆失败:" + e.getEcode() + e.getEmsg());
        // The dialog is not dismissed, so the user can correct the input and retry.
        loginDialog.onLoginFailed("登陆失败");
        loginDialog.activity.runOnUiThread(new LoginErrorTask(this, e));
    }

    @Override
    public void onSuccess(RegisterLoginResult obj) {
        onLoginSuccess(obj);
    }
}
