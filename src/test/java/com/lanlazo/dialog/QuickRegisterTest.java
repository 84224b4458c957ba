/*
 * Covers a first start and quick registration from the dialog that opens after init. The tests
 * check the SDK state the init fills, the local field checks in their fixed order, the saved
 * account with its screenshot, and the game URL built from the user id. Further tests cover the
 * real-name dialog when the server switch asks for it, and the agreement text shown from an asset.
 */
package com.lanlazo.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.CheckBox;

import com.lanlazo.Common.SdkState;
import com.lanlazo.db.AccountDao;
import com.lanlazo.moduel.account.AccountEntity;
import com.lanlazo.moduel.floatview.FloatViewHelper;
import com.lanlazo.util.CryptoUtil;
import com.xueyixueyuan.qqw.R;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

public class QuickRegisterTest extends LoginTestBase {

    @Test
    public void firstStartInitsThenOffersQuickRegister() {
        main = startApp();
        SdkState state = SdkState.getInstance();
        // The same 1001 appears as appid in the game URL checked in the next test.
        assertEquals(1001, state.getStatus());
        assertEquals(server.notice, state.getNoticeContent());
        assertEquals(server.qq, state.getSessionToken());
        assertFalse(state.hasRoleList());
        Dialog register = shown("yh_go_phone_login");
        assertNotNull(register);
        // The prefilled name and password already meet the 5-12 and 6-16 character rules, so quick
        // register can be sent without typing anything.
        assertTrue(text(register, "yh_quick_register_edit_user").matches("[a-zA-Z0-9_.]{5,12}"));
        assertTrue(text(register, "yh_edit_pwd").matches("[a-zA-Z0-9_.]{6,16}"));
    }

    @Test
    public void quickRegisterChecksInOrderThenSavesAccountAndLoadsGame() {
        main = startApp();
        Dialog register = shown("yh_go_phone_login");
        String name = text(register, "yh_quick_register_edit_user");
        String password = text(register, "yh_edit_pwd");
        String[][] cases = {
                // name, password, toast: each field error comes before the unchecked agreement box
                {"abcd", password, "用户名需要输入5-12位"},
                {"abc-123", password, "请使用字母加数字做为账号"},
                {"13800138000", password, "不能使用手机号进行一键注册"},
                {name, "abc12", "密码需要输入6-16位"},
                {name, "abc-123", "请使用字母加数字做为密码"},
                {name, password, "请阅读并同意用户协议和隐私政策"}};
        // Each case breaks exactly one rule, so the toast names that rule. The name/password pair
        // is used as the assertion message to identify a failing case.
        for (String[] c : cases) {
            type(register, "yh_quick_register_edit_user", c[0]);
            type(register, "yh_edit_pwd", c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], toastOf(find(register, "yh_quick_register")));
        }

        // nothing was sent above: the same name is still free on the server
        ((CheckBox) find(register, "yh_login_cbx")).setChecked(true);
        tap(find(register, "yh_quick_register"));
        // Waits for the screenshot-saved toast; the PNG checks below confirm the file.
        waitForToast("账号密码截图已保存到您的手机相册中");
        assertFalse(register.isShowing());
        AccountEntity saved = AccountDao.findAccount(main, name);
        assertEquals(CryptoUtil.encrypt(password), saved.password);
        assertFalse(saved.autoToken.isEmpty());
        File png = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".png");
        assertTrue(png.exists());
        // Every PNG file starts with byte 0x89 followed by the letters PNG, so this shows a real
        // image was written and not just an empty file.
        byte[] head = Arrays.copyOf(readAll(png), 4);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);

        // The URL carries appid, the saved userId, a timestamp and a token, in that order. The
        // regex then requires a numeric timestap value and a word-character token at the end.
        String prefix = main.getString(R.string.zy_app_url) + "?appid=1001&userid=" + saved.userId + "&timestap=";
        assertTrue(gameUrl(), gameUrl().startsWith(prefix));
        assertTrue(gameUrl().matches(".*&timestap=\\d+&token=\\w+$"));
        // After login, getPackageName returns the saved userId.
        assertEquals(saved.userId, SdkState.getInstance().getPackageName());
        assertTrue(FloatViewHelper.isEnabled());
        // the server's real-name switch is off by default
        assertNull(shown("yh_go_real_name"));
    }

    @Test
    public void realNameDialogWhenServerAsksUntilVerified() {
        // With the switch at 0, the real-name dialog appears after quick register.
        server.certificationOnOff = "0";
        quickRegister();
        Dialog realName = shown("yh_go_real_name");
        assertNotNull(realName);
        // Empty name and empty card number each give their own toast. The ten-digit card number
        // goes further and gets the server's message, prefixed by 400, while the dialog stays
        // open.
        assertEquals("姓名不能为空", toastOf(find(realName, "yh_go_real_name")));
        type(realName, "yh_edit_name", "张三");
        assertEquals("身份证号码不能为空", toastOf(find(realName, "yh_go_real_name")));
        type(realName, "yh_edit_card", "1101011990");
        tap(find(realName, "yh_go_real_name"));
        waitForToast("400身份证号码格式不正确");
        assertTrue(realName.isShowing());

        type(realName, "yh_edit_card", "110101199001011234");
        tap(find(realName, "yh_go_real_name"));
        waitFor(() -> !realName.isShowing());
        // After verification, isAutoLogin is true and getOsType returns the typed name.
        assertTrue(SdkState.getInstance().isAutoLogin());
        assertEquals("张三", SdkState.getInstance().getOsType());

        // verified on the server: the next login asks no more
        main = restartApp(main);
        idle(2000);
        waitFor(() -> gameUrl() != null);
        assertNull(shown("yh_go_real_name"));
    }

    @Test
    public void agreementShowsTheAssetText() throws Exception {
        main = startApp();
        tap(find(shown("yh_go_phone_login"), "yh_login_agreement"));
        Dialog agreement = shown("yh_agreement");
        String asset;
        // The \A delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = main.getAssets().open("agreement"); Scanner s = new Scanner(in, "UTF-8")) {
            asset = s.useDelimiter("\\A").next();
        }
        // The dialog shows the asset trimmed, with each line feed turned into a CR LF pair, so the
        // expected text is built the same way.
        assertEquals(asset.trim().replace("\n", "\r\n"), text(agreement, "yh_agreement"));
        assertTrue(text(agreement, "yh_agreement").startsWith("用户协议和隐私政策"));
        tap(find(agreement, "yh_base_top_close"));
        assertFalse(agreement.isShowing());
    }

    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            // Wraps the checked IOException, so a failed read fails the test without a throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
