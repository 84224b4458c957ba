/*
 * Handles the reply to the code request for the current number in ChangePhoneFragment. Success
 * disables the old get-code button and starts its countdown. Failure shows the error as a toast on
 * the UI thread.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;

class OldPhoneCodeCallback extends ResponseCallback<NoDataResult> {
    final ChangePhoneFragment fragment;

    OldPhoneCodeCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSuccess(NoDataResult result) {
        this.fragment.oldGetCodeButton.setEnabled(false);
        // Sends OLD_PHONE_WHAT so only the old-number countdown advances, apart from any
        // new-number countdown on the same handler.
        this.fragment.countdownHandler.sendEmptyMessage(ChangePhoneFragment.OLD_PHONE_WHAT);
    }

    @Override
    public void onFailure(OkHttpException e) {
        this.fragment.getActivity().runOnUiThread(new OldPhoneCodeFailureRunnable(this, e));
    }

    @Override
    public void onSuccess(NoDataResult result) {
        handleSuccess(result);
    }
}
