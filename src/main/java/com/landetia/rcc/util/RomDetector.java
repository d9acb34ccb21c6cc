/*
 * Works out which vendor ROM the device runs by reading system properties through the getprop
 * shell command, and caches the answer in a static field so the probes run once per process. isRom
 * does the detection, and getRomName triggers it with an empty name when nothing is cached yet.
 * The result is one of the constants below or, for unrecognised devices, the upper-cased
 * manufacturer string.
 */
package com.landetia.rcc.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 用于检查Android版本的ROM的帮助类
 */

public class RomDetector {
    /**
     * These are the values getRomName can return and that PushInitializer compares against in its
     * switches.
     */
    public static final String MIUI = "MIUI";
    public static final String EMUI = "EMUI";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "VIVO";
    public static final String SMARTISAN = "SMARTISAN";
    public static final String FLYME = "FLYME";

    /** ROM名称 */
    private static String romName;
    private static String propValue;

    /**
     * @param propName 属性名称名
     * @return 获取指定属性的值
     **/
    public static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            // Starts a getprop process and keeps only the first line of its output; a failure to
            // start or read returns null, which isRom treats like an empty value.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * @return 判断是否是由给定的ROM生成的
     **/
    public static boolean isRom(String name) {
        if (romName != null) {
            return romName.equals(name);
        }
        // Probes run in a fixed order and the first non-empty property wins, so a device exposing
        // both the MIUI and EMUI properties is reported as MIUI.
        if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.miui.ui.version.name"))) { // 小米
            romName = MIUI;
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.build.version.emui"))) { // 华为
            romName = EMUI;
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.build.version.opporom"))) { // OPPO
            romName = OPPO;
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.vivo.os.version"))) { // VIVO
            romName = VIVO;
        } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.smartisan.version"))) { // 锤子
            romName = SMARTISAN;
        } else { // Flyme
            // When no vendor property is found, the build display string is checked
            // case-insensitively for FLYME.
            propValue = android.os.Build.DISPLAY;
            if (propValue.toUpperCase().contains(FLYME)) {
                romName = FLYME;
            } else {
                // A manufacturer of exactly "OnePlus" is reported as OPPO, so it takes the OPPO
                // push path.
                if (android.os.Build.MANUFACTURER.equals("OnePlus")) { // 一加
                    romName = OPPO;
                } else {
                    propValue = "unknown";
                    // For example, a manufacturer of "abc" gives "ABC", which matches no constant
                    // and sends PushInitializer to its default branch.
                    romName = Build.MANUFACTURER.toUpperCase();
                }
            }
        }
        return romName.equals(name);
    }

    /** 获取rom名称 */
    public static String getRomName() {
        if (romName == null) {
            // The empty name only forces detection; the boolean result is ignored.
            isRom("");
        }
        return romName;
    }
}
