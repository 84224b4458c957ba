/*
 * Customer-service page that fills four contact rows from SdkState getters in initViews and hides
 * any row whose value is empty, except the QQ group row, which shows 暂无 instead. Tapping a value
 * first passes RapidClickGuard and an emptiness check, then tries to open the matching app through
 * ContactLauncher and falls back to copying the text. The values are read once and cached in
 * fields, so the clicks use what was read when the view was built.
 */
package com.lanlazo.moduel.floatview.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.util.ContactLauncher;
import com.lanlazo.util.RapidClickGuard;

/**
 * 客服联系方式
 */
public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Cached in initViews; onClick uses these copies, so later changes in SdkState are not seen
     * until the view is rebuilt.
     */
    private String qqNumber;
    private String qqClubInfo;
    private String wxInfo;
    private String wxClubInfo;
    private ImageView iconView;
    private LinearLayout qqLayout, qqClubLayout, wxLayout, wxClubLayout;
    private TextView qqText, qqClubText, wxText, wxClubText, sdkVersionText;
    private SdkState infoProvider;

    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_kf");
    }

    @Override
    public void initViews() {
        // Assigned here rather than in initData because the values below are read in this same
        // method.
        infoProvider = SdkState.getInstance();
        qqLayout = findView("yh_ll_qq");
        qqClubLayout = findView("yh_ll_qq_club");
        wxLayout = findView("yh_ll_wx");
        wxClubLayout = findView("yh_ll_wx_club");
        qqText = findView("yh_qq");
        qqClubText = findView("yh_qq_club");
        wxText = findView("yh_wx");
        wxClubText = findView("yh_wx_club");
        sdkVersionText = findView("yh_sdk_version");
        sdkVersionText.setText(infoProvider.getSdkVersion());


        qqNumber = infoProvider.getSessionToken();
        qqClubInfo = infoProvider.getOpenId();
        wxInfo = infoProvider.getGameId();
        wxClubInfo = infoProvider.getServerId();

        //qq
        if (TextUtils.isEmpty(qqNumber)) {
            qqLayout.setVisibility(View.GONE);
        } else {
            qqText.setText(qqNumber);
        }

        //qq群
        if (TextUtils.isEmpty(qqClubInfo)) {
            // This row stays visible with a placeholder, and its click returns early because
            // qqClubInfo is empty.
            qqClubText.setText("暂无");
        } else {
            qqClubText.setText(qqClubInfo);
        }

        //微信
        if (TextUtils.isEmpty(wxInfo)) {
            wxLayout.setVisibility(View.GONE);
        } else {
            wxText.setText(wxInfo);
        }

        //微信群
        if (TextUtils.isEmpty(wxClubInfo)) {
            wxClubLayout.setVisibility(View.GONE);
        } else {
            wxClubText.setText(wxClubInfo);
        }
    }

    @Override
    public void bindListeners() {
        // Listeners sit on the value text views, so a tap must land on the text; a row that is
        // hidden leaves its text unreachable.
        qqText.setOnClickListener(this);
        qqClubText.setOnClickListener(this);
        wxText.setOnClickListener(this);
        wxClubText.setOnClickListener(this);
    }

    /**
     * Empty on purpose: all setup happens in initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == qqText) {
            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(qqNumber)) {
                return;
            }
            // A true result means the app handled the request; otherwise the number is copied.
            if (ContactLauncher.openQq(getActivity(), qqNumber)) {
                return;
            }
            ContactLauncher.copyText(getActivity(), qqNumber);
        } else if (v == qqClubText) {
            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(qqClubInfo)) {
                return;
            }
            // Joining uses getChannelId(), read at click time, while qqClubInfo serves only as the
            // text copied on failure.
            if (ContactLauncher.joinQqGroup(getActivity(), infoProvider.getChannelId())) {
                return;
            }
            ContactLauncher.copyText(getActivity(), qqClubInfo);
        } else if (v == wxText) {
            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(wxInfo)) {
                return;
            }
            // The WeChat value is only copied; no app launch is attempted.
            ContactLauncher.copyText(getActivity(), wxInfo);
        } else if (v == wxClubText) {
            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(wxClubInfo)) {
                return;
            }
            // openWeChat takes no identifier; if it fails, the group info is copied instead.
            if (ContactLauncher.openWeChat(getActivity())) {
                return;
            }
            ContactLauncher.copyText(getActivity(), wxClubInfo);
        }
    }

}
