/*
 * Handles the verification-code request for a password reset. Success disables the fragment's
 * get-code button and sends the first countdown message; failure posts an error toast to the UI
 * thread.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;

class ResetPasswordCodeCallback extends ResponseCallback<NoDataResult> {
    final ResetPasswordFragment owner;

    ResetPasswordCodeCallback(ResetPasswordFragment fragment)
    {
        owner = fragment;
    }

    public void onGetCodeSuccess(NoDataResult result) {
        // The button stays disabled until ResetPasswordCountdownHandler counts down to 0 and
        // re-enables it.
        owner.getCodeButton.setEnabled(false);
        owner.countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(OkHttpException error)
    {
        owner.getActivity().runOnUiThread(new ResetPasswordCodeErrorToast(this, error));
    }

    @Override
    public void onSuccess(NoDataResult result)
    {
        onGetCodeSuccess(result);
    }
}
