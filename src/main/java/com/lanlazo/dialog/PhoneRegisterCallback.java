/*
 * Handles the server reply to a phone registration sent by RegisterDialog. On success it closes
 * the shared loading dialog, reports register and login events to BaiduAction, Tracking and
 * GameReportHelper, copies the returned user data into the dialog's sdkState, saves or updates the
 * local account row for the phone, then tells the dialog login succeeded and dismisses it. On
 * failure it closes the loader, logs, notifies the dialog and posts an error toast to the UI
 * thread.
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
import com.lanlazo.util.LogUtil;

class PhoneRegisterCallback extends ResponseCallback<RegisterLoginResult> {
    final RegisterDialog dialog;

    final String phone;
    /**
     * Holds the already encrypted password RegisterDialog passes in; that value is what gets
     * stored in the account table.
     */
    final String password;

    PhoneRegisterCallback(RegisterDialog dialog, String phone, String password) {
        this.dialog = dialog;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess(RegisterLoginResult obj) {
        onRegisterSuccess(obj);
    }

    @Override
    public void onFailure(OkHttpException e) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "手机注册失败:" + e.getEcode() + e.getEmsg());
        dialog.onLoginFailed("手机号一键登陆失败");
        dialog.activity.runOnUiThread(new PhoneRegisterErrorToast(this, e));
    }

    public void onRegisterSuccess(RegisterLoginResult result) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "手机注册成功");
        RegisterLoginResult.DataBean data = result.getData();
        // A success reply must carry data, as getData() is dereferenced directly.
        String autoToken = data.getAutoToken();
        String token = data.getToken();
        String userId = String.valueOf(data.getUserID());
        // 百度
        BaiduAction.setPrivacyStatus(1);
        BaiduAction.logAction("REGISTER");
        BaiduAction.logAction("LOGIN");
        //热云
        Tracking.setRegisterWithAccountID(userId);
        Tracking.setLoginSuccessBusiness(userId);
        // 头条的注册和登录
        GameReportHelper.onEventRegister("phoneRegister", true);
        GameReportHelper.onEventLogin("phoneLogin", true);
        // The server flags are strings where "0" maps to true, e.g. getIsCertification() returning
        // "0" gives isVerified true.
        boolean isRealNameOn = "0".equals(data.getCertificationOnOff());
        boolean isVerified = "0".equals(data.getIsCertification());
        // With a missing phone, user id or token nothing is stored and neither onLoginSuccess nor
        // the success callback runs, though the loader is already closed.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return;
        }
        dialog.sdkState.setPlatformId(token);
        dialog.sdkState.setPackageName(userId);
        dialog.sdkState.setSignature(data.getLoginName());
        dialog.sdkState.setAutoLogin(isVerified);
        dialog.sdkState.setOsType(data.getRealName());
        dialog.sdkState.setDeviceId(data.getIdentityCard());
        dialog.sdkState.setLogEnabled(isRealNameOn);
        dialog.sdkState.setFloatEnabled("0".equals(data.getIsBindingPhone()));
        dialog.sdkState.setDeviceName(data.getPhone());
        dialog.sdkState.setTimeStamp(data.getAge());
        // 保存数据的到数据库的表里面
        AccountEntity saved = AccountDao.findAccount(dialog.activity, phone);
        if (saved == null) {
            AccountEntity account = new AccountEntity();
            account.loginName = phone;
            account.userId = userId;
            account.password = password;

            account.autoToken = autoToken;
            AccountDao.saveAccount(dialog.activity, account);
        } else {
            saved.password = password;
            saved.autoToken = autoToken;
            AccountDao.updateAccount(dialog.activity, saved);
        }
        // Runs only after sdkState and the account row are written; successCallback.onDismiss
        // follows, then the dialog closes.
        dialog.onLoginSuccess(phone, userId, token, isRealNameOn, isVerified);
        dialog.successCallback.onDismiss();
        dialog.dismiss();
    }
}
