/*
 * Adapts the HTTP response callback for a role report to the game's ReportRoleCallBack, logging
 * each outcome and passing the failure's message on.
 */
package com.lanlazo;

import com.lanlazo.Common.Constant;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.moduel.callback.ReportRoleCallBack;
import com.lanlazo.util.LogUtil;

final class ReportRoleCallbackAdapter extends ResponseCallback<NoDataResult> {
    final ReportRoleCallBack callback;
    ReportRoleCallbackAdapter(ReportRoleCallBack callback){
        this.callback=callback;
    }
    /**
     * Reached through onSuccess; the response body carries no data, so it is ignored and only
     * success() is signalled.
     */
    public void onReportSuccess(NoDataResult noDataResult) {
        LogUtil.e(Constant.tagError, "上报角色信息成功");
        callback.success();
    }
    @Override
    public void onFailure(OkHttpException failuer) {
        callback.failed(failuer.getEmsg());
        LogUtil.e(Constant.tagError, "上报角色信息失败");
    }
    @Override
    public void onSuccess(NoDataResult result) {
        onReportSuccess(result);
    }
}
