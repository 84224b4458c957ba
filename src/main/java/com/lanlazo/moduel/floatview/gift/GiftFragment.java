/*
 * Loads and shows the player's gift list. initData sets the empty view and sends one list request
 * built from SdkState's package name, status and current role. GiftListCallback then installs a
 * GiftAdapter and the explanation text.
 */
package com.lanlazo.moduel.floatview.gift;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.SdkState;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.floatview.menu.BaseFragment;
import com.lanlazo.moduel.game.RoleInfo;

public class GiftFragment extends BaseFragment {
    /**
     * Package-visible so GiftListCallback can set the adapter and description.
     */
    ListView listView;
    TextView descText;
    private LinearLayout emptyLayout;

    private void loadGiftList() {
        // With no role yet, role and server ids are sent as empty strings rather than skipping the
        // request.
        RoleInfo role = SdkState.getInstance().getRoleInfo();
        RequestParams params = new RequestParams();
        params.put(ApiUrls.userIdKey, SdkState.getInstance().getPackageName());
        params.put(ApiUrls.roleIdKey, role == null ? "" : role.getRoleId());
        params.put(ApiUrls.serverIdKey, role == null ? "" : role.getServerId());
        // The app-id parameter carries SdkState's status value as a string.
        params.put(ApiUrls.appIdKey, String.valueOf(SdkState.getInstance().getStatus()));
        HttpRequest.getGiftList(params, new GiftListCallback(this));
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_gift");
    }

    @Override
    public void initViews() {
        listView = findView("yh_fragment_gift_lv");
        emptyLayout = findView("yh_fragment_no_gift_ll");
        descText = findView("yh_gift_des");
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {
        // ListView shows emptyLayout while there is no adapter or it has no items, which covers
        // the time before the response and empty lists.
        listView.setEmptyView(emptyLayout);
        loadGiftList();
    }
}
