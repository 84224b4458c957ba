/*
 * Hosts a web game in a WebView and connects it to YHSdkManager for login, payment and role
 * reporting. onCreate starts SDK init, whose completion callback shows the login screen. A
 * successful login stores uid and token, and loadGame builds the game URL from them. Page
 * JavaScript reaches Java through the "android" bridge for paying and role reports, and through
 * the objects added in configFullPackage. The back key asks the SDK to leave the game and then
 * kills the process. Permission results, orientation changes, onResume and onPause are forwarded
 * to the SDK.
 */
package com.example.yanfengapplication;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yanfengapplication.ui.VersionWebClient;
import com.example.yanfengapplication.version.Global;
import com.example.yanfengapplication.version.ResManager;
import com.example.yanfengapplication.version.VersionCompare;
import com.xueyixueyuan.qqw.R;
import com.lanlazo.Common.Constant;
import com.lanlazo.YHSdkManager;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.callback.LogoutCallBack;
import com.lanlazo.moduel.callback.LogoutGameCallBack;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.callback.ReportRoleCallBack;
import com.lanlazo.moduel.game.RoleInfo;
import com.lanlazo.moduel.pay.PayInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    private View btnLogin;
    private View btnRoleUpdate;
    private View btnPay;
    private View btnLogoutGame;
    private View btnReportRole;
    private ImageView gameBgImageView;
    private TextView tvMsg;
    private int pay_money = 1;
    /**
     * Set to true only in the SDK init callback.
     */
    private boolean isInit;
    //资源请求是否走本地拦截
    public boolean isIntercept = false;

    private VersionCompare versionCompare;
    private WebView webView;

    private String uid;
    /**
     * Raw login token; loadGame URL-encodes it before putting it in the game URL.
     */
    private String tok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_main);
        //初始化SDK
        initSDK();
        //注册退出账号回调,用于界面注销
        YHSdkManager.registerLogoutCallBack(new LogoutCallBack() {
            @Override
            public void logout() {
                logoutSuc();
            }
        });

        // loadGame uses webView and gameBgImageView, so these views and the client from
        // configFullPackage must exist before the SDK login flow started above reaches loadGame.
        initView();
        configFullPackage();
    }

    private void initView() {
        gameBgImageView = findViewById(R.id.gameBg);
        webView = findViewById(R.id.root_web_view);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持JavaScript, 运行网页上的JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setEnableSmoothTransition(true);
        webSettings.setGeolocationEnabled(true);  //使用地理位置
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // This setter exists only from API 17, so older devices skip it and keep the default that
        // needs a user gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false); //播放视频不需要手势触发
        }
        // Safe browsing exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);  //开启安全浏览
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Exposed to JavaScript as window.android. Bridge methods run on a WebView background
        // thread, not the main thread, so each one gathers its data there and posts the SDK call
        // through runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pay(String goods_name, String money, String order, String cproleid, String nickname, String server, String level) {
                // Final so the Runnable below can capture it.
                final PayInfo payInfo = new PayInfo();
                payInfo.cpOrderNo = order;
                payInfo.roleId = cproleid;
                payInfo.roleName = nickname;
                payInfo.roleLevel = level;
                payInfo.serverId = server;
                // The same server value is used for both id and name.
                payInfo.serverName = server;
                payInfo.goodId = "goods_id";
                payInfo.goodName = goods_name;
                // money must be a plain integer string: "6" gives 6, while "6.5", an empty string
                // or null throws NumberFormatException on the bridge thread before any SDK call.
                payInfo.amount = Integer.parseInt(money);
                // The game order number is also sent as extra, so it comes back with the SDK
                // order.
                payInfo.extra = order;
                //调用SDK中的支付
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both callbacks are empty, so the page gets no result from Java and must
                        // learn the payment outcome some other way.
                        YHSdkManager.showPay(payInfo, new PayCallBack() {
                            @Override
                            public void failed(String msg) {
                            }

                            @Override
                            public void success(String sdkOrderNo) {
                            }
                        });
                    }
                });
            }

            @JavascriptInterface
            public void upload(String type, String level, String player_id, String nickname, String server) {
                final RoleInfo roleinfo = new RoleInfo();
                //角色ID
                roleinfo.setRoleId(player_id);
                //角色名
                roleinfo.setRoleName(nickname);
                //角色等级
                roleinfo.setRoleLevel(level);
                //游戏分区ID
                roleinfo.setServerId(server);
                //游戏分区名称
                roleinfo.setServerName(server);

                //角色拥有的战斗力
                roleinfo.setPower("0");
                //角色的游戏币
                roleinfo.setgMoney("0");
                //毫秒级别的时间戳
                roleinfo.setRoleTime(System.currentTimeMillis() + "");
                //vip 等级
                roleinfo.setVip("0");
                // "0" is create role, "1" is enter server and "2" is level up; any other value
                // leaves the report type unset, and a null type throws NullPointerException here.
                if (type.equals("0")) {
                    roleinfo.setReportRoleType(Constant.CREATE_ROLE);
                } else if (type.equals("1")) {
                    roleinfo.setReportRoleType(Constant.ENTER_SERVER);
                } else if (type.equals("2")) {
                    roleinfo.setReportRoleType(Constant.LEVEL_UP);
                }

                //调用SDK中的上传角色数据
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YHSdkManager.setReportRoleInfo(roleinfo, new ReportRoleCallBack() {

                            @Override
                            public void failed(String msg) {
                            }

                            @Override
                            public void success() {
                            }
                        });
                    }
                });
            }
        }, "android");
    }

    /**
     * 整包相关配置
     */
    private void configFullPackage() {
        // Must be set before setWebViewClient below, because VersionWebClient reads
        // Global.main.isIntercept for every request.
        Global.main = this;
        // Gives ResManager the app's external Pictures directory as its resource path.
        ResManager.resPath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        versionCompare = new VersionCompare();
        // The anonymous subclass keeps the client's request interception and also hides the
        // background image once any page finishes loading.
        webView.setWebViewClient(new VersionWebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                gameBgImageView.setVisibility(View.GONE);
            }
        });
        // The cache is cleared and disabled, so each load goes to the network or to the client's
        // interception, never to the WebView cache.
        webView.clearCache(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        //供js打开外部浏览器
        webView.addJavascriptInterface(new GJavascriptInterface(this), "injectedObject");
        //在js中调用java代码
        webView.addJavascriptInterface(this, "AndroidCall");
        //供js查询资源版本
        webView.addJavascriptInterface(versionCompare, "Version");
        // The setter is looked up by reflection. If it is missing, getMethod throws, and the catch
        // only logs the error and leaves the WebView default.
        try {
            Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(webView.getSettings(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化SDK，完成后显示登陆界面
     */
    private void initSDK() {
        //SDK初始化
        YHSdkManager.init(MainActivity.this, new Runnable() {
            @Override
            public void run() {
                MainActivity.this.isInit = true;
                login();
            }
        });
    }


    /**
     * 显示登陆界面
     */
    public void login() {
        // On success the account is stored and the game loaded; on failure nothing happens and the
        // background image stays on screen.
        YHSdkManager.showLogin(MainActivity.this, true, new LoginCallBack() {

            @Override
            public void success(String mUser, String uid, String token) {
                MainActivity.this.uid = uid;
                MainActivity.this.tok = token;
                try {
                    loadGame();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String error) {

            }
        });
    }
    /**
     * Takes a View so it can serve as an XML onClick handler. After the SDK logs out, login is
     * shown again with the flag true.
     */
    public void logout(View view) {
        YHSdkManager.logout(MainActivity.this, new LogoutCallBack() {
            @Override
            public void logout() {
                login();
            }
        });
    }

    public void logoutSuc() {
        // Same as login, but passes false as the second showLogin argument.
        YHSdkManager.showLogin(MainActivity.this, false, new LoginCallBack() {
            @Override
            public void success(String mUser, String uid, String token) {
                MainActivity.this.uid = uid;
                MainActivity.this.tok = token;
                try {
                    loadGame();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String error) {

            }
        });
    }
    /**
     * Builds and loads the game URL. For example, with uid "42" and token "a+b" the query is
     * ?appid=<YH_AppID>&userid=42&timestap=<epoch ms>&token=a%2Bb; the parameter name timestap is
     * sent as written.
     */
    private void loadGame() throws UnsupportedEncodingException {
        String appId = getString(R.string.YH_AppID);
        //获取当前时间
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long timestamp = date.getTime();
        df.format(date);
        // tok must not be null here, because it is encoded before the emptiness check below.
        String enToken = URLEncoder.encode(tok, "utf-8");
        // The background is hidden even when the URL is not loaded because uid or tok is empty.
        gameBgImageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(tok)) {
            String url = getString(R.string.zy_app_url) + "?appid=" + appId + "&userid=" + uid + "&timestap=" + timestamp + "&token=" + enToken;
            //日志中不输出token
            Log.w(TAG, "url--->" + url.replace(enToken, "***"));
            webView.loadUrl(url);
        }

    }


    public void logoutGame() {
        // Exit waits for the SDK's confirmation; System.exit(0) then ends the whole process, not
        // just this activity.
        YHSdkManager.logoutGame(MainActivity.this, new LogoutGameCallBack() {
            @Override
            public void logoutGame() {
                finish();
                System.exit(0);
            }
        });
    }


    /**
     * 返回键退出游戏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back is always consumed, so it never navigates the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutGame();
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK gets permission results after the framework handles them.
        YHSdkManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the SDK adjust its own UI after a rotation.
        YHSdkManager.orientationChanged(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YHSdkManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YHSdkManager.onPause(this);

    }
}
