/*
 * Tests logout through the float menu and through MainActivity.logout. Both paths must close the
 * open helper dialogs, clear the login fields of SdkState and remove the ball, while the init data
 * stays. The tests then check what login window follows: the login dialog with the saved account,
 * or the welcome dialog that logs the account in again.
 */
package com.lanlazo.moduel.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.moduel.floatview.FloatMenuActivity;
import com.lanlazo.moduel.floatview.FloatTestBase;
import com.lanlazo.moduel.floatview.FloatView;
import com.lanlazo.moduel.floatview.FloatViewHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logout from the float menu and from MainActivity.logout(View). */
public class LogoutTest extends FloatTestBase {

    /**
     * Searches from the oldest dialog and returns the first showing one that holds the id.
     */
    private static Dialog shownWith(String idName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog, idName) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The login data is gone, the ball too; the init data stays. */
    private void assertLoggedOut(FloatView ball) {
        SdkState state = SdkState.getInstance();
        assertNull(state.getPlatformId());
        assertNull(state.getPackageName());
        assertNull(state.getSignature());
        assertFalse(state.isAutoLogin());
        assertFalse(FloatViewHelper.isEnabled());
        // The old ball must be both gone from the window list and detached.
        assertNull(ball());
        assertFalse(ball.isAttachedToWindow());
        assertEquals("800012345", state.getSessionToken());
        assertEquals(server.notice, state.getNoticeContent());
    }

    @Test
    public void floatMenuLogoutClosesTheHelpersAndShowsTheLoginWithTheSavedAccount() {
        // With the switch at 0, the real-name dialog is open too when logout runs, and logout must
        // close it.
        server.certificationOnOff = "0";
        quickRegister();
        Dialog notice = shownWith("yh_notice_content");
        Dialog realName = shownWith("yh_edit_name");
        FloatView ball = ball();
        FloatMenuActivity menu = openMenu(0);

        view(menu, "yh_menu_logout").performClick();
        idle(0);
        assertTrue(menu.isFinishing());
        assertFalse(notice.isShowing());
        assertFalse(realName.isShowing());
        assertLoggedOut(ball);
        Dialog login = latestDialog();
        assertTrue(login.isShowing());
        assertEquals(account, ((TextView) find(login, "yh_quick_register_edit_user")).getText().toString());
    }

    @Test
    public void mainActivityLogoutOffersTheSavedAccountAndLogsInAgain() {
        quickRegister();
        Dialog notice = shownWith("yh_notice_content");
        FloatView ball = ball();

        main.logout(null);
        idle(0);
        assertFalse(notice.isShowing());
        assertLoggedOut(ball);
        Dialog welcome = latestDialog();
        assertEquals("欢迎回来, " + account, ((TextView) find(welcome, "yh_dialog_username")).getText().toString());
        // After two seconds, the welcome path brings back a new ball, and getSignature then holds
        // the account name.
        idle(2000);
        waitFor(() -> ball() != null);
        assertEquals(account, SdkState.getInstance().getSignature());
    }
}
