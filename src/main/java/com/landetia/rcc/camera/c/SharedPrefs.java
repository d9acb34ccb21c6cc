/*
 * Static helpers that read and write one private preferences file, rcc_camera_pref. MJpegView
 * reads its camera_type setting through getPrefs, so a value written here under that key decides
 * which playback path the view takes.
 */
package com.landetia.rcc.camera.c;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("rcc_camera_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putInt(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getPrefs read made right afterwards already sees the new value.
        ed.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("rcc_camera_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString(key, value);
        ed.apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("rcc_camera_pref", Context.MODE_PRIVATE);
    }
}
