/*
 * Shows a welcome-back screen for the first saved account and, after a two second delay, logs that
 * account in with its saved auto token. The delay is an AutoLoginDelayTask posted on
 * changeUserText, autoLogin builds the request, and AutoLoginCallback handles the reply. Tapping
 * change-user during the delay closes this screen and opens LoginDialog instead. Both paths
 * synchronize on this object and use canAutoLogin and loggingIn so that only one wins.
 */
package com.lanlazo.dialog;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.YHSdkManager;
import com.lanlazo.core.LoginHandler;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.moduel.callback.LoginCallBack;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自动登陆窗口
 */
public class AutoLoginDialog extends LoginHandler implements View.OnClickListener {

    /**
     * canAutoLogin turns false once the delayed task commits to auto-login; loggingIn turns true
     * once the user commits to manual login. Both are read and written under this object's lock.
     */
    boolean canAutoLogin = true,loggingIn;
    private LoginDialog loginDialog;
    private TextView welcomeText;
    TextView changeUserText;

    public AutoLoginDialog(LoginCallBack callBack) {
        super(callBack);
    }

    @Override
    public String getLayoutName() {
        return "yh_auto_login_dialog";
    }

    @Override
    public void onDialogReady() {
        welcomeText = findViewByName("yh_dialog_username");
        changeUserText = findViewByName("yh_dialog_change_user");
        changeUserText.setOnClickListener(this);
        // Precondition: the saved account list has at least one entry; entry 0 is both greeted and
        // logged in.
        List<AccountEntity> accountEntityList = sdkState.getRoleList();
        AccountEntity accountEntity = accountEntityList.get(0);
        String username = accountEntity.loginName;
        welcomeText.setText("欢迎回来, " + username);
        // postDelayed runs the task on the view's thread after 2000 ms
        // (TimeUnit.SECONDS.toMillis(2)).
        changeUserText.postDelayed(new AutoLoginDelayTask(this,accountEntity), TimeUnit.SECONDS.toMillis(2));
    }

    /**
     * Posts the login name, saved auto token, user id, status as a string and OAID. It also shows
     * the shared loading dialog, which AutoLoginCallback closes on both success and failure.
     */
    void autoLogin(AccountEntity account) {
        String user = account.loginName;
        RequestParams params = new RequestParams();
        params.put(ApiUrls.loginNameKey, user);
        params.put(ApiUrls.autoTokenKey, account.autoToken);
        params.put(ApiUrls.userIdKey, account.userId);
        params.put(ApiUrls.appIdKey, sdkState.getStatus() + "");
        params.put(ApiUrls.oaidKey, YHSdkManager.getOaid());
        LoadingDialog.show(activity);
        HttpRequest.autoLogin(params, new AutoLoginCallback(this, account, user));
    }

    @Override
    public void onClick(View view) {
        if (view == changeUserText) {
            // dismiss runs before the lock is taken, so this screen closes even if auto-login has
            // already started. LoginDialog opens only while canAutoLogin is still true, and at
            // most once.
            dismiss();
            synchronized (this) {
                if (canAutoLogin) {
                    loggingIn = true;
                    if (loginDialog == null) {
                        loginDialog = new LoginDialog(this.callback, null);
                        loginDialog.showNotCancelable();
                    }
                }
            }
        }
    }

}
