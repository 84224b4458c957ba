package com.lanlazo.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputValidator {
    // 大陆11位手机号
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 长度在[min, max]内, null为不合格
     */
    public static boolean isLengthInRange(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }
}
