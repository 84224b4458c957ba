/*
 * Shows a short toast of the error code and message when the gift list can't be loaded; posted by
 * GiftListCallback.onFailure.
 */
package com.lanlazo.moduel.floatview.gift;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

class GiftListErrorToast implements Runnable {

    final GiftListCallback owner;
    final OkHttpException error;

    GiftListErrorToast(GiftListCallback callback, OkHttpException e)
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
