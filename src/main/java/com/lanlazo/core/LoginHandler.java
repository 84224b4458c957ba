package com.lanlazo.core;

import android.text.TextUtils;

import com.lanlazo.Common.SdkState;
import com.lanlazo.dialog.AutoLoginDialog;
import com.lanlazo.dialog.RealNameDialog;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.floatview.FloatMenuActivity;
import com.lanlazo.moduel.floatview.FloatViewHelper;

/**
 * As a BaseDialog, it takes its activity from SdkState when constructed.
 */
public abstract class LoginHandler extends BaseDialog{

    public SdkState sdkState;
    public LoginCallBack callback;
    AutoLoginDialog autoLoginHelper;

    RealNameDialog realNameHelper;


    public LoginHandler(LoginCallBack callback) {
        this.callback=callback;
        this.sdkState=SdkState.getInstance();
    }

    public void onLoginSuccess(String openId,String token,String signature,boolean isAutoLogin,boolean isOld){
       // Results arriving after the activity began finishing are dropped without calling the
       // callback.
       if(activity.isFinishing()) return;

        if(null!=callback){
            callback.success(openId,token,signature);
        }
        //退出登录时关闭对话框
        FloatMenuActivity.setLogoutCallBack(new LogoutListener(this));


        // The auto-login notice appears only for an automatic login that is not flagged old.
        if (isAutoLogin&&!isOld){
            // Helper dialogs are created once and reused on later logins.
            if(null==autoLoginHelper){
                autoLoginHelper=new AutoLoginDialog();
            }

            autoLoginHelper.showNotCancelable();

        }

        // Shown whenever SdkState holds a non-empty real name.
        if(!TextUtils.isEmpty(sdkState.getRealName())){
            if(null==realNameHelper){
                realNameHelper=new RealNameDialog();
            }
         realNameHelper.showNotCancelable();
        }
        //显示浮标
        FloatViewHelper.showFloatView(activity);

    }

    public void onLoginFailed(String msg){

        if(activity.isFinishing()) return;
        if(null!=callback){
            callback.failed(msg);
        }

    }
}
