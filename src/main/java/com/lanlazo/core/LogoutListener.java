/*
 * On logout, closes the real-name and notice dialogs held by a LoginHandler. LoginHandler
 * registers this listener after each successful login.
 */
package com.lanlazo.core;

import com.lanlazo.moduel.callback.LogoutCallBack;

class LogoutListener implements LogoutCallBack {

    final LoginHandler loginHandler;

    LogoutListener(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void logout() {

        // Either dialog may never have been created, for example when the user was already
        // verified, hence the null checks.
        if(null!= loginHandler.realNameHelper){
         loginHandler.realNameHelper.dismiss();
        }

        if( loginHandler.noticeHelper!=null){
            loginHandler.noticeHelper.dismiss();
        }

    }
}
