package com.norvirix.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvirix.ta.utdid2.common.utils.StringUtils;
import com.norvirix.ta.utdid2.common.utils.UtdidCipher;

import java.security.SecureRandom;

/**
 * The device id: 18 random bytes as Base64 text, made once and kept in the app's SharedPreferences
 * in UtdidCipher's encrypted form, so every later call (and process) reads the same id back.
 */
public class UTDevice {
    static final String PREFS = "norvirix_utdid";
    static final String KEY = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String utdid = UtdidCipher.decrypt(prefs.getString(KEY, null));
        if (StringUtils.isEmpty(utdid)) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            utdid = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
            prefs.edit().putString(KEY, UtdidCipher.encrypt(utdid)).commit();
        }
        return utdid;
    }

    public static String getUtdidForUpdate(Context context) {
        return getUtdid(context);
    }
}
