/*
 * Lazily creates one DeviceClient bound to the CarGuardApp instance and returns that same object
 * to every caller, including CameraControlManager's constructor.
 */
package com.landetia.rcc.camera.control;

import com.landetia.rcc.app.CarGuardApp;
import com.jieli.lib.dv.control.DeviceClient;

/**
 * 产生唯一的设备控制对象
 */
public class DeviceClientHolder {
    private static DeviceClient instance;

    public static DeviceClient getInstance() {
        if (instance == null) {
            synchronized (DeviceClientHolder.class) {
                if (instance == null) {
                    instance = new DeviceClient(CarGuardApp.getInstance());
                }
            }
        }
        return instance;
    }
}
