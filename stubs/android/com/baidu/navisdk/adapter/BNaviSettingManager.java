// Stand-in for the Baidu Navigation SDK BNaviSettingManager: navigation settings, kept in memory.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

/**
 * Settings are stored in static fields and never read, while the SDK applies them to guidance.
 */
public class BNaviSettingManager {
    private static int dayNightMode;
    private static int showTotalRoadConditionBar;
    private static int voiceMode;
    private static int realRoadCondition;
    private static boolean autoQuitWhenArrived;
    private static Bundle naviSdkParam;

    public static void setDayNightMode(int mode) {
        dayNightMode = mode;
    }

    public static void setShowTotalRoadConditionBar(int mode) {
        showTotalRoadConditionBar = mode;
    }

    public static void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public static void setRealRoadCondition(int mode) {
        realRoadCondition = mode;
    }

    public static void setIsAutoQuitWhenArrived(boolean autoQuit) {
        autoQuitWhenArrived = autoQuit;
    }

    public static void setNaviSdkParam(Bundle param) {
        naviSdkParam = param;
    }
}
