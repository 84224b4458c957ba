/*
 * Handles the gift-list response. Success builds a new GiftAdapter from the returned gifts and
 * shows the server's explanation text. Failure logs the error and posts an error toast to the UI
 * thread.
 */
package com.lanlazo.moduel.floatview.gift;

import com.lanlazo.Common.Constant;
import com.lanlazo.bean.GiftListResult;
import com.lanlazo.http.OkHttpException;
import com.lanlazo.http.ResponseCallback;
import com.lanlazo.util.LogUtil;

class GiftListCallback extends ResponseCallback<GiftListResult> {
    final GiftFragment owner;

    GiftListCallback(GiftFragment fragment)
    {
        owner = fragment;
    }

    public void onGiftListSuccess(GiftListResult result)
    {
        // A null result or null data leaves the list untouched, so the empty view remains.
        if (result != null)
        {
            if (result.getData() != null)
            {
                // Replaces any earlier adapter; a null gift list gives an adapter with zero rows.
                GiftAdapter adapter = new GiftAdapter(owner.getActivity(), result.getData().getResult());
                owner.listView.setAdapter(adapter);
                owner.descText.setText(result.getData().getGiftExplain());
            }
        }
    }

    @Override
    public void onFailure(OkHttpException error)
    {
        LogUtil.e(Constant.tagError, "获取礼包码列表失败:" + error.getEcode() + error.getEmsg());
        owner.getActivity().runOnUiThread(new GiftListErrorToast(this, error));
    }

    @Override
    public void onSuccess(GiftListResult result)
    {
        onGiftListSuccess(result);
    }
}
