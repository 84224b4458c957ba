/*
 * Finishes a one-tap registration started by QuickRegisterDialog, which passes in the user name
 * and the already encrypted password it sent. On success it reports register and login events to
 * the analytics trackers and copies reply fields into the dialog's shared sdkState. It then saves
 * or updates the local account record, starts a screenshot save, reports the login and closes the
 * dialog. On failure it hides the loading dialog, logs the error and toasts the message on the UI
 * thread.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.Common.Constant;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.db.AccountDao;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.util.LogUtil;

class QuickRegisterCallback extends ResponseCallback<RegisterLoginResult> {
    final String userName;
    final String encryptedPassword;
    final QuickRegisterDialog dialog;

    QuickRegisterCallback(QuickRegisterDialog dialog, String userName, String encryptedPassword) {
        this.dialog = dialog;
        this.userName = userName;
        this.encryptedPassword = encryptedPassword;
    }

    /**
     * The loading dialog is hidden first, so it closes on every success path, including the one
     * where the checks below stop the flow.
     */
    public void onRegisterSuccess(RegisterLoginResult result) {
        LoadingDialog.dismissCurrent();
        RegisterLoginResult.DataBean data = result.getData();
        LogUtil.e(Constant.tagError, "一键注册成功");
        String token = data.getAutoToken();
        String loginToken = data.getToken();
        String userId = String.valueOf(data.getUserID());
        BaiduAction.setPrivacyStatus(1);
        BaiduAction.logAction("REGISTER");
        BaiduAction.logAction("LOGIN");
        Tracking.setRegisterWithAccountID(userId);
        Tracking.setLoginSuccessBusiness(userId);
        GameReportHelper.onEventRegister("quickRegister", true);
        GameReportHelper.onEventLogin("quickLogin", true);
        // Each flag is true only when the server sends exactly the string "0"; any other value,
        // including null, gives false.
        boolean isRealNameOn = "0".equals(data.getCertificationOnOff());
        boolean isVerified = "0".equals(data.getIsCertification());
        boolean isPhoneBound = "0".equals(data.getIsBindingPhone());
        // All three values must be non-empty. If any is empty, nothing more happens: no state is
        // stored, no toast is shown and the register dialog stays open.
        if (!TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(loginToken)) {
            // Reply fields go into sdkState through these setters as named. RealNameCallback later
            // overwrites the values set by setAutoLogin, setOsType and setDeviceId, and
            // ResetPasswordDialog and RealNameDialog read getPackageName back as the user id.
            dialog.sdkState.setPlatformId(loginToken);
            dialog.sdkState.setPackageName(userId);
            dialog.sdkState.setSignature(data.getLoginName());
            dialog.sdkState.setAutoLogin(isVerified);
            dialog.sdkState.setOsType(data.getRealName());
            dialog.sdkState.setDeviceId(data.getIdentityCard());
            dialog.sdkState.setLogEnabled(isRealNameOn);
            dialog.sdkState.setFloatEnabled(isPhoneBound);
            dialog.sdkState.setDeviceName(data.getPhone());
            dialog.sdkState.setTimeStamp(data.getAge());
            // A new record gets the name, user id, encrypted password and auto token. An existing
            // record keeps its stored user id and takes only the new password and token.
            AccountEntity entity = AccountDao.findAccount(dialog.activity, userName);
            if (entity == null) {
                entity = new AccountEntity();
                entity.loginName = userName;
                entity.userId = userId;
                entity.password = encryptedPassword;
                entity.autoToken = token;
                AccountDao.saveAccount(dialog.activity, entity);
            } else {
                entity.password = encryptedPassword;
                entity.autoToken = token;
                AccountDao.updateAccount(dialog.activity, entity);
            }
            // keep a screenshot of the new account details for the user
            View view = dialog.dialog.getWindow().getDecorView();
            dialog.saveScreenshot(view, userName);
            // saveScreenshot only starts a background thread, so these calls run at once without
            // waiting for the image to be written.
            dialog.onLoginSuccess(userName, userId, loginToken, isRealNameOn, isVerified);
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(OkHttpException failuer) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "一键注册失败:" + failuer.getEcode()
                + failuer.getEmsg());
        dialog.activity.runOnUiThread(new QuickRegisterErrorToast(this, failuer));
    }

    @Override
    public void onSuccess(RegisterLoginResult obj) {
        onRegisterSuccess(obj);
    }
}
