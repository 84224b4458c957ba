package com.lanlazo.moduel.floatview.gift;

import com.lanlazo.http.OkHttpException;
import com.lanlazo.util.ToastUtils;

/**
 * Shows a list failure toast. Code and message are joined directly: code 1 with message "err"
 * gives "1err".
 */
class GiftListErrorToast implements Runnable {

    final GiftListCallback owner;
    final OkHttpException error;

    GiftListErrorToast(GiftListCallback giftlistcallback, OkHttpException okhttpexception)
    {
        owner = giftlistcallback;
        error = okhttpexception;
    }

    @Override
    public void run()
    {
        ToastUtils.showShortToast(owner.owner.getActivity(), (new StringBuilder(String.valueOf(error.getEcode()))).append(error.getEmsg()).toString());
    }
}
