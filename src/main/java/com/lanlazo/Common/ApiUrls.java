/*
 * Holds the server endpoint URLs and the request parameter names that the SDK's calls share. Each
 * URL is the base address followed by a path segment. The URLs are concatenated once, when the
 * class is first loaded. All fields are public, static and not final, so any code can reassign
 * them at runtime.
 */
package com.lanlazo.Common;

public class ApiUrls {

    /**
     * The JVM property yh.baseUrl overrides the default base address, but only if it is set before
     * this class loads. Afterwards, neither a new property value nor reassigning baseUrl changes
     * the URL fields, which are already concatenated.
     */
    private static String baseUrl = System.getProperty("yh.baseUrl", "https://www.gamesdk.example/openApi/");

    //初始化
    public static String initUrl = baseUrl + "init";

    //请求验证码
    public static String verificationCodeUrl = baseUrl + "getVerificationCode";

    //手机号注册
    public static String phoneRegisterUrl = baseUrl + "phoneRegister";

    //绑定手机
    public static String bindingPhoneUrl = baseUrl + "bindingPhone";

    //自动登录
    public static String autoLoginUrl = baseUrl + "autoLogin";

    //一键注册
    public static String oneClickRegisterUrl = baseUrl + "oneClickRegister";

    //手机号登录
    public static String loginUrl = baseUrl + "login";

    //实名认证
    public static String idCardAuthenticationUrl = baseUrl + "idCardAuthentication";

    //重置密码
    public static String resetPasswordUrl = baseUrl + "resetPassword";

    //查询礼物
    public static String giftUrl = baseUrl + "gift";

    //游戏公告
    public static String gameNoticeUrl = baseUrl + "gameNotice";

    //领取礼物
    public static String receiveGiftUrl = baseUrl + "receiveGift";

    //角色上报
    public static String roleReportUrl = baseUrl + "roleReport";

    //微信支付
    public static String wechatPayUrl = baseUrl + "wechatPay";


    //设备与应用参数
    public static String signatureKey = "signature";
    /**
     * The request key names below are sent exactly as written. Changing a string here changes the
     * key the server receives for every request that uses it.
     */
    public static String packageNameKey = "packageName";
    public static String osTypeKey = "osType";
    public static String deviceIdKey = "deviceId";
    public static String ipAddressKey = "ipAddress";
    public static String osVersionKey = "osVersion";
    public static String sdkVersionKey = "sdkVersion";
    public static String deviceNameKey = "deviceName";
    public static String timeStampKey = "timeStamp";
    public static String macAddressKey = "macAddress";
    public static String imeiKey = "imei";
    public static String appIdKey = "appId";
    public static String oaidKey = "oaid";


    //用户数据
    public static String phoneKey = "phone";
    public static String loginNameKey = "loginName";
    public static String userIdKey = "userID";
    public static String tokenKey = "token";
    public static String autoTokenKey = "autoToken";
    public static String passwordKey = "password";
    public static String verificationCodeKey = "verificationCode";
    public static String oldPhoneKey = "oldPhone";
    public static String oldPhoneCodeKey = "oldPhoneCode";
    public static String typeCodeKey = "type_code";
    public static String nameKey = "name";
    public static String idCardKey = "idCArd";
    public static String giftIdKey = "giftId";
    public static String giftTypeKey = "giftType";

    /**
     * Parameter names for reporting a player's role: server, id, name, level, power, time, money
     * and vip values.
     */
    public static String reportRoleTypeKey = "reportRoleType";
    public static String serverIdKey = "serverId";
    public static String serverNameKey = "serverName";
    public static String roleIdKey = "roleId";
    public static String roleNameKey = "roleName";
    public static String roleLevelKey = "roleLevel";
    public static String powerKey = "power";
    public static String roleTimeKey = "roleTime";
    public static String gMoneyKey = "gMoney";
    public static String vipKey = "vip";

    /**
     * Parameter names for placing a payment order: goods, description, the game's own order
     * number, amounts, extra data and pay type.
     */
    public static String goodIdKey = "goodId";
    public static String descriptionKey = "description";
    public static String cpOrderNoKey = "cpOrderNo";
    public static String amountKey = "amount";
    public static String discountAmountKey = "discountAmount";
    public static String extraKey = "extra";
    public static String payTypeKey = "payType";//支付方式，1=微信支付，2=支付宝

}
