/*
 * Handles the receive-gift response for one tapped row. On success it marks the gift as received
 * and posts a toast that also updates that row's views. On failure it posts an error toast. Both
 * paths dismiss the loading dialog shown by GiftReceiveClickListener.
 */
package com.lanlazo.moduel.floatview.gift;

import com.lanlazo.Common.Constant;
import com.lanlazo.bean.NoDataResult;
import com.lanlazo.dialog.LoadingDialog;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.LogUtil;

class GiftReceiveCallback extends ResponseCallback<NoDataResult> {
    final GiftReceiveClickListener clickListener;

    GiftReceiveCallback(GiftReceiveClickListener listener)
    {
        clickListener = listener;
    }

    public void onReceiveSuccess(NoDataResult result)
    {
        // Setting get on the gift makes the next tap copy the code and the next getView show it;
        // the adapter's received flag is shared by all rows.
        clickListener.adapter.received = true;
        clickListener.gift.setGet(true);
        LoadingDialog.dismissCurrent();
        // View changes happen in the posted runnable, on the UI thread.
        clickListener.adapter.activity.runOnUiThread(new GiftReceiveSuccessToast(this));
    }

    @Override
    public void onFailure(OkHttpException error)
    {
        clickListener.adapter.received = false;
        LoadingDialog.dismissCurrent();
        LogUtil.e(Constant.tagError, "领取失败" + error.getEcode() + error.getEmsg());
        clickListener.adapter.activity.runOnUiThread(new GiftReceiveErrorToast(this, error));
    }

    @Override
    public void onSuccess(NoDataResult result)
    {
        onReceiveSuccess(result);
    }
}
