/*
 * Handles the reply to a register verification code request: success disables the dialog's code
 * button and starts the countdown, failure posts an error toast to the UI thread. The countdown
 * itself runs in RegisterCountdownHandler, which shares the dialog's counter.
 */
package com.lanlazo.dialog;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;

class RegisterCodeCallback extends ResponseCallback<NoDataResult> {
    final RegisterDialog dialog;

    RegisterCodeCallback(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(NoDataResult obj) {
        onGetCodeSuccess(obj);
    }

    @Override
    public void onFailure(OkHttpException e) {
        // On failure the button stays enabled and the countdown never starts.
        dialog.activity.runOnUiThread(new RegisterCodeErrorToast(this, e));
    }

    public void onGetCodeSuccess(NoDataResult result) {
        // The button is disabled before the first tick so the code cannot be requested again
        // during the countdown.
        dialog.getCodeButton.setEnabled(false);
        dialog.timerHandler.sendEmptyMessage(0);
    }
}
