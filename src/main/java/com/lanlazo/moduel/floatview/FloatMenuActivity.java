/*
 * Floating menu screen with four tabs and a logout button. Each tab id in TAB_IDS maps by position
 * to the page newFragment builds: 0 account, 1 gift, 2 notice, 3 customer service. showTab keeps
 * built pages in an array, hides the others and recolours the tab labels, so switching tabs keeps
 * each page's state.
 */
package com.lanlazo.moduel.floatview;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.YHSdkManager;
import com.lanlazo.moduel.callback.LogoutCallBack;
import com.lanlazo.moduel.floatview.gift.GiftFragment;
import com.lanlazo.moduel.floatview.menu.AccountMenuFragment;
import com.lanlazo.moduel.floatview.menu.BaseFragment;
import com.lanlazo.moduel.floatview.menu.CustomerServiceFragment;
import com.lanlazo.moduel.floatview.notice.NoticeFragment;
import com.lanlazo.util.ViewUtils;

/**
 * 浮标菜单: 账号、礼包、公告、客服四页和退出登录
 */
public class FloatMenuActivity extends Activity implements View.OnClickListener {
    private static final String[] TAB_IDS = {"yh_menu_tab_account", "yh_menu_tab_gift", "yh_menu_tab_notice", "yh_menu_tab_kf"};

    /**
     * 退出登录时执行(关闭登录后的提示对话框), 登录成功时设置
     */
    private static LogoutCallBack logoutCallBack;

    private final TextView[] tabs = new TextView[TAB_IDS.length];
    /**
     * Filled lazily by showTab; a null slot means that page has not been built yet.
     */
    private final BaseFragment[] fragments = new BaseFragment[TAB_IDS.length];
    private View logoutButton;

    public static void setLogoutCallBack(LogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static LogoutCallBack getLogoutCallBack() {
        return logoutCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewUtils.getLayoutResId(this, "yh_float_menu"));
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The layout must contain all four tab ids and the logout id.
            tabs[i] = findViewById(ViewUtils.getIdResId(this, TAB_IDS[i]));
            tabs[i].setOnClickListener(this);
        }
        logoutButton = findViewById(ViewUtils.getIdResId(this, "yh_menu_logout"));
        logoutButton.setOnClickListener(this);
        showTab(0);
    }

    /**
     * 每页只创建一次, 之后只显示和隐藏
     */
    private void showTab(int index) {
        // Every built page is hidden in the same transaction before the target is added or shown,
        // so one page is visible; e.g. after showTab(2) then showTab(0), notice is hidden and
        // account is added.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(ViewUtils.getIdResId(this, "yh_menu_content"), fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            String color = i == index ? "yh_common_yellow" : "yh_text";
            tabs[i].setTextColor(getResources().getColor(ViewUtils.getColorResId(this, color)));
        }
    }

    private BaseFragment newFragment(int index) {
        switch (index) {
            case 1:
                return new GiftFragment();
            case 2:
                return new NoticeFragment();
            case 3:
                return new CustomerServiceFragment();
            default:
                // Index 0 and any out-of-range index build the account page.
                return new AccountMenuFragment();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == logoutButton) {
            // Logs out through YHSdkManager before closing the menu.
            YHSdkManager.logout(this);
            finish();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
    }
}
