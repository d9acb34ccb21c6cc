package com.landetia.rcc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceUtils {
    private static final String PREFS_NAME = "device_prefs";
    private static final String KEY_UUID = "device_uuid";

    /**
     * 设备唯一标识：ANDROID_ID，取不到时使用本机保存的随机 UUID
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getMobileId(Context context) {
        return getDeviceId(context);
    }

    /**
     * 屏幕分辨率，如 1080*1920（上报 SetMobileInfo 的 resolution）
     */
    public static String getMobileKey(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 应用版本名（上报 SetMobileInfo 的 appVersion）
     */
    public static String getMobileSecret(Context context) {
        try {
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
        return context.getPackageName() + ".fileprovider";
    }
}
