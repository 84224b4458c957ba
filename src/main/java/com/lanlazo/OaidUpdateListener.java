/*
 * Stores an OAID delivered asynchronously into YHSdkManager.oaid, and stores an empty string
 * instead when OAID support is switched off or the value is null or empty.
 */
package com.lanlazo;

import android.text.TextUtils;

import com.lanlazo.util.OaidCallback;

final class OaidUpdateListener implements OaidCallback {
    @Override
    public void onOaidReceived(String oaid) {
        YHSdkManager.oaid =
                (YHSdkManager.isSupportOaid()
                        && oaid != null
                        && !TextUtils.isEmpty(oaid)) ? oaid : "";
    }
}
