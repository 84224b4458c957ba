/*
 * Shared constants: log tags, codes for why a verification code is requested, payment type
 * numbers, a debug switch and role-report type codes. Every field is public static and not final,
 * so it can be reassigned at runtime.
 */
package com.lanlazo.Common;

public class Constant {

    public static String tagINFO="yh-info";
    public static String tagError="yh-error";
    public static String tagWarn="yh-warning";

    public static String agreement="agreement";

    //0=注册，1=重置密码，2=绑定手机，3=新绑定手机，

    public static String code_register="0";
    public static String code_reset_pwd="1";

    public static String code_bind_phone="2";
    public static String code_bind_phone_verification="3";

    public static int wx_pay=1;
    public static int zfb_pay=2;

    /**
     * Starts false and is changed only by assignment from outside this class.
     */
    public static boolean isDebug=false;


    //角色上报
    public static String CREATE_ROLE="1";
    public static String ENTER_SERVER="2";
    public static String LEVEL_UP="3";

}
