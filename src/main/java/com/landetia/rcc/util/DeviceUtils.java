/*
 * Reads device and app facts: the ANDROID_ID, screen metrics and resolution, the model, the OS
 * release, the app version name, and the FileProvider authority built from the package name.
 */
package com.landetia.rcc.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;


/**
 * 设备信息工具类
 */
public class DeviceUtils {
    /**
     * 设备唯一标识：ANDROID_ID，取不到时为空
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is turned into an empty string, so callers never get null.
        return androidId == null ? "" : androidId;
    }

    public static String getMobileId(Context context) {
        return getDeviceId(context);
    }

    /**
     * 屏幕分辨率，如 1080*1920（上报 SetMobileInfo 的 resolution）
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 应用版本名（上报 SetMobileInfo 的 appVersion）
     */
    public static String getAppVersion(Context context) {
        try {
            // Looking up the app's own package should not fail, but the checked exception still
            // has to be caught. It gives an empty version name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * FileProvider 的 authority（与清单中 provider 声明一致）
     */
    public static String getFileProviderAuthority(Context context) {
        // The authority is the package name plus the .fileprovider suffix, so it changes with the
        // application id.
        return context.getPackageName() + ".fileprovider";
    }
}
