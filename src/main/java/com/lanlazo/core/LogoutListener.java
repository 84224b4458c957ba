package com.lanlazo.core;

import com.lanlazo.moduel.callback.LogoutCallBack;

class LogoutListener implements LogoutCallBack {

    final LoginHandler moduelB;

    LogoutListener(LoginHandler moduelB) {
        this.moduelB = moduelB;
    }

    /**
     * Dismisses only the helpers that exist. Null ones were never shown.
     */
    @Override
    public void logout() {

        if(null!= moduelB.realNameHelper){
         moduelB.realNameHelper.dismiss();
        }

        if( moduelB.noticeHelper!=null){
            moduelB.noticeHelper.dismiss();
        }

    }
}
