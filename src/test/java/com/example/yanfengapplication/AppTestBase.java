/*
 * Base for app-level Robolectric tests. Before each test it resets the shared server and the SDK's
 * static state, so the test behaves like a fresh process, and then drives MainActivity through its
 * dialogs. The helpers build on one another: startApp launches the app and waits for the first
 * dialog, quickRegister uses it and records main, account and password, and gameUrl reads the
 * WebView of that main. waitFor is the one loop that lets server replies from other threads reach
 * the UI, by running the main looper and sleeping in real time in turn.
 */
package com.example.yanfengapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.util.RapidClickGuard;
import com.xueyixueyuan.qqw.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.SdkServer;

/**
 * Starts the app as the phone would, against the SDK server stand-in on 127.0.0.1 (one per test
 * JVM, so ApiUrls keeps one address). Every test begins as a new process: SdkState released.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every subclass test in the JVM; obtained once per class and reset before each
     * test.
     */
    protected static SdkServer server;
    /**
     * Set by quickRegister; gameUrl reads its WebView, so it must be set before gameUrl is called.
     */
    protected MainActivity main;
    /** The generated name and plain password of the last quick register. */
    protected String account;
    protected String password;

    @BeforeClass
    public static void startServer() {
        server = SdkServer.shared();
    }

    @Before
    public void newProcess() throws Exception {
        server.reset();
        SdkState.release();
        // a new process remembers no earlier tap (each test's clock starts at the same time)
        Field last = RapidClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000L);
    }

    /** MainActivity from the launcher, the main looper run until the first dialog shows. */
    protected MainActivity startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() can return before any dialog shows, because the replies it waits on arrive off
        // the main thread; latestDialog() is null until some dialog has been created.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        return controller.get();
    }

    /** The app started again in a new process state, as on the phone's next launch. */
    protected MainActivity restartApp(MainActivity old) {
        old.finish();
        SdkState.release();
        // Clearing the latest dialog keeps startApp's wait from returning at once on the old
        // process's dialog.
        ShadowDialog.reset();
        return startApp();
    }

    /** First start: quick register with the generated account; returns its name once the game loads. */
    protected String quickRegister() {
        main = startApp();
        Dialog register = latestDialog();
        // The register dialog opens with a generated name and password already filled in; both are
        // read before the tap, so later steps can log in with them.
        account = ((TextView) find(register, "yh_quick_register_edit_user")).getText().toString();
        password = ((TextView) find(register, "yh_edit_pwd")).getText().toString();
        ((CheckBox) find(register, "yh_login_cbx")).setChecked(true);
        tap(find(register, "yh_quick_register"));
        // The game page loads only after the server accepts the registration, so a loaded URL
        // marks success.
        waitFor(() -> gameUrl() != null);
        return account;
    }

    /** The URL the game's WebView loaded last, or null. */
    protected String gameUrl() {
        // Null until the WebView has loaded some URL.
        return shadowOf((WebView) main.findViewById(R.id.root_web_view)).getLastLoadedUrl();
    }

    /** Lets time pass on the main looper. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap once the rapid-click guard's interval has passed. */
    protected static void tap(View view) {
        // 600 ms of looper time keeps successive taps apart for the guard, and idling runs any
        // tasks that come due in that time.
        idle(600);
        view.performClick();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time, not looper time, because idle() runs only tasks
        // already due and does not move the looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The real sleep gives server and loader threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A view of the dialog by its resource id name, as the SDK looks its views up. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(Dialog dialog, String idName) {
        // Ids are resolved by name at run time, as the SDK does; the cast is unchecked, so a wrong
        // target type fails where the caller uses the view.
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        return (T) dialog.getWindow().getDecorView().findViewById(id);
    }
}
