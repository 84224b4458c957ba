/*
 * Profile page inside AccountMenuFragment. It shows the account text from getSignature and, once
 * isFloatEnabled is true, the bound number from getDeviceName. Tapping the phone row opens the
 * bind page only while isFloatEnabled is false. The row is refreshed when the page is unhidden.
 */
package com.lanlazo.moduel.floatview.account;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.moduel.floatview.menu.AccountMenuFragment;
import com.lanlazo.moduel.floatview.menu.BaseFragment;
import com.lanlazo.util.ViewUtils;

public class MineInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in initData and read by onClick and onHiddenChanged, so those rely on initData having
     * run first.
     */
    private SdkState user;
    private TextView accountView;
    private TextView bindPhoneView;
    private View closeButton;
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return getLayoutResId("yh_fragment_account_mine_info");

    }

    @Override
    public void initViews() {
        this.closeButton = findView("yh_base_top_close");
        this.titleView = findView("yh_base_top_title");
        this.bindPhoneView = findView("yh_bind_phone");
        this.accountView = findView("yh_account");
    }

    @Override
    public void bindListeners() {
        this.closeButton.setOnClickListener(this);
        this.bindPhoneView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        this.user = SdkState.getInstance();
        this.titleView.setText("我的资料");
        this.accountView.setText(this.user.getSignature());
        if (this.user.isFloatEnabled()) {
            this.bindPhoneView.setText(this.user.getDeviceName());
        }
    }

    @Override
    public void onClick(View v) {
        AccountMenuFragment accountMenuFragment;
        int index;
        // Views are matched by looking up their resource ids by name, rather than by comparing
        // view references as the other pages do.
        if (v.getId() == ViewUtils.getIdResId(getActivity(), "yh_base_top_close")) {
            accountMenuFragment = (AccountMenuFragment) getParentFragment();
            index = AccountMenuFragment.ITEM_NONE;
        } else if (v.getId() != ViewUtils.getIdResId(getActivity(), "yh_bind_phone")) {
            return;
        } else {
            // Once isFloatEnabled is true, as BindPhoneCallback sets it after binding, tapping the
            // row does nothing.
            if (this.user.isFloatEnabled()) {
                return;
            }
            accountMenuFragment = (AccountMenuFragment) getParentFragment();
            index = AccountMenuFragment.ITEM_BIND_PHONE;
        }
        accountMenuFragment.showFragment(index);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the row when the page becomes visible again, so a number that
        // BindPhoneCallback stored while this page was hidden appears.
        if (!hidden && this.user.isFloatEnabled()) {
            this.bindPhoneView.setText(this.user.getDeviceName());
        }
    }
}
