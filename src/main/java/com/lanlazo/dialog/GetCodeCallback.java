/*
 * Handles the reply to the reset dialog's code request. On success it disables the code button and
 * sends the first message, which starts CountdownHandler's loop. On failure it posts
 * GetCodeErrorToast onto the activity's UI thread.
 */
package com.lanlazo.dialog;

import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;

class GetCodeCallback extends ResponseCallback<NoDataResult> {
    final ResetPasswordDialog dialog;

    GetCodeCallback(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onGetCodeSuccess(NoDataResult result) {
        dialog.tvGetCode.setEnabled(false);
        dialog.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(OkHttpException failuer) {
        dialog.activity.runOnUiThread(new GetCodeErrorToast(this, failuer));
    }

    @Override
    public void onSuccess(NoDataResult obj) {
        onGetCodeSuccess(obj);
    }
}
