/*
 * Bound to one row by the adapter, it carries that row's bean and, when the content's show-all
 * span is clicked, passes it to whatever select listener the adapter holds at that moment.
 */
package com.lanlazo.moduel.floatview.notice;

import android.view.View;

import com.lanlazo.bean.NoticeListResult;
import com.lanlazo.widget.ShowAllSpan;

/**
 * 点击公告内容的"全部"时，把对应的公告交给选择监听
 */
class NoticeSpanClickListener implements ShowAllSpan.OnAllSpanClickListener {
    final NoticeAdapter adapter;
    final NoticeListResult.DataBean.ResultBean bean;

    NoticeSpanClickListener(NoticeAdapter adapter, NoticeListResult.DataBean.ResultBean resultBean) {
        this.adapter = adapter;
        this.bean = resultBean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectListener.onSelect(this.bean);
    }
}
