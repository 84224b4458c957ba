/*
 * Completes a password reset for ResetPasswordDialog and holds the encrypted password that was
 * sent. On success it writes that password into the local record for the login name the server
 * returns and refreshes the shared role list. It then signals the dialog's dismiss callback,
 * toasts and closes the dialog. On failure it logs and toasts the error.
 */
package com.lanlazo.dialog;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.db.AccountDao;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.util.LogUtil;

import java.util.List;

class ResetPasswordCallback extends ResponseCallback<RegisterLoginResult> {
    final ResetPasswordDialog dialog;
    final String encryptedPassword;

    ResetPasswordCallback(ResetPasswordDialog dialog, String encryptedPassword) {
        this.dialog = dialog;
        this.encryptedPassword = encryptedPassword;
    }

    public void onResetSuccess(RegisterLoginResult result) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "重置密码成功");
        String loginName = result.getData().getLoginName();
        // The record is looked up by the login name in the reply, not by the phone number typed
        // in. A missing record is created with only the name and password.
        AccountEntity entity = AccountDao.findAccount(dialog.activity, loginName);
        if (entity == null) {
            entity = new AccountEntity();
            entity.loginName = loginName;
            entity.password = encryptedPassword;
            AccountDao.saveAccount(dialog.activity, entity);
        } else {
            entity.password = encryptedPassword;
            AccountDao.updateAccount(dialog.activity, entity);
        }
        // The role list is reloaded from storage after the write, so it includes the changed
        // password.
        List<AccountEntity> entities = AccountDao.getAllAccounts(dialog.activity);
        SdkState.getInstance().setRoleList(entities);

        // dismissCallback runs before this dialog closes. The constructor stores it without a null
        // check, so callers must pass one.
        dialog.dismissCallback.onDismiss();
        dialog.activity.runOnUiThread(new ResetSuccessToast(this));
        dialog.dismiss();
    }

    @Override
    public void onFailure(OkHttpException failuer) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "重置密码失败:" + failuer.getEcode()
                + failuer.getEmsg());
        dialog.activity.runOnUiThread(new ResetErrorToast(this, failuer));
    }

    @Override
    public void onSuccess(RegisterLoginResult obj) {
        onResetSuccess(obj);
    }
}
