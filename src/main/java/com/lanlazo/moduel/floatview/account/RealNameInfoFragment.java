/*
 * Read-only page inside AccountMenuFragment showing real-name details from SdkState. It shows
 * getOsType formatted by CryptoUtil.formatRealName and getDeviceId formatted by
 * CryptoUtil.formatIdCard. Its only action is the close button, which goes through
 * BackClickListener to closePage.
 */
package com.lanlazo.moduel.floatview.account;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.moduel.floatview.menu.AccountMenuFragment;
import com.lanlazo.moduel.floatview.menu.BaseFragment;
import com.lanlazo.util.CryptoUtil;

public class RealNameInfoFragment extends BaseFragment {
    private View closeButton;
    private TextView titleView;
    private TextView realNameView;
    private TextView identityCardView;

    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_account_real_name_info");
    }

    @Override
    public void initViews() {
        closeButton = findView("yh_base_top_close");
        titleView = findView("yh_base_top_title");
        realNameView = findView("yh_real_name");
        identityCardView = findView("yh_identity_card");
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void initData() {
        SdkState user = SdkState.getInstance();
        titleView.setText("实名信息");
        realNameView.setText(CryptoUtil.formatRealName(user.getOsType()));
        identityCardView.setText(CryptoUtil.formatIdCard(user.getDeviceId()));
    }

    /**
     * Returns the parent to ITEM_NONE with no inputs to clear. The parent must be an
     * AccountMenuFragment, or the cast throws ClassCastException.
     */
    final void closePage() {
        ((AccountMenuFragment) getParentFragment()).showFragment(AccountMenuFragment.ITEM_NONE);
    }
}
