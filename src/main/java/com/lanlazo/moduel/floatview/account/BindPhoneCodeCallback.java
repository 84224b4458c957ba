/*
 * Handles the reply to a bind-phone verification code request: success starts the fragment's
 * countdown through handleSuccess, failure posts a toast runnable to the activity's UI thread. The
 * countdown state and button live on BindPhoneFragment and are shared with
 * BindPhoneCountdownHandler.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;

class BindPhoneCodeCallback extends ResponseCallback<NoDataResult> {
    final BindPhoneFragment fragment;

    BindPhoneCodeCallback(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Disables the button before the first tick so it can't be pressed during the countdown. The
     * first message is sent with no delay.
     */
    public void handleSuccess(NoDataResult result) {
        this.fragment.getCodeButton.setEnabled(false);
        this.fragment.countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(OkHttpException e) {
        // A failed code request only produces a toast, posted on the UI thread.
        this.fragment.getActivity().runOnUiThread(new BindPhoneCodeFailureRunnable(this, e));
    }

    @Override
    public void onSuccess(NoDataResult result) {
        handleSuccess(result);
    }
}
