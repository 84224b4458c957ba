/*
 * Drives payment and role reports after a quick register, either through the page's "android"
 * bridge object or through YHSdkManager. Payment tests choose an item in the pay dialog, wait for
 * the order on server, then check the toast and the Told callback. The paid flags are switched per
 * test and reset in unpaidAgain. Report tests check what server receives for each role type, the
 * log events, and the refusal of a blank server id.
 */
package com.lanlazo.moduel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.yanfengapplication.AppTestBase;
import com.lanlazo.Common.SdkState;
import com.lanlazo.YHSdkManager;
import com.lanlazo.moduel.callback.PayCallBack;
import com.lanlazo.moduel.callback.ReportRoleCallBack;
import com.lanlazo.moduel.game.RoleInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xueyixueyuan.qqw.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Pay and role report, called the way the game page calls the "android" bridge. */
public class PayAndReportTest extends AppTestBase {
    /** What a PayCallBack was told. */
    static class Told implements PayCallBack {
        /**
         * Each field stays null until its callback runs, so assertNull proves the other outcome
         * never arrived.
         */
        String failed;
        String success;

        @Override
        public void failed(String msg) {
            failed = msg;
        }

        @Override
        public void success(String orderNo) {
            success = orderNo;
        }
    }

    @After
    public void unpaidAgain() {
        // The paid flags are set through static calls and would otherwise carry into the next
        // test.
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
    }

    /** A new user: quick register, game loaded. */
    private void logIn() {
        quickRegister();
        pause();
    }

    /** Lets the clock pass the rapid-click guard. */
    private static void pause() {
        // Moves the main looper's clock by one second, running the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Calls a method of the page's "android" bridge object as the page's JavaScript would. */
    private void js(String method, String... args) throws Exception {
        // Robolectric's WebView shadow keeps the objects registered by name, so the bridge is
        // reached without running page code.
        Object bridge = shadowOf((WebView) main.findViewById(R.id.root_web_view)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        // Every bridge parameter is a String, so the method is found by its name and argument
        // count.
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call work even if the bridge class is not public.
        m.setAccessible(true);
        // The Object[] cast passes args as separate parameters instead of as one array argument.
        m.invoke(bridge, (Object[]) args);
    }

    private static boolean chosen(Dialog pay, String item) {
        View itemView = find(pay, item);
        return itemView.findViewById(R.id.yh_layout_pay_select).getVisibility() == View.VISIBLE;
    }

    /** Taps the pay item, then the pay button, and waits for the server's order. */
    private void payWith(Dialog pay, String item, int ordersBefore) {
        find(pay, item).performClick();
        find(pay, "yh_go_pay").performClick();
        // Waiting for the order count to exceed ordersBefore proves this tap's order reached the
        // server. Only then is the closed dialog awaited.
        waitFor(() -> server.orders().size() > ordersBefore);
        waitFor(() -> !pay.isShowing());
    }

    /** The activity the WeChat stand-in started, run as the phone would run it. */
    private YHPayEntryActivity weChatAnswers() {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The intent names the wxapi entry class, and the test runs YHPayEntryActivity with that
        // same intent.
        assertEquals("com.xueyixueyuan.qqw.wxapi.WXPayEntryActivity", started.getComponent().getClassName());
        return Robolectric.buildActivity(YHPayEntryActivity.class, started).setup().get();
    }

    /** Our own callback on the pay dialog, as a game would pass it. */
    private Dialog showPay(Told told, int amount) {
        PayInfo info = new PayInfo();
        info.goodName = "钻石";
        info.amount = amount;
        info.cpOrderNo = "o2";
        info.roleId = "r1";
        info.roleName = "n1";
        info.serverId = "s1";
        info.serverName = "s1";
        info.roleLevel = "10";
        YHSdkManager.showPay(info, told);
        // Lets the dialog show and clears the click guard before the caller taps.
        pause();
        return latestDialog();
    }

    @Test
    public void payFromPageWithWeChatCancelled() throws Exception {
        logIn();
        js("pay", "钻石", "6", "o1", "r1", "n1", "s1", "10");
        Dialog pay = latestDialog();
        assertTrue(pay.isShowing());
        assertEquals("钻石", ((TextView) find(pay, "yh_goods_name")).getText().toString());
        assertEquals("￥6", ((TextView) find(pay, "yh_pay_money")).getText().toString());
        // WeChat is selected first. Choosing Alipay moves the mark, and payWith below picks WeChat
        // again before paying.
        assertTrue(chosen(pay, "pay_vx"));
        assertFalse(chosen(pay, "pay_zfb"));
        find(pay, "pay_zfb").performClick();
        assertTrue(chosen(pay, "pay_zfb"));
        assertFalse(chosen(pay, "pay_vx"));

        payWith(pay, "pay_vx", 0);
        Map<String, String> order = server.orders().get(0);
        // payType is 1 for the WeChat item; the Alipay test expects 2.
        assertEquals("1", order.get("payType"));
        assertEquals("6", order.get("amount"));
        assertEquals("o1", order.get("cpOrderNo"));
        assertEquals("r1", order.get("roleId"));
        assertEquals(SdkState.getInstance().getPackageName(), order.get("userID"));

        YHPayEntryActivity entry = weChatAnswers();
        // Without the paid flag the answer is a cancel, so the toast shows and the entry activity
        // finishes.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatAnswerReachesCallback() {
        logIn();
        Told cancelled = new Told();
        payWith(showPay(cancelled, 6), "pay_vx", 0);
        weChatAnswers();
        assertEquals("支付取消", cancelled.failed);
        assertNull(cancelled.success);

        WXAPIFactory.setPaidForTest(true);
        Told paid = new Told();
        // ordersBefore is 1 because the cancelled order stays on server.
        payWith(showPay(paid, 6), "pay_vx", 1);
        weChatAnswers();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.orders().get(1).get("orderNo"), paid.success);
        assertNull(paid.failed);
    }

    @Test
    public void aliPayAnswerReachesCallback() {
        logIn();
        Told cancelled = new Told();
        payWith(showPay(cancelled, 6), "pay_zfb", 0);
        assertEquals("2", server.orders().get(0).get("payType"));
        // With the paid flag off, the same failure text reaches both the toast and failed.
        waitForToast("支付失败6001");
        assertEquals("支付失败6001", cancelled.failed);

        PayTask.setPaidForTest(true);
        Told paid = new Told();
        payWith(showPay(paid, 6), "pay_zfb", 1);
        waitForToast("支付成功");
        assertEquals(server.orders().get(1).get("orderNo"), paid.success);
        assertNull(paid.failed);
    }

    @Test
    public void refusedOrderToastsServerMessage() {
        logIn();
        Told told = new Told();
        // An amount of 0 is refused. failed gets a fixed message while the toast shows the
        // server's message. The loading dialog closes and the pay dialog stays open for another
        // try.
        Dialog pay = showPay(told, 0);
        find(pay, "yh_go_pay").performClick();
        Dialog loading = latestDialog();
        waitForToast("支付金额不正确400");
        assertEquals("获取订单失败", told.failed);
        assertFalse(loading.isShowing());
        assertTrue(pay.isShowing());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void uploadFromPageReportsEachType() throws Exception {
        logIn();
        // Page types 0, 1 and 2 are reported as 1, 2 and 3. Each call's level, i + 1, tells the
        // reports apart.
        String[][] typeAndReported = {{"0", "1"}, {"1", "2"}, {"2", "3"}};
        for (int i = 0; i < typeAndReported.length; i++) {
            js("upload", typeAndReported[i][0], "" + (i + 1), "p1", "n1", "s1");
            // A final copy of the count for the lambda, since i keeps changing.
            int n = i + 1;
            waitFor(() -> server.roleReports().size() == n);
            Map<String, String> report = server.roleReports().get(i);
            assertEquals(typeAndReported[i][1], report.get("reportRoleType"));
            assertEquals("" + (i + 1), report.get("roleLevel"));
            assertEquals("p1", report.get("roleId"));
            assertEquals("s1", report.get("serverId"));
            assertEquals(SdkState.getInstance().getPackageName(), report.get("userID"));
        }
        // the gift and notice requests send this role
        assertEquals("p1", SdkState.getInstance().getRoleInfo().getRoleId());
    }

    @Test
    public void roleTypeReadAtRunTimeReachesTheAdEvents() {
        logIn();
        // Types 1 and 3 go straight to YHSdkManager, and the stub log tag must then hold one event
        // for each.
        for (int type : new int[]{1, 3}) {
            RoleInfo role = new RoleInfo();
            role.setReportRoleType(String.valueOf(type));
            role.setRoleId("p1");
            role.setRoleName("n1");
            role.setRoleLevel("7");
            role.setServerId("s1");
            role.setServerName("s1");
            YHSdkManager.setReportRoleInfo(role, new ReportRoleCallBack() {
                public void failed(String msg) { }
                public void success() { }
            });
        }
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduAction-stub")) {
            events.add(item.msg);
        }
        assertTrue(events.containsAll(Arrays.asList("logAction CREATE_ROLE", "logAction UPGRADE")));
    }

    @Test
    public void uploadWithoutServerSendsNothing() throws Exception {
        logIn();
        int toasts = ShadowToast.shownToastCount();
        // A blank server id is refused locally: exactly one toast with empty text, and no role is
        // stored.
        js("upload", "1", "1", "p1", "n1", "");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(SdkState.getInstance().getRoleInfo());

        js("upload", "1", "1", "p2", "n2", "s2");
        waitFor(() -> server.roleReports().size() == 1);
        // The sleep gives a late second report time to arrive before the count is checked again.
        Thread.sleep(300);
        List<Map<String, String>> reports = server.roleReports();
        assertEquals(1, reports.size());
        assertEquals("p2", reports.get(0).get("roleId"));
    }
}
