/*
 * Click handler for one gift row's button. It acts on the gift's get flag and state. A received,
 * unexpired gift copies its code. An unreceived, unexpired gift sends a receive request that
 * GiftReceiveCallback completes.
 */
package com.lanlazo.moduel.floatview.gift;

import android.view.View;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.SdkState;
import com.lanlazo.bean.GiftListResult;
import com.lanlazo.dialog.LoadingDialog;
import com.lanlazo.util.ContactLauncher;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;

class GiftReceiveClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    final GiftListResult.DataBean.ResultBean gift;
    /**
     * Captured at bind time; copied to the clipboard, or shown by GiftReceiveSuccessToast once
     * received.
     */
    final String activationCode;
    final GiftViewHolder holder;

    GiftReceiveClickListener(GiftAdapter adapter, GiftListResult.DataBean.ResultBean gift, String activationCode, GiftViewHolder holder) {
        this.adapter = adapter;
        this.gift = gift;
        this.activationCode = activationCode;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When the gift has expired, neither branch runs and the tap does nothing.
        boolean expired = !"0".equals(gift.getGiftState());
        if (gift.isGet() && !expired) {
            ContactLauncher.copyText(adapter.activity, activationCode);
        } else if ((!gift.isGet()) && (!expired) ) {
                RequestParams params = new RequestParams();
                params.put(ApiUrls.userIdKey, SdkState.getInstance().getPackageName());
                params.put(ApiUrls.appIdKey, String.valueOf(SdkState.getInstance().getStatus()));
                params.put(ApiUrls.giftIdKey, gift.getGiftId());
                params.put(ApiUrls.giftTypeKey, gift.getGiftType());
                LoadingDialog.show(adapter.activity);
                HttpRequest.receiveGift(params, new GiftReceiveCallback(this));
        }
    }
}
