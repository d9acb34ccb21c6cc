/*
 * Tells whether location is switched on, counting either the GPS or the network provider as
 * enough. A missing LocationManager counts as off.
 */
package com.landetia.rcc.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务工具类
 */
public class LocationUtils {

    /**
     * GPS 或网络定位是否已打开
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
