/*
 * Runnable posted to the UI thread by ChangePhoneCallback after a successful change; it shows the
 * success toast on the fragment's activity.
 */
package com.lanlazo.moduel.floatview.account;

import com.lanlazo.util.ToastUtils;

class ChangePhoneSuccessRunnable implements Runnable {
    final ChangePhoneCallback callback;

    ChangePhoneSuccessRunnable(ChangePhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.callback.fragment.getActivity(), "恭喜您，换绑手机号成功!");
    }
}
