/*
 * Notice screen of the floating menu, with a list mode and a detail mode in two layouts. initData
 * sets viewState to 0 and requests notices for the current role; NoticeListCallback fills the
 * list, NoticeSelectHandler switches to detail and sets viewState to 1, and CloseClickListener
 * switches back. Those helpers reach directly into the package-private views, so initViews must
 * have run before any of them fire.
 */
package com.lanlazo.moduel.floatview.notice;

import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.Common.ApiUrls;
import com.lanlazo.Common.SdkState;
import com.lanlazo.http.HttpRequest;
import com.lanlazo.http.RequestParams;
import com.lanlazo.moduel.floatview.menu.BaseFragment;
import com.lanlazo.moduel.game.RoleInfo;

/**
 * 公告展示的Fragment
 */
public class NoticeFragment extends BaseFragment {
    int viewState = 0;

    TextView titleView;
    LinearLayout listLayout;
    LinearLayout detailLayout;
    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_notice");
    }

    private LinearLayout emptyLayout;
    ListView listView;
    private ImageView closeButton;
    TextView contentView;
    NoticeAdapter adapter;

    @Override
    public void initViews() {
        listView = findView("yh_fragment_notice_lv");
        closeButton = findView("yh_base_top_close");
        titleView = findView("yh_base_top_title");
        listLayout = findView("yh_ll_notice_list");
        detailLayout = findView("yh_ll_notice_details");
        emptyLayout = findView("yh_fragment_no_notice_ll");
        contentView = findView("yh_notice_details_content");
        //设置文本可滚动
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(new CloseClickListener(this));
    }


    @Override
    public void initData() {
        viewState = 0;
        // The empty layout shows whenever the adapter is missing or has no rows, which covers the
        // time before the response arrives.
        listView.setEmptyView(emptyLayout);
        loadNotices();
    }

    private void loadNotices(){
        RoleInfo role = SdkState.getInstance().getRoleInfo();
        RequestParams params = new RequestParams();
        // The value sent under userIdKey is the package name from SdkState, not a user id.
        params.put(ApiUrls.userIdKey, SdkState.getInstance().getPackageName());
        // With no role reported, the role id and server id are sent as empty strings rather than
        // left out.
        params.put(ApiUrls.roleIdKey,role ==null ? "" : role.getRoleId());
        params.put(ApiUrls.serverIdKey, role == null ? "" : role.getServerId());
        params.put(ApiUrls.appIdKey, String.valueOf(SdkState.getInstance().getStatus()));
        HttpRequest.getNoticeList(params, new NoticeListCallback(this));
    }
}
