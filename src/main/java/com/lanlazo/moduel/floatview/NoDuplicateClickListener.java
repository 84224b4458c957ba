/*
 * Click listener that forwards at most one click per second to onSingleClick.
 */
package com.lanlazo.moduel.floatview;

import android.view.View;

import java.util.Calendar;

public abstract class NoDuplicateClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = 0L;

    public NoDuplicateClickListener() {
    }

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict, so a click exactly 1000 ms after the last accepted one is
        // dropped, and dropped clicks leave lastClickTime unchanged.
        if (currentTime - this.lastClickTime > MIN_CLICK_INTERVAL) {
            this.lastClickTime = currentTime;
            this.onSingleClick(v);
        }

    }
}
