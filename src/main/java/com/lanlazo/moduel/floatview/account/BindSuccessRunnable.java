/*
 * Runnable posted to the UI thread by BindPhoneCallback after a successful bind; it shows the
 * success toast on the fragment's activity.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.util.ToastUtils;

class BindSuccessRunnable implements Runnable {
    final BindPhoneCallback callback;

    BindSuccessRunnable(BindPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), "恭喜您，绑定手机号成功!");
    }
}
