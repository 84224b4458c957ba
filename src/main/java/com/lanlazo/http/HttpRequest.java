/*
 * Exposes one static method per SDK endpoint. Each forwards the caller's RequestParams and a
 * ResponseCallback to RequestMode, so every call is an encrypted, signed POST whose reply arrives
 * on the main thread. The type argument of the callback named in each signature is the Gson
 * target. Callers must therefore create the callback as a subclass, such as an anonymous class,
 * that fixes that type argument.
 */
package com.lanlazo.http;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.bean.AliPayResult;
import com.lanlazo.bean.GiftListResult;
import com.lanlazo.bean.InitResult;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.bean.NoticeListResult;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.bean.WxPayResult;

import java.io.File;
import java.util.List;

/**
 * 描述：网络请求Api
 */

public class HttpRequest {

    /**
     * 获取初始化信息
     *
     * @param params  params
     * @param handler handler
     */
    public static void initSdk(RequestParams params, ResponseCallback<InitResult> handler) {
        // Like every method here, this needs SdkState to supply a non-null activity, because
        // RequestInterceptor reads the device headers from it.
        RequestMode.postRequest(ApiUrls.initUrl, params, handler,null);
    }

    /**
     * 登录
     *
     * @param params  params
     * @param handler handler
     */
    public static void login(RequestParams params, ResponseCallback<RegisterLoginResult> handler) {
        // Login, auto-login, both registration calls and password reset all parse into
        // RegisterLoginResult, so one handler type can serve each of them.
        RequestMode.postRequest(ApiUrls.loginUrl, params, handler,null);
    }

    /**
     * 自动登录
     *
     * @param params  params
     * @param handler handler
     */
    public static void autoLogin(RequestParams params, ResponseCallback<RegisterLoginResult> handler) {
        RequestMode.postRequest(ApiUrls.autoLoginUrl, params, handler,null);
    }

    /**
     * 1键注册
     *
     * @param params  params
     * @param handler handler
     */
    public static void quickRegister(RequestParams params, ResponseCallback<RegisterLoginResult> handler) {
        RequestMode.postRequest(ApiUrls.oneClickRegisterUrl, params, handler,null);
    }

    /**
     * 手机号注册
     *
     * @param params  params
     * @param handler handler
     */
    public static void phoneRegister(RequestParams params, ResponseCallback<RegisterLoginResult> handler) {
        RequestMode.postRequest(ApiUrls.phoneRegisterUrl, params, handler,null);
    }

    /**
     * 手机绑定
     *
     * @param params  params
     * @param handler handler
     */
    public static void bindPhone(RequestParams params, ResponseCallback<NoDataResult> handler) {
        // Calls that return no payload use NoDataResult; a status of 200 still reaches onSuccess,
        // so success is signalled by the callback itself rather than by the bean contents.
        RequestMode.postRequest(ApiUrls.bindingPhoneUrl, params, handler,null);
    }

    /**
     * 获取验证码
     *
     * @param params  params
     * @param handler handler
     */
    public static void getCode(RequestParams params, ResponseCallback<NoDataResult> handler) {
        RequestMode.postRequest(ApiUrls.verificationCodeUrl, params, handler,null);
    }

    /**
     * 重置密码
     *
     * @param params  params
     * @param handler handler
     */
    public static void resetPassword(RequestParams params, ResponseCallback<RegisterLoginResult> handler) {
        RequestMode.postRequest(ApiUrls.resetPasswordUrl, params, handler,null);
    }

    /**
     * 实名认证
     *
     * @param params  params
     * @param handler handler
     */
    public static void realName(RequestParams params, ResponseCallback<NoDataResult> handler) {
        RequestMode.postRequest(ApiUrls.idCardAuthenticationUrl, params, handler,null);
    }

    /**
     * 角色信息上报
     *
     * @param params  params
     * @param handler handler
     */
    public static void reportRoleInfo(RequestParams params, ResponseCallback<NoDataResult> handler) {
        RequestMode.postRequest(ApiUrls.roleReportUrl, params, handler,null);
    }

    /**
     * 公告信息
     *
     * @param params  params
     * @param handler handler
     */
    public static void getNoticeList(RequestParams params, ResponseCallback<NoticeListResult> handler) {
        RequestMode.postRequest(ApiUrls.gameNoticeUrl, params, handler,null);
    }

    /**
     * 礼包兑换
     *
     * @param params  params
     * @param handler handler
     */
    public static void receiveGift(RequestParams params, ResponseCallback<NoDataResult> handler) {
        RequestMode.postRequest(ApiUrls.receiveGiftUrl, params, handler,null);
    }

    /**
     * 礼包信息
     *
     * @param params  params
     * @param handler handler
     */
    public static void getGiftList(RequestParams params, ResponseCallback<GiftListResult> handler) {
        // The gift list parses into GiftListResult, while redeeming a gift through receiveGift
        // parses only into NoDataResult.
        RequestMode.postRequest(ApiUrls.giftUrl, params, handler,null);
    }

    /**
     * 微信充值
     *
     * @param params  params
     * @param handler handler
     */
    public static void wxPay(RequestParams params, ResponseCallback<WxPayResult> handler) {
        RequestMode.postRequest(ApiUrls.wechatPayUrl, params, handler,null);
    }

    /**
     * 支付宝充值
     *
     * @param params  params
     * @param handler handler
     */
    public static void zfbPay(RequestParams params, ResponseCallback<AliPayResult> handler) {
        RequestMode.postRequest(ApiUrls.wechatPayUrl, params, handler,null);
    }

    //上传多个文件
    @SuppressWarnings("all")
    public static void postMultipartApi(RequestParams params, List<File> fileList, ResponseCallback handler) {
        // File upload uses multipart form data, so its parameters are sent unsigned and
        // unencrypted; the raw ResponseCallback leaves mType null unless the handler's subclass
        // supplies a type argument.
        RequestMode.postMultipart("url地址", params, fileList, handler,null);
    }

    //下载图片
    @SuppressWarnings("all")
    public static void getImgApi(RequestParams params, String downLadPath, ResponseByteCallback handler) {
        // This download builds a GET request, so the encrypted parameters go into the query
        // string; the file or error arrives through ResponseByteCallback instead of
        // ResponseCallback.
        RequestMode.getLoadImg("***.jpg", params, downLadPath, handler);
    }

    //下载图片
    @SuppressWarnings("all")
    public static void postImgApi(RequestParams params, String downLadPath, ResponseByteCallback handler) {
        // Same download as getImgApi, but with the encrypted parameters in a POST body.
        RequestMode.postLoadImg("url地址", params, downLadPath, handler);
    }
}
