/*
 * Drives the phone-register and reset-password windows that open from the quick-register dialog.
 * Each test checks the toast for each invalid field in turn, the get-code countdown, and what ends
 * up stored, with the encrypted password read back through AccountDao. registerPhone is shared
 * setup that leaves a phone account registered and the game loaded.
 * resetPasswordFromTheLoginDialog depends on that account before it restarts into the login
 * dialog.
 */
package com.lanlazo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.lanlazo.db.AccountDao;
import com.lanlazo.util.CryptoUtil;

import org.junit.Test;

public class PhoneAndResetTest extends LoginTestBase {
    /**
     * Eleven digits, so it passes the format check that the seven-digit value in the first test
     * fails.
     */
    private static final String PHONE = "13912345678";

    /** Quick register's "phone register" window, filled in and sent with the stand-in's SMS code. */
    private void registerPhone(Dialog phone, String pwd) {
        type(phone, "yh_phone", PHONE);
        tap(find(phone, "yh_get_code"));
        // The code is read from server only after the button shows 60s, so lastCode holds the code
        // this request asked for.
        waitFor(() -> "60s".equals(text(phone, "yh_get_code")));
        type(phone, "yh_code", server.lastCode(PHONE));
        type(phone, "yh_edit_pwd", pwd);
        ((CheckBox) find(phone, "yh_login_cbx")).setChecked(true);
        tap(find(phone, "yh_phone_register"));
        // Returns once the game URL is set, so callers can check that the dialogs have already
        // closed.
        waitFor(() -> gameUrl() != null);
    }

    @Test
    public void phoneRegisterChecksCountsDownAndRegisters() {
        main = startApp();
        Dialog register = shown("yh_go_phone_login");
        tap(find(register, "yh_go_phone_login"));
        Dialog phone = shown("yh_phone_register");
        View send = find(phone, "yh_phone_register");
        // Each toast pins one check in order: empty phone, malformed phone, empty code, password
        // length, then the unticked agreement box. Each field is fixed only enough to reach the
        // next check.
        assertEquals("请输入手机号码", toastOf(send));
        type(phone, "yh_phone", "1391234");
        assertEquals("请输入正确的手机号码", toastOf(send));
        // The get-code button applies the same phone-format check before it asks for a code.
        assertEquals("请输入正确的手机号码", toastOf(find(phone, "yh_get_code")));
        type(phone, "yh_phone", PHONE);
        assertEquals("验证码不能为空", toastOf(send));
        type(phone, "yh_code", "123456");
        type(phone, "yh_edit_pwd", "abc12");
        assertEquals("密码需要输入6-16位", toastOf(send));
        type(phone, "yh_edit_pwd", "abc12345");
        assertEquals("请阅读并同意用户协议和隐私政策", toastOf(send));

        View getCode = find(phone, "yh_get_code");
        tap(getCode);
        waitFor(() -> "60s".equals(text(phone, "yh_get_code")));
        assertFalse(getCode.isEnabled());
        // One second of idle time moves the label from 60s to 59s. Fifty-nine more seconds restore
        // the default label and re-enable the button, sixty seconds in all.
        idle(1000);
        assertEquals("59s", text(phone, "yh_get_code"));
        idle(59000);
        assertEquals("获取验证码", text(phone, "yh_get_code"));
        assertTrue(getCode.isEnabled());

        registerPhone(phone, "abc12345");
        assertFalse(phone.isShowing());
        assertFalse(register.isShowing());
        // The account is found under the phone number, and the stored password is compared in
        // encrypted form.
        assertEquals(CryptoUtil.encrypt("abc12345"), AccountDao.findAccount(main, PHONE).password);
    }

    @Test
    public void resetPasswordFromTheLoginDialog() {
        main = startApp();
        tap(find(shown("yh_go_phone_login"), "yh_go_phone_login"));
        registerPhone(shown("yh_phone_register"), "abc12345");
        Dialog login = loginDialogOnRestart();
        tap(find(login, "yh_reset_pwd"));
        Dialog reset = shown("yh_other_reset");
        type(reset, "yh_phone", PHONE);
        tap(find(reset, "yh_get_code"));
        waitFor(() -> "60s".equals(text(reset, "yh_get_code")));
        // Picks whichever of 000000 and 111111 differs from the real code, so the first attempt is
        // sure to be wrong. The server's message comes back with its 400 code in front, and the
        // window stays open.
        type(reset, "yh_code", "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        type(reset, "yh_edit_pwd", "newpass99");
        tap(find(reset, "yh_reset_pwd"));
        waitForToast("400验证码错误");
        assertTrue(reset.isShowing());

        // The same open window accepts a retry with the real code.
        type(reset, "yh_code", server.lastCode(PHONE));
        tap(find(reset, "yh_reset_pwd"));
        waitForToast("重置密码成功");
        assertFalse(reset.isShowing());
        assertEquals(CryptoUtil.encrypt("newpass99"), AccountDao.findAccount(main, PHONE).password);
        // the login dialog took the new stored password, which the server now accepts
        assertEquals(PHONE, text(login, "yh_quick_register_edit_user"));
        assertEquals("SPECIAL_PWD", text(login, "yh_edit_pwd"));
        tap(find(login, "yh_go_login"));
        waitFor(() -> gameUrl() != null);
    }

    @Test
    public void otherWaysShowsTheInitContacts() {
        // A blank group value: the page is expected to show the placeholder in yh_qq_club and hide
        // the yh_ll_wx_club row.
        server.weChatGroup = "";
        main = startApp();
        // Reaches the contact page through the common-login button, the reset-password window and
        // then its other-reset button. Each step uses the newest showing dialog that holds that
        // id.
        tap(find(shown("yh_go_phone_login"), "yh_go_common_login"));
        tap(find(shown("yh_login_drop"), "yh_reset_pwd"));
        tap(find(shown("yh_other_reset"), "yh_other_reset"));
        Dialog other = shown("yh_ll_qq");
        assertNotNull(other);
        assertEquals(server.qq, text(other, "yh_qq"));
        assertEquals("暂无", text(other, "yh_qq_club"));
        assertEquals(server.weChat, text(other, "yh_wx"));
        assertEquals(View.VISIBLE, find(other, "yh_ll_qq").getVisibility());
        assertEquals(View.GONE, find(other, "yh_ll_wx_club").getVisibility());
        // no QQ app here: the number is copied instead
        assertEquals("已复制到剪贴板", toastOf(find(other, "yh_qq")));
        assertEquals(server.qq, main.getSystemService(android.content.ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
    }
}
