/*
 * Checks the app shell around the game WebView: the JavaScript bridge's browser opener, the
 * back-key exit prompt, the phone-permission request, the no-network dialog, and CommonTool's
 * name, ID and age checks. Each case starts the app as AppTestBase does and reads the results from
 * Robolectric shadows: started intents, the latest dialog and the latest toast. started() must be
 * called before the action under test, because it empties the queue of intents started so far.
 */
package com.example.yanfengapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.yanfengapplication.utils.CommonTool;
import com.example.yanfengapplication.version.NetworkUtils;
import com.lanlazo.Common.SdkState;
import com.lanlazo.YHSdkManager;
import com.xueyixueyuan.qqw.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class ShellTest extends AppTestBase {

    /**
     * Drains every intent the activity has started so far, such as during launch, so the next
     * getNextStartedActivity returns only one started by the test's own action.
     */
    private static ShadowActivity started(MainActivity main) {
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) {
        }
        return shadow;
    }

    @Test
    public void openBrowserStartsAViewIntent() {
        MainActivity main = startApp();
        ShadowActivity shadow = started(main);
        WebView web = main.findViewById(R.id.root_web_view);
        // the page and its bridges are not open to file-scheme content
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        ((GJavascriptInterface) shadowOf(web).getJavascriptInterface("injectedObject")).openBrowser("https://www.example.com/news?id=3");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.example.com/news?id=3"), intent.getData());
    }

    @Test
    public void backAsksAndExitClearsTheSessionAndFinishes() {
        MainActivity main = startApp();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog tip = latestDialog();
        assertEquals("确定退出游戏吗?", ((TextView) find(tip, "yh_tip_content")).getText().toString());
        // yh_ok closes the prompt and leaves the activity running.
        find(tip, "yh_ok").performClick();
        assertFalse(tip.isShowing());
        assertFalse(main.isFinishing());

        // MainActivity's own callback ends in System.exit(0), which would end the test JVM: the same
        // dialog and exit listener are driven here with a callback that stops after finish().
        SdkState.getInstance().setPackageName("10001");
        SdkState.getInstance().setPlatformId("token-1");
        YHSdkManager.logoutGame(main, main::finish);
        tip = latestDialog();
        // Here yh_cancel is the button that runs the exit listener: it closes the prompt, runs the
        // callback and clears the session.
        find(tip, "yh_cancel").performClick();
        assertFalse(tip.isShowing());
        assertTrue(main.isFinishing());
        assertTrue(SdkState.getInstance().getPlatformId() == null || SdkState.getInstance().getPlatformId().isEmpty());
        assertTrue(SdkState.getInstance().getPackageName() == null || SdkState.getInstance().getPackageName().isEmpty());
    }

    @Test
    public void deniedPhonePermissionOpensTheAppSettings() {
        MainActivity main = startApp();
        ShadowActivity shadow = started(main);
        // The launch asks for READ_PHONE_STATE, and its request code and permissions are replayed
        // with each result below.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        int toasts = ShadowToast.shownToastCount();

        // A grant starts nothing and shows no toast, judged against the toast count taken before.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadow.getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A denial shows the permission toast and opens this app's details page in system
        // settings.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), intent.getData());
    }

    @Test
    public void noNetworkDialogOpensWifiSettings() {
        MainActivity main = startApp();
        ShadowActivity shadow = started(main);
        // No network is reported under Robolectric, so setNetwork shows its dialog.
        assertFalse(NetworkUtils.hasNetwork());
        NetworkUtils.setNetwork();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("网络不可用，请先设置网络!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings activity is started through the looper, so the looper is run before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadow.getNextStartedActivity().getAction());
        // closeDialog dismisses the same dialog that setNetwork showed.
        NetworkUtils.closeDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonToolChecksNamesIdsAndAges() {
        assertTrue(CommonTool.isLegalName("张三"));
        assertTrue(CommonTool.isLegalName("买买提·艾力"));
        // A middle dot passes only between name parts, not at the end, and Latin letters fail.
        assertFalse(CommonTool.isLegalName("张三·"));
        assertFalse(CommonTool.isLegalName("Tom"));
        assertTrue(CommonTool.isLegalId("11010519900307123X"));
        assertTrue(CommonTool.isLegalId("110105850307123"));
        // Sixteen characters is neither accepted length, and only X passes as the final non-digit.
        assertFalse(CommonTool.isLegalId("1101051990030712"));
        assertFalse(CommonTool.isLegalId("11010519900307123Y"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Age is the current year minus the birth year read from the number: 1990 from the
        // 18-character form, and 85 read as 1985 from the 15-character form; a number that is too
        // short gives 0.
        assertEquals(year - 1990, (int) CommonTool.IDCardNoToAge("11010519900307123X"));
        assertEquals(year - 1985, (int) CommonTool.IDCardNoToAge("110105850307123"));
        assertEquals(0, (int) CommonTool.IDCardNoToAge("1101"));
    }
}
