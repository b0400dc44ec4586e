package com.lordenia.zy.simonhome;

import android.provider.Settings;

/**
 * The app's AppContext on a device that has an Android id, as every real device has (Robolectric's
 * device has none, so the splash would refuse to go on). Used with
 * {@code @Config(application = DeviceAppContext.class)}.
 */
public class DeviceAppContext extends FreshAppContext {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
        super.onCreate();
    }
}
