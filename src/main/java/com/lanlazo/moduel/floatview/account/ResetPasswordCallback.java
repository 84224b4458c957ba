/*
 * Handles the reset-password response. On success it closes the host panel and saves the new
 * encrypted password under the login name the server returns. It then reloads every stored account
 * into SdkState. On failure it logs the error code and message. Both paths dismiss the loading
 * dialog that ResetPasswordFragment showed before sending, and hand their toast to runOnUiThread.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.db.AccountDao;
import com.lanlazo.dialog.LoadingDialog;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.util.LogUtil;

class ResetPasswordCallback extends ResponseCallback<RegisterLoginResult> {
    final ResetPasswordFragment owner;
    /**
     * Already passed through CryptoUtil.encrypt by the fragment; it is written to the local
     * account record as received.
     */
    final String password;

    ResetPasswordCallback(ResetPasswordFragment fragment, String encryptedPassword)
    {
        super();
        owner = fragment;
        password = encryptedPassword;
    }

    public void onResetSuccess(RegisterLoginResult result)
    {
        LoadingDialog.dismissCurrent();
        owner.closeHost();
        LogUtil.e(Constant.tagError, "重置密码成功");
        // Requires result and result.getData() to be non-null; the login name comes from the
        // server reply, not from the phone number typed into the form.
        String loginName = result.getData().getLoginName();
        AccountEntity entity = AccountDao.findAccount(owner.getActivity(), loginName);
        // No record for this login name means a new account is saved; otherwise only the existing
        // record's password is replaced and it is updated.
        if (entity == null)
        {
            entity = new AccountEntity();
            entity.loginName = loginName;
            entity.password = password;
            AccountDao.saveAccount(owner.getActivity(), entity);
        } else
        {
            entity.password = password;
            AccountDao.updateAccount(owner.getActivity(), entity);
        }
        // Runs after the write so the account list SdkState holds includes the new password.
        SdkState.getInstance().setRoleList(AccountDao.getAllAccounts(owner.getActivity()));
        owner.getActivity().runOnUiThread(new ResetSuccessToast(this));
    }

    @Override
    public void onFailure(OkHttpException error)
    {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "重置密码失败:" + error.getEcode() + error.getEmsg());
        owner.getActivity().runOnUiThread(new ResetErrorToast(this, error));
    }

    @Override
    public void onSuccess(RegisterLoginResult result)
    {
        onResetSuccess(result);
    }
}
