/*
 * Checks the gift, notice and customer-service tabs of the float menu after a quick register. page
 * reads only the pane now VISIBLE in yh_menu_content, and in searches inside a single list row.
 * Gift tests cover receive, copy, the expired row and a refused list. The notice test opens the
 * detail view from the ellipsis span and closes it again. The service test checks the contacts
 * from init and the clipboard fallback.
 */
package com.lanlazo.moduel.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.Common.SdkState;
import com.lanlazo.moduel.floatview.menu.CustomerServiceFragment;
import com.lanlazo.widget.ShowAllSpan;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The gift, notice and customer-service pages of the float menu. */
public class FloatMenuPagesTest extends FloatTestBase {
    private FloatMenuActivity menu;

    /**
     * The generic return lets callers assign to ListView or View without a cast; a wrong type
     * fails with ClassCastException at the assignment.
     */
    private <T extends View> T page(String idName) {
        return shown(menu, "yh_menu_content", idName);
    }

    /**
     * The search covers only this row's subtree, so the same id in other rows is never matched.
     */
    private static View in(View row, String idName) {
        return row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName()));
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void giftsReceiveShowsTheCodeThenCopiesItAndExpiredDoesNothing() {
        quickRegister();
        menu = openMenu(1);
        ListView list = page("yh_fragment_gift_lv");
        // Waits until both gift rows are laid out before reading them.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(text(page("yh_gift_des")).startsWith("激活码请在游戏内的兑换码处使用"));
        assertEquals("新手礼包", text(in(list.getChildAt(0), "yh_gift_title")));
        assertEquals("领取", text(in(list.getChildAt(0), "yh_gift_copy")));
        assertEquals("******", text(in(list.getChildAt(0), "yh_gift_code")));
        assertEquals("已失效", text(in(list.getChildAt(1), "yh_gift_copy")));

        // An expired gift must do nothing. The toast count and the newest dialog are captured
        // before the click and compared after it.
        int toasts = ShadowToast.shownToastCount();
        Object dialog = latestDialog();
        in(list.getChildAt(1), "yh_gift_copy").performClick();
        idle(0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertSame(dialog, latestDialog());

        in(list.getChildAt(0), "yh_gift_copy").performClick();
        waitForToast("领取成功");
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged(); // rows bound again, as on a scroll
        idle(0);
        // After the rebind, the received row shows its code with the copy label, and the expired
        // row still hides its code, so this state survives rebinding.
        assertEquals("复制", text(in(list.getChildAt(0), "yh_gift_copy")));
        assertEquals("XSLB8A2F61C0", text(in(list.getChildAt(0), "yh_gift_code")));
        assertEquals("已失效", text(in(list.getChildAt(1), "yh_gift_copy")));
        assertEquals("******", text(in(list.getChildAt(1), "yh_gift_code")));
        in(list.getChildAt(0), "yh_gift_copy").performClick();
        assertEquals("XSLB8A2F61C0", clipboard());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftListRefusedLeavesTheEmptyView() {
        quickRegister();
        // Replaces the stored user id, read through getPackageName, with one the server rejects.
        // The toast shows the code, then the message.
        SdkState.getInstance().setPackageName("999");
        menu = openMenu(1);
        waitForToast("404用户不存在");
        assertEquals(View.VISIBLE, page("yh_fragment_no_gift_ll").getVisibility());
        assertEquals(View.GONE, page("yh_fragment_gift_lv").getVisibility());
    }

    @Test
    public void noticeShowAllOpensTheDetailAndCloseReturnsToTheList() {
        quickRegister();
        menu = openMenu(2);
        ListView list = page("yh_fragment_notice_lv");
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("未成年人每日游戏时间请勿超过1小时。", text(in(list.getChildAt(1), "yh_notice_content")));
        View longOne = in(list.getChildAt(0), "yh_notice_content");
        // The long notice is cut to end with an ellipsis and the show-all word, and the
        // ShowAllSpan must cover exactly that tail.
        Spanned cut = (Spanned) ((TextView) longOne).getText();
        assertTrue(cut.toString().endsWith("...全部"));
        ShowAllSpan[] all = cut.getSpans(0, cut.length(), ShowAllSpan.class);
        assertEquals("全部", cut.subSequence(cut.getSpanStart(all[0]), cut.getSpanEnd(all[0])).toString());

        // Calling the span's onClick swaps the list for the detail view within the same page. The
        // close button swaps them back.
        all[0].onClick(longOne);
        assertEquals(View.GONE, page("yh_ll_notice_list").getVisibility());
        assertEquals(View.VISIBLE, page("yh_ll_notice_details").getVisibility());
        assertEquals("版本更新公告", text(page("yh_base_top_title")));
        assertTrue(text(page("yh_notice_details_content")).endsWith("祝您游戏愉快！"));
        page("yh_base_top_close").performClick();
        assertEquals(View.VISIBLE, page("yh_ll_notice_list").getVisibility());
        assertEquals(View.GONE, page("yh_ll_notice_details").getVisibility());
    }

    @Test
    public void customerServiceShowsInitContactsAndCopiesWhenNoAppTakesThem() {
        // A blank WeChat value hides the yh_ll_wx row.
        server.weChat = "";
        quickRegister();
        // a pager may mark a page visible before its view exists
        new CustomerServiceFragment().setUserVisibleHint(true);
        menu = openMenu(3);
        assertEquals("800012345", text(page("yh_qq")));
        assertEquals("暂无", text(page("yh_qq_club")));
        assertEquals(View.GONE, page("yh_ll_wx").getVisibility());
        assertEquals("yh_players", text(page("yh_wx_club")));
        // Waits out the rapid-click guard before the direct performClick.
        idle(600);
        page("yh_qq").performClick();
        assertEquals("800012345", clipboard());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
