package com.lanlazo.util;

import android.text.TextUtils;
import android.util.Base64;

import com.lanlazo.Common.Constant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体和密码的加解密(AES/CBC/PKCS5Padding, 固定密钥和向量, Base64文本), md5, 实名信息的显示掩码
 */
public class CryptoUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "yhSdkKey20190618".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "yhSdkIv201906180".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /**
     * 加密, 同一明文总是得到同一密文
     */
    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(Constant.tagError, "encrypt: " + e.getMessage());
            return "";
        }
    }

    /**
     * 解密encrypt得到的Base64文本
     */
    public static String decrypt(byte[] base64Text) {
        try {
            byte[] data = Base64.decode(base64Text, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(Constant.tagError, "decrypt: " + e.getMessage());
            return "";
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 姓名只显示第一个字, 其余用*代替
     */
    public static String formatRealName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.substring(0, 1) + mask(name.length() - 1);
    }

    /**
     * 身份证号只显示前4位和后4位
     */
    public static String formatIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        if (idCard.length() <= 8) {
            return idCard.substring(0, 1) + mask(idCard.length() - 1);
        }
        return idCard.substring(0, 4) + mask(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    private static String mask(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
