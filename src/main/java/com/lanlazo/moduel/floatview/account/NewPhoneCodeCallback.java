/*
 * Handles the reply to the new-number code request in ChangePhoneFragment. Success disables the
 * new get-code button and starts its countdown. Failure shows the error as a toast on the UI
 * thread.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;

class NewPhoneCodeCallback extends ResponseCallback<NoDataResult> {
    final ChangePhoneFragment fragment;

    NewPhoneCodeCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSuccess(NoDataResult result) {
        this.fragment.newGetCodeButton.setEnabled(false);
        // One immediate message starts the loop; ChangePhoneCountdownHandler then reposts it every
        // second until the count reaches zero.
        this.fragment.countdownHandler.sendEmptyMessage(ChangePhoneFragment.NEW_PHONE_WHAT);
    }

    @Override
    public void onFailure(OkHttpException e) {
        this.fragment.getActivity().runOnUiThread(new NewPhoneCodeFailureRunnable(this, e));
    }

    @Override
    public void onSuccess(NoDataResult result) {
        handleSuccess(result);
    }
}
