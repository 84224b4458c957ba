/*
 * Callback taking the notice bean the user chose from the list.
 */
package com.lanlazo.moduel.floatview.notice;

import com.lanlazo.bean.NoticeListResult;

/**
 * 公告被选中时的回调
 */
public interface NoticeSelectListener {
    void onSelect(NoticeListResult.DataBean.ResultBean bean);

}
