/*
 * Shows a short toast of the server's error code followed by its message on the reset fragment's
 * activity; ResetPasswordCallback.onFailure posts it to the UI thread.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class ResetErrorToast
    implements Runnable
{

    final ResetPasswordCallback owner;
    final OkHttpException error;

    ResetErrorToast(ResetPasswordCallback callback, OkHttpException e)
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
