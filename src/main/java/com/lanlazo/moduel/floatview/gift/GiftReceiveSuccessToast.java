/*
 * Runs on the UI thread after a gift is received. It shows a success toast and switches the tapped
 * row's holder to the 复制 label and the real activation code, without waiting for the list to
 * rebind.
 */
package com.lanlazo.moduel.floatview.gift;

import com.lanlazo.util.ToastUtils;

 class GiftReceiveSuccessToast implements Runnable {

    final GiftReceiveCallback owner;

    GiftReceiveSuccessToast(GiftReceiveCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(owner.clickListener.adapter.activity, "领取成功");
        owner.clickListener.holder.copyButton.setText("复制");
        owner.clickListener.holder.codeView.setText(owner.clickListener.activationCode);
    }
}
