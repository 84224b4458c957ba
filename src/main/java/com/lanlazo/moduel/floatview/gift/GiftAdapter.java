/*
 * Binds gift rows for the gift list, reusing inflated rows through GiftViewHolder. Each bind reads
 * the gift's state and received flags to choose the button label and whether the code is shown or
 * masked. It also attaches a fresh GiftReceiveClickListener. That listener either copies the code
 * or starts a receive request, and GiftReceiveCallback and its toasts update the gift and holder
 * afterwards.
 */
package com.lanlazo.moduel.floatview.gift;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlazo.bean.GiftListResult;
import com.lanlazo.util.ViewUtils;

import java.util.List;

/**
 * 礼包列表Adapter
 */
public class GiftAdapter extends BaseAdapter {
    /**
     * Adapter-wide, not per row. Every getView overwrites it from the row being bound; click
     * listeners check their own gift's state.
     */
    boolean expired; //礼包是否过期
    /**
     * Set by GiftReceiveCallback. getView shows a row as received by its own gift's get flag.
     */
    boolean received; //是否已领取礼包
    /**
     * Package-visible so the click listener, receive callback and toasts can show dialogs and
     * toasts and run UI work on it.
     */
    Activity activity;
    /**
     * Kept by reference. getCount and getItem treat null as empty; getView indexes it directly and
     * is only called when getCount is above 0.
     */
    private List<GiftListResult.DataBean.ResultBean> gifts;
    private LayoutInflater inflater;

    public GiftAdapter(Activity activity, List<GiftListResult.DataBean.ResultBean> gifts) {
        this.activity = activity;
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(activity);
    }

    private int getResId(String resName) {
        return ViewUtils.getIdResId(activity, resName);
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts == null ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GiftListResult.DataBean.ResultBean gift = gifts.get(position);
        GiftViewHolder holder;
        // A null convertView means a fresh row: inflate it and cache its views in the tag. A
        // recycled row reuses its holder.
        if (convertView == null) {
            holder = new GiftViewHolder(this);
            // Inflated with a null parent.
            convertView = inflater.inflate(ViewUtils.getLayoutResId(activity, "yh_gift_item"), null);
            holder.giftImage = convertView.findViewById(getResId("yh_gift_img"));
            holder.titleView = convertView.findViewById(getResId("yh_gift_title"));
            holder.endTimeView = convertView.findViewById(getResId("yh_gift_end_time"));
            holder.copyButton = convertView.findViewById(getResId("yh_gift_copy"));
            holder.descView = convertView.findViewById(getResId("yh_gift_des"));
            holder.codeView = convertView.findViewById(getResId("yh_gift_code"));
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        final String giftCode = gift.getActivationCode();
        holder.titleView.setText(gift.getGiftType());
        holder.descView.setText(gift.getGiftInfo());
        holder.endTimeView.setText("有效期至：" + gift.getEndTime());
        // Masked by default so a recycled row never shows the previous gift's code; only received
        // gifts overwrite it below.
        holder.codeView.setText("******");

        //"0"未过期
        if ("0".equals(gift.getGiftState())) {
            // The button label is set in up to three steps, each overriding the last: 领取 for an
            // active gift, 复制 once received, then 已失效 whenever the state isn't "0". For example, a
            // received gift in state "1" ends up showing 已失效 with its code visible.
            expired = false;
            holder.copyButton.setText("领取");
        }
        // Received means isReceive is anything other than "0", or the gift's get flag is set. The
        // result is stored on the gift through setGet.
        if (gift.isGet() || !"0".equals(gift.getIsReceive())) {
            holder.copyButton.setText("复制");
            holder.codeView.setText(giftCode);
            gift.setGet(true);
        } else {
            gift.setGet(false);
        }
        if (!"0".equals(gift.getGiftState())) {
            expired = true;
            holder.copyButton.setText("已失效");
        }

        // A new listener on every bind binds the button to this row's gift and holder, replacing
        // the listener of any gift the recycled view showed before.
        holder.copyButton.setOnClickListener(new GiftReceiveClickListener(this, gift, giftCode, holder));
        return convertView;
    }
}
