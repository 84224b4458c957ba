/*
 * Shows a short toast of the error code and message when receiving a gift fails; posted by
 * GiftReceiveCallback.onFailure.
 */
package com.lanlazo.moduel.floatview.gift;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class GiftReceiveErrorToast implements Runnable {
    final GiftReceiveCallback owner;
    final OkHttpException error;

    GiftReceiveErrorToast(GiftReceiveCallback callback, OkHttpException e) {
        owner = callback;
        error = e;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(owner.clickListener.adapter.activity, error.getEcode() + error.getEmsg());
    }
}
