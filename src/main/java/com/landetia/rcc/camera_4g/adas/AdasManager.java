/*
 * Owns the ADAS helpers of the recorder screen (the settings sender); release drops them.
 */
package com.landetia.rcc.camera_4g.adas;

import android.content.Context;

public class AdasManager {
    private static AdasManager instance;
    private final Context context;

    private AdasManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdasManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdasManager(context);
        }
        return instance;
    }

    public void release() {
        AdasSettingsSender.getInstance(context).release();
        synchronized (AdasManager.class) {
            instance = null;
        }
    }
}
