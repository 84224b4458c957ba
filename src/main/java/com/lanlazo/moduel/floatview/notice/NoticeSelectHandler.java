/*
 * Select listener installed by NoticeListCallback: it writes the chosen notice's title and text
 * into the fragment's views, hides the list, shows the detail layout and sets viewState to 1.
 */
package com.lanlazo.moduel.floatview.notice;

import android.view.View;

import com.lanlazo.bean.NoticeListResult;

/**
 * 选中公告后切换到详情页面并显示内容
 */
class NoticeSelectHandler implements NoticeSelectListener {
    final NoticeListCallback callback;

    NoticeSelectHandler(NoticeListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSelect(NoticeListResult.DataBean.ResultBean bean) {
        this.callback.fragment.viewState = 1;
        this.callback.fragment.titleView.setText(bean.getTitle());
        this.callback.fragment.listLayout.setVisibility(View.GONE);
        this.callback.fragment.detailLayout.setVisibility(View.VISIBLE);
        this.callback.fragment.contentView.setText(bean.getNoticeInfo());
    }
}
