/*
 * Builds small JSON "set" commands for the ADAS camera and hands them to CameraSender as strings.
 * SVDraw uses the one shared instance to switch calibration mode and to report where the user
 * placed the calibration crosshair. If a JSONException occurs, the stack trace is printed and
 * nothing is sent.
 */
package com.landetia.rcc.camera_4g.adas;

import android.content.Context;

import com.landetia.rcc.camera_4g.util.CameraSender;

import org.json.JSONException;
import org.json.JSONObject;

public class AdasSettingsSender {
    private final Object lock = new Object();
    Context context;
    private static AdasSettingsSender instance;
    boolean enabled = false;

    private SVDraw svDraw = null;

    private AdasSettingsSender(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance from the first non-null context. A null context returns
     * whatever instance already exists, which is null before the first successful call and after
     * release().
     */
    public static AdasSettingsSender getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new AdasSettingsSender(context);
        }
        return instance;
    }

    /**
     * Only drops the static reference, so the next getInstance call with a non-null context builds
     * a fresh instance.
     */
    public void release() {
        instance = null;
    }

    /**
     * Sends {"f":"set","adas":{"adas_calibration":enable}}; SVDraw calls it with false when the
     * confirm button ends calibration.
     */
    public void sendCalibration(boolean enable) {
        try {
            JSONObject setFunc = new JSONObject();
            setFunc.put("f", "set");
            JSONObject adasConfig = new JSONObject();
            adasConfig.put("adas_calibration", enable);
            setFunc.put("adas",adasConfig);
            CameraSender.getInstance().send(setFunc.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Coordinates must already be in the detector's frame (SVDraw undoes its view scaling first);
     * the int casts truncate toward zero, so 123.9 is sent as 123 and -0.7 as 0.
     */
    public void sendConfig(float x, float y) {
        try {
            JSONObject setFunc = new JSONObject();
            setFunc.put("f", "set");
            JSONObject adasConfig = new JSONObject();
            adasConfig.put("adas_config_x", (int)x);
            adasConfig.put("adas_config_y", (int)y);
            setFunc.put("adas",adasConfig);
            CameraSender.getInstance().send(setFunc.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
