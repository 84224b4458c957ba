/*
 * Account page of the floating menu: it shows either the menu list or one child screen inside the
 * yh_menu_account_frame container, using the child FragmentManager. Child fragments are created on
 * first request and later hidden or shown rather than replaced. SdkState decides whether the phone
 * entry opens the change-phone or the bind-phone screen, and whether real-name info opens a screen
 * or a blocking dialog that finishes the activity. BaseFragment inflates the view and then calls
 * initViews, bindListeners and initData, and initData must run before showFragment because it sets
 * fragmentManager and userManager.
 */
package com.lanlazo.moduel.floatview.menu;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.dialog.RealNameDialog;
import com.lanlazo.moduel.floatview.account.BindPhoneFragment;
import com.lanlazo.moduel.floatview.account.ChangePhoneFragment;
import com.lanlazo.moduel.floatview.account.MineInfoFragment;
import com.lanlazo.moduel.floatview.account.RealNameInfoFragment;
import com.lanlazo.moduel.floatview.account.ResetPasswordFragment;
import com.lanlazo.util.ViewUtils;

/**
 * 账户信息
 */
public class AccountMenuFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Child manager set in initData; showFragment dereferences it, so it cannot be called before
     * initData.
     */
    private FragmentManager fragmentManager;
    /**
     * A fresh transaction is begun on each showFragment call; the field holds only the most recent
     * one.
     */
    private FragmentTransaction transaction;
    /**
     * Each child starts null and is created on its first request, then reused on later requests.
     */
    private MineInfoFragment mineInfoFragment;
    private ResetPasswordFragment resetPwdFragment;
    private BindPhoneFragment bindPhoneFragment;
    private ChangePhoneFragment changePhoneFragment;
    private RealNameInfoFragment realNameFragment;

    private View mineInfoView;
    private View resetPwdView;
    private View bindPhoneView;
    private View realNameView;
    private TextView bindTitleText;
    private TextView phoneText;
    private View menuLayout;
    private View contentFrame;

    // 手机信息
    private View phoneIcon;
    // 管理用户信息的工具类
    private SdkState userManager;

    /**
     * Item codes passed to showFragment; ITEM_NONE returns to the menu list.
     */
    private static final int ITEM_MINE_INFO = 0;
    private static final int ITEM_RESET_PWD = 1;
    public static final int ITEM_BIND_PHONE = 2;
    public static final int ITEM_REAL_NAME = 3;
    public static final int ITEM_NONE = -1;


    /**
     * Hides every created child, then shows the requested one or adds it to the frame, swapping
     * the visibility of the menu and the frame.
     */
    public void showFragment(int item) {
        transaction = fragmentManager.beginTransaction();
        if (item == ITEM_NONE) {
            menuLayout.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            hideAllFragments(transaction);
            updateBindState();
            return;
        } else {
            menuLayout.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            hideAllFragments(transaction);

            switch (item) {
                case ITEM_MINE_INFO:
                    if (mineInfoFragment != null) {
                        transaction.show(mineInfoFragment);
                    } else {
                        mineInfoFragment = new MineInfoFragment();
                        transaction.add(ViewUtils.getIdResId(getActivity(),"yh_menu_account_frame"), mineInfoFragment);
                    }
                    break;
                case ITEM_RESET_PWD:
                    if (resetPwdFragment != null) {
                        transaction.show(resetPwdFragment);
                    } else {
                        resetPwdFragment = new ResetPasswordFragment();
                        transaction.add(ViewUtils.getIdResId(getActivity(),"yh_menu_account_frame"), resetPwdFragment);
                    }
                    break;
                case ITEM_BIND_PHONE:
                    // The same SdkState flag drives the labels in updateBindState, so the entry's
                    // title and its target screen stay in step.
                    if (userManager.isFloatEnabled()) {
                        //切换绑定手机界面
                        if (changePhoneFragment != null) {
                            transaction.show(changePhoneFragment);
                        } else {
                            changePhoneFragment = new ChangePhoneFragment();
                            transaction.add(ViewUtils.getIdResId(getActivity(),"yh_menu_account_frame"), changePhoneFragment);
                        }
                    } else {
                        if (bindPhoneFragment != null) {
                            transaction.show(bindPhoneFragment);
                        } else {
                            bindPhoneFragment = new BindPhoneFragment();
                            transaction.add(ViewUtils.getIdResId(getActivity(),"yh_menu_account_frame"), bindPhoneFragment);
                        }
                    }
                    break;
                case ITEM_REAL_NAME:

                    // Without auto login, a dialog that cannot be cancelled is shown and the host
                    // activity finishes; the commit below still runs, carrying only the hides.
                    if (!userManager.isAutoLogin()) {
                        if (realNameDialog == null) {
                            realNameDialog = new RealNameDialog();
                        }
                        realNameDialog.showNotCancelable();
                        getActivity().finish();
                    } else {
                        // The branch order is reversed compared with the other cases, but the
                        // effect is the same: add once, then show.
                        if (realNameFragment == null) {
                            realNameFragment = new RealNameInfoFragment();
                            transaction.add(ViewUtils.getIdResId(getActivity(),"yh_menu_account_frame"), realNameFragment);
                        } else {
                            transaction.show(realNameFragment);
                        }
                    }


                    break;
            }
        }


        // Reached for every code except ITEM_NONE; an unknown code commits only the hides, leaving
        // the frame visible but empty.
        transaction.commit();
    }

    /**
     * 隐藏所有已创建的子 Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // The null checks skip children never created; both phone screens are hidden, so a switch
        // between bind and change leaves only one visible.
        if (mineInfoFragment != null) {
            transaction.hide(mineInfoFragment);
        }
        if (resetPwdFragment != null) {
            transaction.hide(resetPwdFragment);
        }
        if (bindPhoneFragment != null) {
            transaction.hide(bindPhoneFragment);
        }
        if (changePhoneFragment != null) {
            transaction.hide(changePhoneFragment);
        }
        if (realNameFragment != null) {
            transaction.hide(realNameFragment);
        }
    }

    /**
     * 显示已经绑定的手机
     */
    private void updateBindState() {

        // Bound state shows the text from getDeviceName() and the change-phone title; otherwise
        // the icon replaces the text. INVISIBLE keeps each view's space, so the row does not
        // shift.
        if (userManager.isFloatEnabled()) {
            phoneIcon.setVisibility(View.INVISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(userManager.getDeviceName());
            bindTitleText.setText("换绑手机");
        } else {
            phoneText.setVisibility(View.INVISIBLE);
            phoneIcon.setVisibility(View.VISIBLE);
            phoneText.setText("");
            bindTitleText.setText("绑定手机");
        }
    }

    @Override
    public int getLayoutId() {
        // The layout is resolved by name at run time through ViewUtils.
        return getLayoutResId("yh_fragment_account");
    }

    @Override
    public void initViews() {
        // Views are looked up by resource name in the inflated rootView, so this must follow
        // inflation.
        mineInfoView = findView("yh_account_mine_info");
        resetPwdView = findView("yh_account_reset_pwd");
        bindPhoneView = findView("yh_account_bind_phone");
        realNameView = findView("yh_account_real_name_info");
        phoneIcon = findView("yh_iv_phone");
        phoneText = findView("yh_tv_phone");
        bindTitleText = findView("yh_bind_phone_left_title");
        menuLayout = findView("yh_account_menu_rl");
        contentFrame = findView("yh_menu_account_frame");
    }

    @Override
    public void bindListeners() {
        // This fragment handles all four rows; BaseFragment can call this again, which just sets
        // the same listener once more.
        mineInfoView.setOnClickListener(this);
        resetPwdView.setOnClickListener(this);
        bindPhoneView.setOnClickListener(this);
        realNameView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A child manager keeps the sub-screens inside this fragment, and userManager must be
        // assigned before updateBindState reads it.
        fragmentManager = getChildFragmentManager();
        userManager = SdkState.getInstance();
        updateBindState();
    }

    @Override
    public void onClick(View v) {
        // The ids are resolved by name on every click; each match opens its screen and then asks
        // the child manager to pop its back stack, which showFragment itself never adds to.
        if (v.getId() == ViewUtils.getIdResId(getActivity(), "yh_account_mine_info")) {
            showFragment(ITEM_MINE_INFO);
            fragmentManager.popBackStack();
        }
        if (v.getId() == ViewUtils.getIdResId(getActivity(), "yh_account_reset_pwd")) {
            showFragment(ITEM_RESET_PWD);
            fragmentManager.popBackStack();
        }
        if (v.getId() == ViewUtils.getIdResId(getActivity(), "yh_account_bind_phone")) {
            showFragment(ITEM_BIND_PHONE);
            fragmentManager.popBackStack();
        }

        if (v.getId() == ViewUtils.getIdResId(getActivity(), "yh_account_real_name_info")) {
            showFragment(ITEM_REAL_NAME);
            fragmentManager.popBackStack();
        }
    }

    /**
     * Created on the first real-name request made without auto login and reused afterwards.
     */
    private RealNameDialog realNameDialog;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: return to the menu list and refresh the phone labels; children are not
        // hidden here, but the GONE frame keeps them out of sight until the next showFragment
        // hides them.
        if (!hidden) {
            menuLayout.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            updateBindState();
        }
    }
}
