/*
 * Static entry point the game calls across its lifecycle: applicationOnCreate starts BaiduAction
 * and Tracking and begins the OAID lookup, and init requests the phone-state permission, starts
 * AppLog and hands off to GameInitializer. Later calls show the login, pay and logout dialogs or
 * report role data. State is shared through static fields (the registered logout callback, the
 * OAID and its support flag) and the SdkState singleton. applicationOnCreate must run before
 * getOaid can return a real value, and init or another SdkState.initOnce caller must run before
 * SdkState.getInstance is used.
 */
package com.lanlazo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.Constant;
import com.lanlazo.Common.SdkState;
import com.lanlazo.core.SdkException;
import com.lanlazo.dialog.AutoLoginDialog;
import com.lanlazo.dialog.LoginDialog;
import com.lanlazo.dialog.PayDialog;
import com.lanlazo.dialog.QuickRegisterDialog;
import com.lanlazo.dialog.TipDialog;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.callback.LogoutCallBack;
import com.lanlazo.moduel.callback.LogoutGameCallBack;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.callback.ReportRoleCallBack;
import com.lanlazo.moduel.floatview.FloatViewHelper;
import com.lanlazo.moduel.game.RoleInfo;
import com.lanlazo.moduel.init.GameInitializer;
import com.lanlazo.moduel.logout.LogoutRequest;
import com.lanlazo.moduel.logout.SessionCleaner;
import com.lanlazo.moduel.pay.PayInfo;
import com.lanlazo.util.LogUtil;
import com.lanlazo.util.OaidListener;
import com.lanlazo.util.OaidSupportChecker;
import com.lanlazo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class YHSdkManager {
    /**
     * Set by registerLogoutCallBack or the two-argument logout; the one-argument logout does
     * nothing while it is null.
     */
    private static LogoutCallBack logoutCallBack;
    private static int requestCode = 0x0401;
    /**
     * Package-private so OaidUpdateListener can write it; read as-is, so a role report sent before
     * the lookup finishes carries an empty value.
     */
    static String oaid = "";
    /**
     * Read by OaidUpdateListener when an OAID arrives; once set to false, any later OAID is stored
     * as empty.
     */
    private static boolean supportOaid = true;

    /**
     * Throws, so the class cannot be instantiated even reflectively; every member is static.
     */
    private YHSdkManager() {
        throw new SdkException();
    }

    /**
     * Asks for READ_PHONE_STATE only when it is not granted and no rationale is due; otherwise it
     * reports a granted result straight to BaiduAction, which also happens when the permission is
     * already held.
     */
    private static void requestPhoneStatePermission(Activity activity) {
        List<String> needRequestPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (needRequestPermissions.size() > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
            String[] requestPermissions = new String[needRequestPermissions.size()];
            needRequestPermissions.toArray(requestPermissions);
            // The answer arrives in the Activity's onRequestPermissionsResult, which has to
            // forward it to this class's onRequestPermissionsResult with the same code.
            ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
        } else {
            // Reached when nothing is missing or a rationale is due; the result passed is a single
            // granted entry built here.
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            int[] grantResults = new int[]{PackageManager.PERMISSION_GRANTED};
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Saves the role in SdkState, then posts the role fields plus identifiers from SdkState and
     * the current OAID; the outcome reaches reportRoleCallBack through ReportRoleCallbackAdapter.
     */
    private static void reportRole(SdkState ins, RoleInfo roleInfo, ReportRoleCallBack reportRoleCallBack) {
        SdkState.getInstance().setRoleInfo(roleInfo);
        RequestParams params = new RequestParams();
        params.put(ApiUrls.reportRoleTypeKey, roleInfo.getReportRoleType());
        params.put(ApiUrls.serverIdKey, roleInfo.getServerId());
        params.put(ApiUrls.serverNameKey, roleInfo.getServerName());
        params.put(ApiUrls.roleIdKey, roleInfo.getRoleId());
        params.put(ApiUrls.roleNameKey, roleInfo.getRoleName());
        params.put(ApiUrls.roleLevelKey, roleInfo.getRoleLevel());
        params.put(ApiUrls.powerKey, roleInfo.getPower());
        params.put(ApiUrls.roleTimeKey, roleInfo.getRoleTime());
        params.put(ApiUrls.gMoneyKey, roleInfo.getgMoney());
        params.put(ApiUrls.vipKey, roleInfo.getVip());
        params.put(ApiUrls.userIdKey, ins.getPackageName());
        params.put(ApiUrls.tokenKey, ins.getPlatformId());


        params.put(ApiUrls.oaidKey, getOaid());
        params.put(ApiUrls.appIdKey, "" + ins.getStatus());

        HttpRequest.reportRoleInfo(params, new ReportRoleCallbackAdapter(reportRoleCallBack));
    }

    /**
     * Reads library keys from the app's manifest meta-data, starts BaiduAction and Tracking with
     * them, then starts the OAID lookup.
     */
    public static void applicationOnCreate(Application app) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //百度
        BaiduAction.setPrintLog(true);
        // Meta-data values come back as Object and are stringified; BD_APP_ID must be numeric text
        // or Long.parseLong throws NumberFormatException.
        String bdAppId = String.valueOf(appInfo.metaData.get("BD_APP_ID"));
        String bdSkey = String.valueOf(appInfo.metaData.get("BD_SECRET_KEY"));
        BaiduAction.init(app, Long.parseLong(bdAppId), bdSkey);
        BaiduAction.setActivateInterval(app, 30);

        //热云
        String ryAppKey = String.valueOf(appInfo.metaData.get("RY_APP_KEY"));
        String ryChannelId = String.valueOf(appInfo.metaData.get("RY_CHANNEL_ID"));

        // Empty Tracking values abort start-up with SdkException before Tracking is initialised.
        if (TextUtils.isEmpty(ryChannelId) || TextUtils.isEmpty(ryAppKey)) {
            throw new SdkException("请检查AndroidManifest中RY_APP_KEY和RY_CHANNEL_ID是否正确配置");
        }
        Tracking.initWithKeyAndChannelId(app, ryAppKey, ryChannelId);
        Tracking.setDebugMode(true);

        try {
            // The lookup runs only above Android 9 (API 28) on devices OaidSupportChecker accepts;
            // other devices keep an empty OAID, and accepted ones receive it later through
            // OaidUpdateListener.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
                if (!OaidSupportChecker.isSupported(app)) {
                    oaid = "";
                } else {
                    OaidListener oaidListener = new OaidListener(new OaidUpdateListener());
                    oaidListener.requestOaid(app.getApplicationContext());
                }
            } else {
                oaid = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * May still be empty right after start-up, because the OAID arrives asynchronously.
     */
    public static String getOaid() {
        return oaid;
    }

    /**
     * Initialises SdkState from the activity and requests phone state on API 23 and later; earlier
     * versions report it as granted to BaiduAction directly. It then starts AppLog from the tt_
     * meta-data and runs GameInitializer with runnable.
     */
    public static void init(Activity activity, final Runnable runnable) {
        SdkState.initOnce(activity);

        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPhoneStatePermission(activity);
        } else {
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            int[] grantResults = new int[]{PackageManager.PERMISSION_GRANTED};
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        String ttAppId = String.valueOf(appInfo.metaData.get("tt_APP_ID"));
        String ttChannel = String.valueOf(appInfo.metaData.get("tt_APP_Channel"));


        InitConfig config = new InitConfig(ttAppId, ttChannel);

        // Uri配置
        config.setUriConfig(0);

        config.setEnablePlay(true);
        config.setAutoStart(true); // 是否在init后立即开始采集数据
        config.setEnablePlay(true);
        AppLog.init(activity, config);
        // runnable is handed to GameInitializer, which decides when it runs.
        GameInitializer.initialize(activity, runnable);
    }

    public static boolean isSupportOaid() {
        return supportOaid;
    }

    /**
     * Uses the callback stored earlier; without one it only logs and returns, leaving the session
     * intact.
     */
    public static void logout(Activity activity) {
        if(logoutCallBack==null){
            LogUtil.e(Constant.tagError, "logoutCallBack==null");
            return ;
        }

        // The session values are read before SessionCleaner.clear runs, so the request carries the
        // values that were current before clearing.
        SdkState ins = SdkState.getInstance();
        String sessionToken = ins.getSessionToken();
        String openId = ins.getOpenId();
        String gameId = ins.getGameId();
        String serverId = ins.getServerId();
        SessionCleaner.clear();
        LogoutRequest.send(activity, sessionToken, openId, gameId, serverId, logoutCallBack);
    }

    /**
     * Stores logoutCallBack for later one-argument calls, then logs out as the other overload does
     * but without its null check, so a null callback goes straight to LogoutRequest.
     */
    public static void logout(Activity activity, LogoutCallBack logoutCallBack) {
        YHSdkManager.logoutCallBack = logoutCallBack;
        SdkState ins = SdkState.getInstance();
        String sessionToken = ins.getSessionToken();
        String openId = ins.getOpenId();
        String gameId = ins.getGameId();
        String serverId = ins.getServerId();
        SessionCleaner.clear();
        LogoutRequest.send(activity, sessionToken, openId, gameId, serverId, logoutCallBack);
    }

    /**
     * Shows a confirmation TipDialog; the LogoutGameClickListener on its cancel button performs
     * the exit, and the OK button gets a null listener.
     */
    public static void logoutGame(final Activity activity, final LogoutGameCallBack logoutGameCallBack) {
        SdkState.initOnce(activity);

        final TipDialog tipDialog = new TipDialog(activity);
        tipDialog.show();
        tipDialog.setTitle("");
        tipDialog.setContent("确定退出游戏吗?");
        tipDialog.setOkButton("", null);
        tipDialog.setCancelButton("", new LogoutGameClickListener(tipDialog, logoutGameCallBack));
    }

    public static void onPause(Activity activity) {
        AppLog.onPause(activity);
    }


    /**
     * Forwards every permission result to BaiduAction; if the first result for this class's
     * request code is a denial, it shows a toast and opens the app's system settings page.
     */
    public static void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The length check covers the empty arrays Android delivers when a permission request is
        // interrupted.
        if (requestCode == YHSdkManager.requestCode && grantResults.length > 0 && PackageManager.PERMISSION_GRANTED != grantResults[0]) {
            Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    public static void onResume(Activity activity) {
        AppLog.onResume(activity);
    }

    /**
     * Re-lays out the floating view after a rotation, and only when it is enabled.
     */
    public static void orientationChanged(Activity activity) {
        SdkState.initOnce(activity);
        if (FloatViewHelper.isEnabled()) {
            FloatViewHelper.refresh(activity);
        }
    }

    public static void registerLogoutCallBack(LogoutCallBack logoutCallBack) {
        YHSdkManager.logoutCallBack = logoutCallBack;
    }

    /**
     * Affects only OAIDs that arrive after the call; an OAID already stored is kept.
     */
    public static void setIsSupportOaid(boolean supportOaid) {
        YHSdkManager.supportOaid = supportOaid;
    }

    /**
     * Checks the server and role fields first; if a required one is null or empty, it shows a
     * toast and sends nothing. Otherwise it reports to the server, then logs create-role or
     * level-up events to BaiduAction and GameReportHelper.
     */
    public static void setReportRoleInfo(RoleInfo roleInfo, ReportRoleCallBack reportRoleCallBack) {
        SdkState ins = SdkState.getInstance();
        String serverId = roleInfo.getServerId();
        String serverName = roleInfo.getServerName();
        String roleId = roleInfo.getRoleId();
        String roleName = roleInfo.getRoleName();
        if (serverId == null || serverName == null || "".equals(serverId) || "".equals(serverName)) {
            ToastUtils.showShortToast(ins.getActivity(), "");
        } else if (roleName == null || roleId == null || "".equals(roleName) || "".equals(roleId)) {
            ToastUtils.showShortToast(ins.getActivity(), "");
        } else {
            reportRole(ins, roleInfo, reportRoleCallBack);
            try {
                if (Constant.CREATE_ROLE.equals(roleInfo.getReportRoleType())) { // 创建角色时上报逻辑
                    BaiduAction.logAction("CREATE_ROLE");
                    GameReportHelper.onEventCreateGameRole(roleInfo.getRoleId());
                } else if (Constant.LEVEL_UP.equals(roleInfo.getReportRoleType())) {
                    BaiduAction.logAction("UPGRADE");  // 百度升级事件上报
                    // getRoleLevel must hold integer text, e.g. "12"; anything else throws
                    // NumberFormatException, which the catch below only logs, after BaiduAction
                    // has already recorded UPGRADE.
                    GameReportHelper.onEventUpdateLevel(Integer.parseInt(roleInfo.getRoleLevel()));
                }
            } catch (Exception e) {
                LogUtil.e(Constant.tagError, "上报角色信息到头条失败");
            }

        }
    }

    /**
     * Chooses the dialog from SdkState: with a stored role list it shows auto-login or the regular
     * login dialog, otherwise quick registration, and each variant is shown not cancelable.
     */
    public static void showLogin(Activity activity, boolean isNeedAutoLogin, LoginCallBack loginCallBack) {
        // 调用 初始化方法
        SdkState.initOnce(activity);
        SdkState ins = SdkState.getInstance();

        if (ins.hasRoleList()) {
            if (isNeedAutoLogin) {
                new AutoLoginDialog(loginCallBack).showNotCancelable();
            } else {
                new LoginDialog(loginCallBack, null).showNotCancelable();
            }
        } else {
            new QuickRegisterDialog(loginCallBack).showNotCancelable();
        }
    }

    /**
     * Unlike showLogin and logoutGame, it does not call SdkState.initOnce itself.
     */
    public static void showPay(PayInfo payInfo, PayCallBack payCallBack) {
        new PayDialog(payInfo, payCallBack).showNotCancelable();
    }
}
