/*
 * Pins down, under Robolectric, the exact thresholds of the util classes: which numbers and
 * lengths pass, that generated names and passwords meet those same checks, that the cipher
 * round-trips deterministically, how a GET request carries its params, and the timing window of
 * the double-tap guard. Only the guard keeps state between tests, so its test spends one call
 * first and moves time forward by idling the main looper.
 */
package com.lanlazo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlazo.http.CommonRequest;
import com.lanlazo.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Rules the dialogs rest on: input checks, generated quick-register credentials, the cipher
 * stored passwords and request bodies go through, and the double-tap guard.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneAndLengthRules() {
        // The number must be eleven digits starting with 1. The 138 and 199 prefixes pass but 128
        // fails, so the second digit is limited too. Ten or twelve digits, a letter or null give
        // false rather than an exception.
        assertTrue(InputValidator.isPhoneNumber("13812345678"));
        assertTrue(InputValidator.isPhoneNumber("19912345678"));
        assertFalse(InputValidator.isPhoneNumber("12812345678"));
        assertFalse(InputValidator.isPhoneNumber("1381234567"));
        assertFalse(InputValidator.isPhoneNumber("138123456789"));
        assertFalse(InputValidator.isPhoneNumber("1381234567a"));
        assertFalse(InputValidator.isPhoneNumber(null));

        // Both bounds are inclusive: 5 and 12 characters pass, 4 and 13 fail, and null gives
        // false.
        assertTrue(InputValidator.isLengthInRange("abcde", 5, 12));
        assertTrue(InputValidator.isLengthInRange("abcdefghijkl", 5, 12));
        assertFalse(InputValidator.isLengthInRange("abcd", 5, 12));
        assertFalse(InputValidator.isLengthInRange("abcdefghijklm", 5, 12));
        assertFalse(InputValidator.isLengthInRange(null, 5, 12));
    }

    @Test
    public void generatedCredentialsPassQuickRegisterChecks() {
        Pattern allowed = Pattern.compile("[a-zA-Z0-9_.]{5,16}");
        // The check runs 200 times so that output varying between calls is widely sampled; a
        // failing value shows up as the assertion message.
        for (int i = 0; i < 200; i++) {
            String name = IdGenerator.generateId();
            String pwd = IdGenerator.generatePassword();
            assertTrue(name, InputValidator.isLengthInRange(name, 5, 12) && allowed.matcher(name).matches());
            assertFalse(name, InputValidator.isPhoneNumber(name));
            assertTrue(pwd, InputValidator.isLengthInRange(pwd, 6, 16) && allowed.matcher(pwd).matches());
        }
    }

    @Test
    public void encryptIsDeterministicAndDecryptReversesIt() {
        String plain = "{\"loginName\":\"ab12345678\",\"名\":\"张三\"}";
        String sealed = CryptoUtil.encrypt(plain);
        // Sealing the same input twice gives the same text, so the output carries no per-call
        // randomness.
        assertEquals(sealed, CryptoUtil.encrypt(plain));
        assertNotEquals(plain, sealed);
        assertTrue(sealed.matches("[A-Za-z0-9+/=]+"));
        assertEquals(plain, CryptoUtil.decrypt(sealed.getBytes()));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtil.md5("abc"));
    }

    @Test
    public void getRequestCarriesTheWholeSealedBody() throws Exception {
        RequestParams params = new RequestParams();
        params.put("loginName", "ab12345678");
        params.put("password", "abc123456");
        Request request = CommonRequest.createGetRequest("http://127.0.0.1/openApi/gift", params);
        // The whole query is the sealed JSON of every param, not key=value pairs, so decrypting
        // encodedQuery yields both fields; the encoded form is used so that no URL decoding alters
        // the sealed text.
        JSONObject sent = new JSONObject(CryptoUtil.decrypt(request.url().encodedQuery().getBytes()));
        assertEquals("ab12345678", sent.getString("loginName"));
        assertEquals("abc123456", sent.getString("password"));
        // With null params the URL stays exactly as given, without even a trailing question mark.
        assertEquals("http://127.0.0.1/openApi/gift", CommonRequest.createGetRequest("http://127.0.0.1/openApi/gift", null).url().toString());
    }

    @Test
    public void secondTapInsideIntervalIsFast() {
        RapidClickGuard.isFastClick(); // whatever an earlier test left, 600 ms on it is free
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(RapidClickGuard.isFastClick());
        // Times are counted from the accepted call at 600 ms: +100 ms is fast, +499 ms is still
        // fast and +500 ms is not. Since +499 is only 399 ms after the fast call at +100, fast
        // calls do not restart the window. The window is 500 ms from the last accepted call, and a
        // gap of exactly 500 ms is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(RapidClickGuard.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertTrue(RapidClickGuard.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(RapidClickGuard.isFastClick());
    }
}
