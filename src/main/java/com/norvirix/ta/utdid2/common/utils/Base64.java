package com.norvirix.ta.utdid2.common.utils;

public class Base64 {

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
