/*
 * Robolectric tests of the MyData singleton: values read before clearAll and clearSp survive when
 * put back, a null string reads back as "", missing keys give the caller's default, typed puts
 * read back by type, a value in the older "TS_ZDD" preferences can be moved over, and onCreate
 * stores the device's Android id once one exists.
 */
package com.lordenia.zy.simonhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.lordenia.zy.simonhome.element.CommonUserInfo;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What StateUtils.loginOut relies on: values read before the stores are cleared, a null phone
 * kept as "", defaults for missing keys, and typed values written back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDataTest {
    /**
     * One shared instance, so keys written in one test may be seen by another.
     */
    private final MyData data = MyData.INSTANCE;

    @Test
    public void keptValuesSurviveClearingAsLoginOutWritesThemBack() {
        data.put("user_token", "t1");
        data.put(CommonUserInfo.DEVICE_ID, "device-1");
        data.put("bdsmtest", false);
        PreferencesUtils.putBoolean(AppContext.getInstance(), "isRing", false);

        // Read before clearing, since clearAll and clearSp erase them; user_phone and SUPPORT_OAID
        // were never stored, so these give "" and true.
        String phone = data.getString("user_phone", "");
        boolean isHasOaid = data.getBoolean(CommonUserInfo.SUPPORT_OAID, true);
        String deviceId = data.getString(CommonUserInfo.DEVICE_ID, "");
        boolean isBdTest = data.getBoolean("bdsmtest", true);
        data.clearAll();
        data.clearSp();
        // Storing null for the phone is expected to read back as "", even with "x" as the default.
        data.put("user_phone", (String) null);
        data.put(CommonUserInfo.SUPPORT_OAID, isHasOaid);
        data.put(CommonUserInfo.DEVICE_ID, deviceId);
        data.put("bdsmtest", isBdTest);

        assertEquals("", data.getString("user_phone", "x"));
        // The token is gone: getString falls back to "", while getNullString gives null.
        assertEquals("", data.getString("user_token", ""));
        assertNull(data.getNullString("user_token"));
        assertTrue(data.getBoolean(CommonUserInfo.SUPPORT_OAID, false));
        assertEquals("device-1", data.getString(CommonUserInfo.DEVICE_ID, ""));
        assertFalse(data.getBoolean("bdsmtest", true));
        // isRing was set false, so reading the default true shows clearSp emptied that preference
        // store too.
        assertTrue(PreferencesUtils.getBoolean(AppContext.getInstance(), "isRing", true));
        // false here since the old preferences hold no user_token.
        assertFalse(data.translateData("user_token"));
    }

    @Test
    public void typedValuesReadBackAndOldPreferencesMoveOver() {
        data.put("i", 7);
        // 1L << 40 is 1,099,511,627,776, beyond int range, so a truncated long would fail the
        // check.
        data.put("l", 1L << 40);
        data.put("f", 1.5f);
        data.put("d", 2.25);
        assertEquals(7, data.getInt("i", 0));
        assertEquals(1L << 40, data.getLong("l", 0));
        // A delta of 0 works because 1.5 and 2.25 are exact in binary floating point.
        assertEquals(1.5f, data.getFloat("f", 0f), 0f);
        assertEquals(2.25, data.getDouble("d", 0.0), 0.0);
        assertEquals(3, data.getInt("missing", 3));

        // commit writes synchronously, so translateData sees the value at once; it still reads
        // back through getOldString after clearSp.
        AppContext.getInstance().getSharedPreferences("TS_ZDD", 0).edit().putString("rong_token", "r1").commit();
        assertTrue(data.translateData("rong_token"));
        data.clearSp();
        assertEquals("r1", data.getOldString("rong_token"));
    }

    @Test
    public void appStartStoresTheDeviceIdTheSplashNeedsWhenTheDeviceHasOne() {
        // No Android id on this device: nothing is stored, so the splash stops at its toast.
        assertEquals("", data.getString(CommonUserInfo.DEVICE_ID, ""));

        // The first assertion showed nothing stored without an id; rerunning onCreate after
        // setting one is expected to store it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        AppContext.getInstance().onCreate();
        assertEquals("a1b2c3", data.getString(CommonUserInfo.DEVICE_ID, ""));
    }
}
