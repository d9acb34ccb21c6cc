// Stand-in for the Baidu Map SDK 4.x SDKInitializer: remembers the application context (no native engine).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        SDKInitializer.context = app != null ? app : context;
    }
}
