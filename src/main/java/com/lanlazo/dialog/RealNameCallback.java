/*
 * Handles the reply to RealNameDialog's request and holds the submitted name and ID number. On
 * success it hides the loading dialog, sets autoLogin to true and stores the name and ID number
 * through setOsType and setDeviceId, the same setters QuickRegisterCallback fills from its reply.
 * It then closes the dialog. On failure it logs and toasts on the UI thread.
 */
package com.lanlazo.dialog;

import com.lanlazo.Common.Constant;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.LogUtil;

class RealNameCallback extends ResponseCallback<NoDataResult> {
    final RealNameDialog dialog;
    final String name;
    final String idCard;

    RealNameCallback(RealNameDialog dialog, String name, String idCard) {
        this.dialog = dialog;
        this.name = name;
        this.idCard = idCard;
    }

    public void onRealNameSuccess(NoDataResult result) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "实名认证成功");
        dialog.sdkState.setAutoLogin(true);
        dialog.sdkState.setOsType(name);
        dialog.sdkState.setDeviceId(idCard);
        dialog.dismiss();
    }

    @Override
    public void onFailure(OkHttpException failuer) {
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "实名认证失败:" + failuer.getEcode()
                + failuer.getEmsg());
        dialog.activity.runOnUiThread(new RealNameErrorToast(this, failuer));
    }

    @Override
    public void onSuccess(NoDataResult obj) {
        onRealNameSuccess(obj);
    }
}
