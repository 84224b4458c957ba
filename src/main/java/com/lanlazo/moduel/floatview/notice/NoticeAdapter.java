/*
 * Feeds notice beans into a ListView, one row per bean with a title and a content view that can
 * open the full notice. Rows are inflated from a layout found by name and reused through a
 * ViewHolder kept in the view's tag. Each bind attaches a new span listener that carries that
 * row's bean and forwards it to the select listener, which NoticeListCallback sets after attaching
 * the adapter.
 */
package com.lanlazo.moduel.floatview.notice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlazo.bean.NoticeListResult;
import com.lanlazo.util.ViewUtils;

import java.util.List;

/**
 * 公告列表的适配器
 */

public class NoticeAdapter extends BaseAdapter {
    private List<NoticeListResult.DataBean.ResultBean> notices;
    private LayoutInflater inflater;
    private Activity activity;
    NoticeSelectListener selectListener;

    public NoticeAdapter(Activity activity, List<NoticeListResult.DataBean.ResultBean> notices){
        this.activity = activity;
        this.notices = notices;
        inflater = LayoutInflater.from(activity);
    }

    private int getResourceId(String name){
        return ViewUtils.getIdResId(activity,name);
    }

    protected void setSelectListener(NoticeSelectListener noticeSelectListener){
        this.selectListener = noticeSelectListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows its empty view instead.
        if(notices == null)return 0;
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        if(notices == null)return null;
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NoticeListResult.DataBean.ResultBean bean = notices.get(position);
        ViewHolder viewHolder;
        View view;
        // Only a fresh inflate looks up the child views; a recycled row reuses the holder from its
        // tag.
        if(convertView == null){
            viewHolder = new ViewHolder(this);
            view = inflater.inflate(ViewUtils.getLayoutResId(activity,"yh_notice_item"), null);
            viewHolder.titleView = view.findViewById(getResourceId("yh_notice_title"));
            viewHolder.contentView = view.findViewById(getResourceId("yh_notice_content"));
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.titleView.setText(bean.getTitle());
        viewHolder.contentView.setMyText(bean.getNoticeInfo());
        // The listener is replaced on every bind, so a recycled row opens the bean it now shows
        // and not the one it first held.
        viewHolder.contentView.setOnAllSpanClickListener(new NoticeSpanClickListener(this,bean));
        return view;
    }
}
