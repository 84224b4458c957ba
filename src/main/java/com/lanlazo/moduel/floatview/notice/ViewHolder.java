/*
 * Caches a notice row's title and content views in the row's tag, so recycled rows skip the
 * lookups.
 */
package com.lanlazo.moduel.floatview.notice;

import android.widget.TextView;

import com.lanlazo.widget.ShowAllTextView;

class ViewHolder {
    final NoticeAdapter adapter;
    TextView titleView;
    ShowAllTextView contentView;

    ViewHolder(NoticeAdapter noticeAdapter) {
        this.adapter = noticeAdapter;
    }
}
