/*
 * Static facade that forwards UTDID lookups to the utdid2 UTDevice; the deprecated AID methods do
 * no work, returning an empty string or never invoking the callback.
 */
package com.norvirix.ut.device;

import android.content.Context;

public class UTDevice {
    public UTDevice() {
    }

    public static String getUtdid(Context context) {
        return com.norvirix.ta.utdid2.device.UTDevice.getUtdid(context);
    }

    @Deprecated
    public static String getUtdidForUpdate(Context context) {
        return com.norvirix.ta.utdid2.device.UTDevice.getUtdidForUpdate(context);
    }

    @Deprecated
    public static String getAid(String appKey, String appSecret, Context ctx) {
        return "";
    }

    @Deprecated
    public static void getAidAsync(String appKey, String security, Context context, AidCallback cb) {
    }
}
