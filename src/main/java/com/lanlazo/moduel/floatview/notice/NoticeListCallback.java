/*
 * Handles the notice-list response for one fragment: success fills its ListView and installs the
 * select handler, and failure logs the error and toasts it.
 */
package com.lanlazo.moduel.floatview.notice;

import com.lanlazo.Common.Constant;
import com.lanlazo.bean.NoticeListResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.LogUtil;

/**
 * 公告列表请求的回调
 */
class NoticeListCallback extends ResponseCallback<NoticeListResult> {
    final NoticeFragment fragment;

    NoticeListCallback(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(NoticeListResult result) {
        // A null result or missing data leaves the list untouched, so the empty view stays.
        if (result == null || result.getData() == null) return;
        // The adapter is built only on the first response; later responses reattach it with its
        // original list.
        if (this.fragment.adapter == null) {
            this.fragment.adapter = new NoticeAdapter(this.fragment.getActivity(), result.getData().getResult());
        }
        this.fragment.listView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.setSelectListener(new NoticeSelectHandler(this));
    }

    @Override
    public void onFailure(OkHttpException e) {
        LogUtil.e(Constant.tagError, "获取公告列表失败:" + e.getEcode() + e.getEmsg());
        // The toast is posted to the UI thread because the failure callback may not run there.
        this.fragment.getActivity().runOnUiThread(new ErrorToastRunnable(this, e));
    }

    @Override
    public void onSuccess(NoticeListResult result) {
        handleResult(result);
    }
}
