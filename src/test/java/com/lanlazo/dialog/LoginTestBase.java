/*
 * Test helpers for the SDK's login dialogs, read from the dialogs Robolectric records as shown.
 * toastOf gets the toast a single tap produces, shown picks the newest live dialog that holds a
 * view id, and text and type read and write that dialog's text fields. loginDialogOnRestart chains
 * these to reach the login dialog after a restart.
 */
package com.lanlazo.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.yanfengapplication.AppTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A user at the SDK's dialogs: toasts, typing and the dialogs shown. */
abstract class LoginTestBase extends AppTestBase {
    /** Taps and returns the toast the tap showed at once. */
    static String toastOf(View view) {
        // Clearing first means a null result shows the tap raised no toast, instead of returning
        // an older toast.
        ShadowToast.reset();
        tap(view);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    static Dialog shown(String idName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The loop walks from the end, so a dialog opened later wins over an earlier one that
        // still holds the same id.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && find(dialogs.get(i), idName) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static String text(Dialog dialog, String idName) {
        return ((TextView) find(dialog, idName)).getText().toString();
    }

    static void type(Dialog dialog, String idName, String text) {
        ((TextView) find(dialog, idName)).setText(text);
    }

    /** The next start, with "change user" tapped in the auto-login window: the login dialog. */
    Dialog loginDialogOnRestart() {
        // The auto-login window must show on restart, or shown returns null and the tap fails.
        main = restartApp(main);
        tap(find(shown("yh_dialog_change_user"), "yh_dialog_change_user"));
        return shown("yh_login_drop");
    }
}
