/*
 * Tests the auto-login that a later start performs with the saved account. It shows a welcome
 * dialog, logs in after two seconds with the stored auto token, and falls back to the login dialog
 * when the server refuses the token or answers without one. Each case first quick-registers, so
 * that one account is saved.
 */
package com.lanlazo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.Gson;
import com.lanlazo.bean.RegisterLoginResult;
import com.lanlazo.db.AccountDao;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.moduel.callback.LoginCallBack;

import org.junit.Test;

public class AutoLoginTest extends LoginTestBase {

    @Test
    public void secondStartWelcomesBackThenLogsInAfterTwoSeconds() {
        String name = quickRegister();
        AccountEntity before = AccountDao.findAccount(main, name);
        main = restartApp(main);
        Dialog auto = shown("yh_dialog_change_user");
        assertEquals("欢迎回来, " + name, text(auto, "yh_dialog_username"));
        // At 1900 ms nothing has been sent yet; the login starts at the 2000 ms mark.
        idle(1900);
        assertNull(gameUrl());
        idle(100);
        assertEquals("登录中...", text(auto, "yh_dialog_change_user"));
        waitFor(() -> gameUrl() != null);
        assertTrue(gameUrl().contains("&userid=" + before.userId + "&"));
        assertFalse(auto.isShowing());
        // the server's new auto token is kept for the next start
        assertNotEquals(before.autoToken, AccountDao.findAccount(main, name).autoToken);
    }

    @Test
    public void changeUserOrARefusedTokenOpensTheLoginDialog() {
        String name = quickRegister();
        Dialog login = loginDialogOnRestart();
        assertNotNull(login);
        assertEquals(name, text(login, "yh_quick_register_edit_user"));
        // The login dialog reached this way does not log in on its own, however long it waits.
        idle(3000);
        assertNull(gameUrl());

        AccountEntity saved = AccountDao.findAccount(main, name);
        // A token the server refuses, stored so the next start sends it.
        saved.autoToken = "expired";
        AccountDao.updateAccount(main, saved);
        main = restartApp(main);
        Dialog auto = shown("yh_dialog_change_user");
        idle(2000);
        waitForToast("401登录信息已失效，请重新登录");
        assertFalse(auto.isShowing());
        assertNotNull(shown("yh_login_drop"));
        assertNull(gameUrl());
    }

    @Test
    public void answerWithoutATokenEndsAsARefusal() {
        String name = quickRegister();
        main = restartApp(main);
        final String[] failed = new String[1];
        AutoLoginDialog auto = new AutoLoginDialog(new LoginCallBack() {
            public void success(String user, String uid, String token) { }
            public void failed(String msg) { failed[0] = msg; }
        });
        auto.showNotCancelable();
        AccountEntity saved = AccountDao.findAccount(main, name);
        // A reply whose token is empty, which the callback treats as a failure instead of a login.
        RegisterLoginResult noToken = new Gson().fromJson("{\"data\":{\"userID\":\"" + saved.userId + "\",\"token\":\"\"}}", RegisterLoginResult.class);
        new AutoLoginCallback(auto, saved, name).onSuccess(noToken);
        // Runs the tasks the callback posted to the main looper.
        idle(0);
        assertFalse(auto.dialog.isShowing());
        assertEquals("自动登陆失败", failed[0]);
        assertNotNull(shown("yh_login_drop"));
    }
}
