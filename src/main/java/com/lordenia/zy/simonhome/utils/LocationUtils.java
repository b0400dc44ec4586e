package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lordenia.zy.simonhome.AppContext;

public class LocationUtils {

    /**
     * Whether the device's location service (GPS or network) is switched on.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Locates the device once, with address, and hands the result to the listener. The caller
     * destroys the returned client when done.
     */
    public static AMapLocationClient startLocation(AMapLocationClientOption.AMapLocationMode mode,
                                                   AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(AppContext.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(mode);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
        return client;
    }
}
