/*
 * Exercises the account pane of the float menu after a quick register: mine info, binding a phone
 * and then rebinding it, resetting the password, and real-name info. The helpers look only in the
 * pane now VISIBLE in yh_menu_account_frame, so each lookup follows whichever pane the last tap
 * opened. codeSentTo returns a code only after this request has gone out.
 */
package com.lanlazo.moduel.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.db.AccountDao;
import com.lanlazo.util.CryptoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The account pane of the float menu. */
public class AccountMenuTest extends FloatTestBase {
    /**
     * Set by each test from openMenu. The pane and menu helpers read it.
     */
    private FloatMenuActivity menu;

    private View pane(String idName) {
        return shown(menu, "yh_menu_account_frame", idName);
    }

    private void type(String idName, String text) {
        ((TextView) pane(idName)).setText(text);
    }

    /** Taps a control of the shown pane, past the rapid-click guard. */
    private void tap(String idName) {
        idle(600);
        pane(idName).performClick();
        idle(0);
    }

    private void tapMenu(String idName) {
        view(menu, idName).performClick();
        idle(0);
    }

    private String codeSentTo(String phone, String getCodeId) {
        tap(getCodeId);
        // A phone that already got a code has a non-null lastCode from the start. The disabled
        // button, from the countdown, is what shows the new request went out.
        waitFor(() -> server.lastCode(phone) != null && !pane(getCodeId).isEnabled());
        return server.lastCode(phone);
    }

    /** From the menu list: bind phone, SMS code, bind. */
    private void bindPhone(String phone) {
        tapMenu("yh_account_bind_phone");
        type("yh_phone", phone);
        type("yh_code", codeSentTo(phone, "yh_get_code"));
        tap("yh_bind_phone");
        waitFor(() -> "恭喜您，绑定手机号成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mineInfoThenBindPhoneThenChangeIt() {
        quickRegister();
        menu = openMenu(0);
        tapMenu("yh_account_mine_info");
        assertEquals(account, text(pane("yh_account")));
        // Opening bind phone from mine info and closing it at once leaves the left title at its
        // unbound text.
        tap("yh_bind_phone");
        tap("yh_base_top_close");
        assertEquals("绑定手机", text(view(menu, "yh_bind_phone_left_title")));

        bindPhone("13800138000");
        assertEquals(View.VISIBLE, view(menu, "yh_account_menu_rl").getVisibility());
        assertEquals("换绑手机", text(view(menu, "yh_bind_phone_left_title")));
        assertEquals("13800138000", text(view(menu, "yh_tv_phone")));
        tapMenu("yh_account_mine_info");
        assertEquals("13800138000", text(pane("yh_bind_phone")));
        tap("yh_base_top_close");

        tapMenu("yh_account_bind_phone");
        assertEquals("13800138000", text(pane("yh_old_bind_phone")));
        type("yh_phone", "13900139000");
        type("yh_code", codeSentTo("13900139000", "yh_get_code"));
        // The new phone's code is typed but the old phone's code field is empty, so binding is
        // refused. Rebinding needs codes sent to both numbers.
        tap("yh_bind_phone");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type("yh_old_bind_code", codeSentTo("13800138000", "yh_get_old_bind_code"));
        tap("yh_bind_phone");
        waitFor(() -> "恭喜您，换绑手机号成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900139000", text(view(menu, "yh_tv_phone")));
    }

    @Test
    public void resetPasswordChecksItsFieldsThenUpdatesTheSavedAccount() {
        quickRegister();
        menu = openMenu(0);
        bindPhone("13700137000");
        tapMenu("yh_account_reset_pwd");
        // Each step fills one more field, so the next check's toast shows: phone empty, phone too
        // short, code empty, password under six characters.
        String[][] steps = {{"", "", "", "请输入手机号码"}, {"1370013", "", "", "请输入正确的手机号码"},
                {"13700137000", "", "", "验证码不能为空"}, {"13700137000", "123456", "abc12", "密码需要输入6-16位"}};
        for (String[] step : steps) {
            type("yh_phone", step[0]);
            type("yh_code", step[1]);
            type("yh_new_pwd", step[2]);
            tap("yh_reset_pwd");
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // The phone field still holds the valid number from the last step, so only the code and
        // the password are refreshed.
        type("yh_code", codeSentTo("13700137000", "yh_get_code"));
        type("yh_new_pwd", "newpass88");
        tap("yh_reset_pwd");
        waitFor(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(menu, "yh_account_menu_rl").getVisibility());
        assertEquals(CryptoUtil.encrypt("newpass88"), AccountDao.findAccount(main, account).password);
    }

    @Test
    public void realNameOpensTheDialogUntilVerifiedThenShowsTheMaskedInfo() {
        quickRegister();
        menu = openMenu(0);
        tapMenu("yh_account_real_name_info");
        // Before verification, this menu item finishes the menu and opens the real-name dialog
        // instead of a pane.
        assertTrue(menu.isFinishing());
        Dialog realName = latestDialog();
        assertTrue(realName.isShowing());
        ((TextView) find(realName, "yh_edit_name")).setText("张三丰");
        ((TextView) find(realName, "yh_edit_card")).setText("110101199001011234");
        // The click goes straight to the dialog's view, so the guard wait is done here by hand.
        idle(600);
        find(realName, "yh_go_real_name").performClick();
        waitFor(() -> !realName.isShowing());

        menu = openMenu(0);
        tapMenu("yh_account_real_name_info");
        assertFalse(menu.isFinishing());
        // After verification the pane masks all but the first character of the name. The
        // 18-character card shows its first four and last four digits, with 10 stars between.
        assertEquals("张**", text(pane("yh_real_name")));
        assertEquals("1101**********1234", text(pane("yh_identity_card")));
    }
}
