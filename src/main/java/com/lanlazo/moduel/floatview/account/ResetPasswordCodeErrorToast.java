/*
 * Shows a short toast of the error code followed by its message when requesting a reset code
 * fails; posted by ResetPasswordCodeCallback.onFailure.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class ResetPasswordCodeErrorToast
    implements Runnable
{
    final ResetPasswordCodeCallback owner;
    final OkHttpException error;
    
    ResetPasswordCodeErrorToast(ResetPasswordCodeCallback callback, OkHttpException e)
    {
        owner = callback;
        error = e;
    }
    
    @Override
    public void run()
    {
        ToastUtils.showShortToast(owner.owner.getActivity(), error.getEcode() + error.getEmsg());
    }
}
