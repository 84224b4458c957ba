/*
 * Base for login dialogs that report the login result and then show the follow-up UI. After a
 * successful login it calls the callback and registers a logout listener. It then shows the
 * real-name dialog if the server requires it, shows the notice dialog if a notice exists, and
 * finally shows the floating view. A failed login only forwards the message.
 */
package com.lanlazo.core;

import android.text.TextUtils;

import com.lanlazo.Common.SdkState;
import com.lanlazo.dialog.NoticeDialog;
import com.lanlazo.dialog.RealNameDialog;
import com.lanlazo.moduel.callback.LoginCallBack;
import com.lanlazo.moduel.floatview.FloatMenuActivity;
import com.lanlazo.moduel.floatview.FloatViewHelper;

public abstract class LoginHandler extends BaseDialog{

    public SdkState sdkState;
    public LoginCallBack callback;
    RealNameDialog realNameHelper;

    NoticeDialog noticeHelper;


    public LoginHandler(LoginCallBack callback) {
        this.callback=callback;
        this.sdkState=SdkState.getInstance();
    }

    /**
     * Does nothing, not even the callback, if the Activity is finishing. Otherwise the callback
     * fires first, before any follow-up dialogs. With real-name on and the user unverified, and a
     * notice present, both dialogs are shown, real-name first.
     */
    public void onLoginSuccess(String openId,String token,String signature,boolean isRealNameOn,boolean isVerified){
       if(activity.isFinishing()) return;

        if(null!=callback){
            callback.success(openId,token,signature);
        }
        //退出登录时关闭对话框
        FloatMenuActivity.setLogoutCallBack(new LogoutListener(this));


        // The real-name check appears only when the server asks for it and the user is not verified.
        if (isRealNameOn&&!isVerified){
            // The dialog is created once and reused on later logins through the same handler.
            if(null==realNameHelper){
                realNameHelper=new RealNameDialog();
            }

            realNameHelper.showNotCancelable();

        }

        // Shown whenever SdkState holds a non-empty notice.
        if(!TextUtils.isEmpty(sdkState.getNoticeContent())){
            if(null==noticeHelper){
                noticeHelper=new NoticeDialog();
            }
         noticeHelper.showNotCancelable();
        }
        //显示浮标
        FloatViewHelper.showFloatView(activity);

    }

    /**
     * Like success, it is skipped when the Activity is finishing, so the callback then gets
     * nothing.
     */
    public void onLoginFailed(String msg){

        if(activity.isFinishing()) return;
        if(null!=callback){
            callback.failed(msg);
        }

    }
}
