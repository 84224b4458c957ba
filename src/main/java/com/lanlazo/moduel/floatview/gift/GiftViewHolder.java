/*
 * Caches one gift row's views. getView stores it as the row's tag so a recycled row is rebound
 * without repeating the findViewById lookups.
 */
package com.lanlazo.moduel.floatview.gift;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {
    final GiftAdapter adapter;
    ImageView giftImage;
    TextView titleView;
    TextView endTimeView;
    TextView copyButton;
    TextView descView;
    TextView codeView;

    GiftViewHolder(GiftAdapter adapter) {
        this.adapter = adapter;
    }
}
