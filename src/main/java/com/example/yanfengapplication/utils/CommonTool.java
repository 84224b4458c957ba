/*
 * Static checks on Chinese personal names and ID card numbers, plus an age estimate taken from an
 * ID number's birth year; the methods are independent and keep no state.
 */
package com.example.yanfengapplication.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonTool {

    /*判断名字是否合法*/
    public static boolean isLegalName(String name) {

        // A name containing a separator must be exactly one · or • between two runs of CJK
        // characters (U+4E00 to U+9FA5), so two separators or any Latin letter fail; without a
        // separator it must be CJK characters only, and a null name throws.
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                return true;
            }else {
                return false;
            }
        }else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
                return true;
            }else {
                return false;
            }
        }
    }

    /*判断身份证是否合法*/
    public static boolean isLegalId(String idCard) {

        // Only length and digits are checked: 15 digits, or 17 digits followed by a digit, X or x;
        // no checksum or birth date is verified.
        boolean isFormatValid = idCard.matches("^\\d{15}$|^\\d{17}[0-9Xx]$");
        if (!isFormatValid){
            System.out.println("Format Error!");
            return false;
        }

        return true;
    }

    /*根据身份证获取年龄*/
    public static Integer IDCardNoToAge(String idCardNo){
        int len = idCardNo.length();
        /*18位身份证*/
        if (len == 18) {
            /*出生日期 年*/
            String birthYear = idCardNo.substring(6, 10);
            /*当前年*/
            String nowYear = new SimpleDateFormat("yyyy").format(new Date());
            // The age is the difference of calendar years only, so a birthday still to come this
            // year is not subtracted; non-digit year characters make parseInt throw.
            return Integer.parseInt(nowYear) - Integer.parseInt(birthYear);

        }else if (len == 15) {
            /*出生日期 年（两位，19xx）*/
            String birthYear = idCardNo.substring(6, 8);
            /*当前年*/
            String nowYear = new SimpleDateFormat("yyyy").format(new Date());
            // A 15-digit number holds a two-digit year at positions 6 and 7, which is added to
            // 1900 before subtracting.
            return Integer.parseInt(nowYear) - (1900 + Integer.parseInt(birthYear));
        }else {
            // Any length other than 15 or 18 gives 0 rather than an error.
            return 0;
        }

    }

}
