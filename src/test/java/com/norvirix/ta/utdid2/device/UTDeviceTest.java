/*
 * Checks that com.norvirix.ut.device.UTDevice.getUtdid makes the id on the first call and returns
 * it unchanged after that. The id is kept in SharedPreferences only in an encrypted form that
 * UtdidCodec decrypts. This package's UTDevice returns a value written there with UtdidCipher.
 */
package com.norvirix.ta.utdid2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvirix.ta.utdid2.common.utils.UtdidCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UTDeviceTest {

    @Test
    public void idIsMadeOnceAndKeptInTheStoredForm() {
        Context context = RuntimeEnvironment.getApplication();
        String id = com.norvirix.ut.device.UTDevice.getUtdid(context);
        assertNotNull(id);
        assertEquals(id, com.norvirix.ut.device.UTDevice.getUtdid(context));

        SharedPreferences prefs = context.getSharedPreferences(UTDevice.PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(UTDevice.KEY, null);
        // The stored text differs from the id yet decrypts to it, so the id is not kept in plain
        // form.
        assertNotEquals(id, stored);
        assertEquals(id, new UtdidCodec().decrypt(stored));

        // what an earlier process stored is read back
        prefs.edit().putString(UTDevice.KEY, UtdidCipher.encrypt("earlier-id")).commit();
        assertEquals("earlier-id", UTDevice.getUtdid(context));
    }
}
