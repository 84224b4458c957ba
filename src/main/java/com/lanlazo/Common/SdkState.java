/*
 * Process-wide singleton that holds the SDK's session and device state. It stores the host
 * Activity, the logged-in user, the role list, the signature and token, the device and package
 * identifiers and the notice text from initialization. Call init or initOnce before anything that
 * needs the Activity, such as dialogs or getScreenOrientation. release clears the state, and the
 * next getInstance call then builds an empty state.
 */
package com.lanlazo.Common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.moduel.game.RoleInfo;

import java.util.List;

public class SdkState {
    /**
     * Set only through init or initOnce, and cleared by release. BaseDialog reads it in its
     * constructor.
     */
    private Activity activity;

    /**
     * Holds the caller's list object, not a copy. release clears that same list, so whoever passed
     * it in sees it emptied.
     */
    private List<AccountEntity> roleList;

    private String sdkVersion;
    // SDK 用户ID
    private String openId;
    // SDK 真实姓名
    private String realName;
    // SDK 用户名
    private String username;
    // SDK 用户状态
    private int status;
    // 游戏角色
    private RoleInfo roleInfo;
    // 签名
    private String signature;
    // 时间戳
    private int timeStamp;
    // 是否自动登录
    private boolean autoLogin;
    // 是否显示log
    private boolean logEnabled;
    // 是否显示浮标
    private boolean floatEnabled;
    private String packageName;
    //操作系统类型
    private String osType;
    //设备id
    private String deviceId;
    //设备名称
    private String deviceName;
    private String appKey;
    private String sessionToken;

    private String gameId;
    private String serverId;
    private String channelId;
    private String platformId;
    // 初始化返回的公告
    private String noticeContent;

    /**
     * Null before the first getInstance call and again after each release.
     */
    private static SdkState instance;

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Every new instance, including one rebuilt after release, reports version 1.2.3. All other
     * fields start at their Java defaults.
     */
    public SdkState(){
        sdkVersion="1.2.3";
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Checks for null before taking the class lock, and checks again under the lock, so two
     * threads that start at the same time do not each build and keep their own instance.
     */
    public static SdkState getInstance() {
        if (instance == null) {
            synchronized (SdkState.class) {
                if (instance == null) {
                    instance = new SdkState();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any stored Activity on each call, so the latest caller's Activity is the one that
     * dialogs use.
     */
    public static void init(final Activity activity) {
        setActivity(activity);

    }

    /**
     * Keeps the first Activity. Later calls do nothing until release sets the Activity back to
     * null.
     */
    public static void initOnce(final Activity activity) {
        if (getInstance().getActivity() != null) {
            return;
        }
        setActivity(activity);
    }
    /**
     * The getApplicationContext result is discarded, but the call throws NullPointerException for
     * a null activity, so a null is never stored here.
     */
    private static void setActivity(Activity activity) {
        SdkState state = SdkState.getInstance();
        activity.getApplicationContext();
        state.activity = activity;
    }

    /**
     * Returns null instead of throwing when no Activity has been set.
     */
    private Context getAppContext() {
        if (activity == null) return null;
        return activity.getApplicationContext();
    }

    // 释放单例及其持有的数据
    public static void release() {
        synchronized (SdkState.class) {
            if (instance != null) {
                if (instance.roleList != null) {
                    instance.roleList.clear();
                }
                instance.activity = null;
            }
            instance = null;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getSignature() {
        return signature;
    }

    public List<AccountEntity> getRoleList() {
        return roleList;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * False for both a null list and an empty list.
     */
    public boolean hasRoleList() {
        return roleList != null && roleList.size() > 0;
    }

    public void setRoleList(List<AccountEntity> roleList) {
        this.roleList = roleList;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUsername(String userName) {
        this.username = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setOsType(String osType) {
        this.osType = osType;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setFloatEnabled(boolean floatEnabled) {
        this.floatEnabled = floatEnabled;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameId() {
        return gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getRealName() {
        return realName;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOsType() {
        return osType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isFloatEnabled() {
        return floatEnabled;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * Needs an Activity to have been set, or it throws NullPointerException. Any orientation other
     * than portrait, such as undefined, is reported as landscape.
     */
    public String getScreenOrientation() {
        final int orientation = activity.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return "landscape";
            case Configuration.ORIENTATION_PORTRAIT:
                return "portrait";
            default:
                return "landscape";
        }
    }
}
