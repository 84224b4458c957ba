/*
 * Shows the reset-succeeded toast on the fragment's activity; ResetPasswordCallback posts it to
 * the UI thread after saving the account.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.util.ToastUtils;

class ResetSuccessToast implements Runnable {

    final ResetPasswordCallback owner;

    ResetSuccessToast(ResetPasswordCallback callback)
    {
        owner = callback;
    }

    @Override
    public void run()
    {
        ToastUtils.showShortToast(owner.owner.getActivity(), "重置密码成功");
    }
}
