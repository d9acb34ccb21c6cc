/*
 * Holds the application context while the recorder screens are open.
 */
package com.landetia.rcc.camera_4g.util;

import android.content.Context;

/**
 * Holds the application context, never an Activity, so holding it does not keep a screen alive.
 */
public class AppManager {
    private static AppManager instance;
    private Context context;

    private AppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls are ignored until release clears the instance.
        if (instance == null) {
            instance = new AppManager(context);
        }
    }

    /**
     * Null before init and after release.
     */
    public static AppManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void release() {
        context = null;
        instance = null;
    }
}
