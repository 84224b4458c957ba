/*
 * Close-button handler for the notice screen: a click shows the fragment's list layout and hides
 * its detail layout, undoing the switch that NoticeSelectHandler makes.
 */
package com.lanlazo.moduel.floatview.notice;

import android.view.View;

/**
 * 从公告详情返回到公告列表
 */
class CloseClickListener implements View.OnClickListener {
    final NoticeFragment fragment;

    CloseClickListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.listLayout.setVisibility(View.VISIBLE);
        this.fragment.detailLayout.setVisibility(View.GONE);
    }
}
