/*
 * Help screen listing contact entries read from the SdkState singleton (qq, qqClub, wx and wxClub)
 * together with the SDK version. onDialogReady hides or fills each row according to whether its
 * value is empty. onClick tries to open the matching app for a tapped entry and falls back to
 * ContactLauncher.copyText with that entry's value.
 */
package com.lanlazo.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.core.BaseDialog;
import com.lanlazo.util.ContactLauncher;
import com.lanlazo.util.RapidClickGuard;

/**
 * (忘记密码)
 *其他问题处理
 */
public class ResetPwdOtherDialog extends BaseDialog implements View.OnClickListener{

    private ImageView closeButton;
    private LinearLayout qqLayout;
    private LinearLayout qqClubLayout;
    private LinearLayout wxLayout;
    private LinearLayout wxClubLayout;
    private TextView qqText;
    private TextView qqClubText;
    private TextView wxText;
    private TextView wxClubText;
    private TextView sdkVersionText;
    private SdkState config;
    private String qq,wx,qqClub,wxClub;

    @Override
    public String getLayoutName() {
        return "yh_reset_pwd_other_dialog";
    }

    @Override
    public void onDialogReady() {
        config = SdkState.getInstance();
        closeButton = findViewByName("yh_base_top_close");
        qqLayout = findViewByName("yh_ll_qq");
        qqClubLayout = findViewByName("yh_ll_qq_club");
        wxLayout = findViewByName("yh_ll_wx");
        wxClubLayout = findViewByName("yh_ll_wx_club");
        qqText = findViewByName("yh_qq");
        qqClubText = findViewByName("yh_qq_club");
        wxText = findViewByName("yh_wx");
        wxClubText = findViewByName("yh_wx_club");
        sdkVersionText = findViewByName("yh_sdk_version");
        sdkVersionText.setText(config.getSdkVersion());
        // The four values come from getSessionToken, getOpenId, getGameId and getServerId, and
        // each one drives one row below.
        qq = config.getSessionToken();
        qqClub = config.getOpenId();
        wx = config.getGameId();
        wxClub = config.getServerId();
        if (TextUtils.isEmpty(qq)) {
            qqLayout.setVisibility(View.GONE);
        } else {
            qqText.setText(qq);
        }

        // qqClub is the only entry whose row stays visible when empty, showing placeholder text
        // instead; taps on it are then ignored.
        if (TextUtils.isEmpty(qqClub)) {
            qqClubText.setText("暂无");
        } else {
            qqClubText.setText(qqClub);
        }

        if (TextUtils.isEmpty(wx)) {
            wxLayout.setVisibility(View.GONE);
        } else {
            wxText.setText(wx);
        }

        if (TextUtils.isEmpty(wxClub)) {
            wxClubLayout.setVisibility(View.GONE);
        } else {
            wxClubText.setText(wxClub);
        }

        closeButton.setOnClickListener(this);
        qqText.setOnClickListener(this);
        qqClubText.setOnClickListener(this);
        wxText.setOnClickListener(this);
        wxClubText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == qqText) {

            // Each tap is ignored when it comes too fast or when the entry's value is empty.
            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(qq)) {
                return;
            }

            // openQq returning true means the tap was handled; only false leads to the copy.
            if (ContactLauncher.openQq(activity, qq)) {
                return;
            }
            ContactLauncher.copyText(activity, qq);

        } else if (view == qqClubText) {

            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(qqClub)) {
                return;
            }

            // The group join uses getChannelId, not the qqClub text, which serves only the copy
            // fallback.
            if (ContactLauncher.joinQqGroup(activity, config.getChannelId())) {
                return;
            }
            ContactLauncher.copyText(activity, qqClub);

        } else if (view == wxText) {

            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(wx)) {
                return;
            }

            // wx has no app launch; a tap only copies the value.
            ContactLauncher.copyText(activity, wx);

        } else if (view == wxClubText) {

            if (RapidClickGuard.isFastClick() || TextUtils.isEmpty(wxClub)) {
                return;
            }

            // openWeChat takes no value; on false, the wxClub text is copied instead.
            if (ContactLauncher.openWeChat(activity)) {
                return;
            }
            ContactLauncher.copyText(activity, wxClub);

        }
    }
}
