package com.lanlazo.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.yanfengapplication.AppTestBase;
import com.example.yanfengapplication.MainActivity;
import com.xueyixueyuan.qqw.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A user at the SDK's dialogs: taps, typing, the game URL and the first quick register. */
abstract class LoginTestBase extends AppTestBase {
    protected MainActivity main;
    /** The plain password of the last quick register. */
    protected String password;

    /** Lets time pass on the main looper. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap once the rapid-click guard's interval has passed. */
    static void tap(View view) {
        idle(600);
        view.performClick();
    }

    /** Taps and returns the toast the tap showed at once. */
    static String toastOf(View view) {
        ShadowToast.reset();
        tap(view);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    static Dialog shown(String idName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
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

    /** The URL the game's WebView loaded last, or null. */
    String gameUrl() {
        return shadowOf((WebView) main.findViewById(R.id.root_web_view)).getLastLoadedUrl();
    }

    /** First start: quick register with the generated account; returns its name once the game loads. */
    String quickRegister() {
        main = startApp();
        Dialog register = shown("yh_go_phone_login");
        String name = text(register, "yh_quick_register_edit_user");
        password = text(register, "yh_edit_pwd");
        ((CheckBox) find(register, "yh_login_cbx")).setChecked(true);
        tap(find(register, "yh_quick_register"));
        waitFor(() -> gameUrl() != null);
        return name;
    }

    /** The next start, with "change user" tapped in the auto-login window: the login dialog. */
    Dialog loginDialogOnRestart() {
        main = restartApp(main);
        tap(find(shown("yh_dialog_change_user"), "yh_dialog_change_user"));
        return shown("yh_login_drop");
    }
}
