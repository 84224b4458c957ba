/*
 * Wraps UtdidCipher to recover a UTDID string, either decrypted directly or from a Base64 payload
 * under the encryption.
 */
package com.norvirix.ta.utdid2.device;

import com.norvirix.ta.utdid2.common.utils.Base64;
import com.norvirix.ta.utdid2.common.utils.StringUtils;
import com.norvirix.ta.utdid2.common.utils.UtdidCipher;

public class UtdidCodec {
    public UtdidCodec() {
    }

    public String decrypt(String utdid) {
        return UtdidCipher.decrypt(utdid);
    }

    /**
     * Decrypts first, then Base64-decodes and builds the string with the platform default charset;
     * an empty decryption or malformed Base64 yields null.
     */
    public String decodeBase64(String encryptUtdid) {
        String decryptUtdid = UtdidCipher.decrypt(encryptUtdid);
        if (!StringUtils.isEmpty(decryptUtdid)) {
            try {
                byte[] data = Base64.decode(decryptUtdid, android.util.Base64.DEFAULT);
                return new String(data);
            } catch (IllegalArgumentException e) {
            }
        }

        return null;
    }
}
