/*
 * Tests the login dialog shown on a later start: the saved-account dropdown, which picks or
 * deletes accounts, and typed logins, which are checked locally for length and then by the server.
 * A stored account's password is never shown; the field holds the mark SPECIAL_PWD, and logging in
 * with the mark uses the stored password. The dropdown's state is read from the resource id its
 * icon's drawable was created from.
 */
package com.lanlazo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlazo.db.AccountDao;
import com.lanlazo.moduel.account.AccountEntity;
import com.xueyixueyuan.qqw.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginDialogTest extends LoginTestBase {

    private ListView openDropdown(Dialog login) {
        // Opening the dropdown shows a popup window and switches the icon to the up arrow.
        tap(find(login, "yh_login_drop"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.drawable.yh_drop_up_icon, dropIcon(login));
        return popup.getContentView().findViewById(R.id.yh_pop_list);
    }

    private static int dropIcon(Dialog login) {
        // The drawable resource id the icon was last set from.
        return shadowOf(((ImageView) find(login, "yh_login_drop")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dropdownPicksAndDeletesSavedAccountsThenLogsInWithTheStoredPassword() {
        String first = quickRegister();
        // a second account, quick-registered from the login dialog
        tap(find(loginDialogOnRestart(), "yh_quick_register"));
        Dialog register = shown("yh_go_phone_login");
        String second = text(register, "yh_quick_register_edit_user");
        ((CheckBox) find(register, "yh_login_cbx")).setChecked(true);
        tap(find(register, "yh_quick_register"));
        waitFor(() -> gameUrl() != null);

        // the most recent account first, its stored password shown as the mark
        Dialog login = loginDialogOnRestart();
        assertEquals(second, text(login, "yh_quick_register_edit_user"));
        assertEquals("SPECIAL_PWD", text(login, "yh_edit_pwd"));
        assertEquals(R.drawable.yh_drop_down_icon, dropIcon(login));

        ListView list = openDropdown(login);
        assertEquals(2, list.getAdapter().getCount());
        // Clearing the password first shows that picking an account refills the mark.
        type(login, "yh_edit_pwd", "");
        // Position 1 is the older, first account; picking it closes the dropdown and sets the icon
        // back to down.
        list.performItemClick(null, 1, 1);
        assertEquals(first, text(login, "yh_quick_register_edit_user"));
        assertEquals("SPECIAL_PWD", text(login, "yh_edit_pwd"));
        assertEquals(R.drawable.yh_drop_down_icon, dropIcon(login));

        list = openDropdown(login);
        // Deleting row 0, the second account, removes it from the database and leaves the first
        // account in the field.
        list.getAdapter().getView(0, null, list).findViewById(R.id.yh_account_item_delete).performClick();
        assertNull(AccountDao.findAccount(main, second));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(first, text(login, "yh_quick_register_edit_user"));

        String userId = AccountDao.findAccount(main, first).userId;
        // Logging in with the mark signs in as the first account.
        tap(find(login, "yh_go_login"));
        waitFor(() -> gameUrl() != null);
        assertTrue(gameUrl().contains("&userid=" + userId + "&"));
        assertFalse(login.isShowing());
    }

    @Test
    public void typedLoginChecksTheFieldsAndShowsTheServersError() {
        String name = quickRegister();
        AccountEntity before = AccountDao.findAccount(main, name);
        Dialog login = loginDialogOnRestart();
        type(login, "yh_quick_register_edit_user", "abcd");
        // A four-character name is rejected before any request is sent, and so is a five-character
        // password.
        assertEquals("用户名需要输入5-12位", toastOf(find(login, "yh_go_login")));
        type(login, "yh_quick_register_edit_user", name);
        type(login, "yh_edit_pwd", "abc12");
        assertEquals("密码需要输入6-16位", toastOf(find(login, "yh_go_login")));

        type(login, "yh_edit_pwd", "wrong123");
        // A wrong password reaches the server, whose message is shown while the dialog stays open.
        tap(find(login, "yh_go_login"));
        waitForToast("401密码错误");
        assertTrue(login.isShowing());
        assertNull(gameUrl());

        type(login, "yh_edit_pwd", password);
        tap(find(login, "yh_go_login"));
        waitFor(() -> gameUrl() != null);
        assertFalse(login.isShowing());
        assertNotEquals(before.autoToken, AccountDao.findAccount(main, name).autoToken);
    }
}
