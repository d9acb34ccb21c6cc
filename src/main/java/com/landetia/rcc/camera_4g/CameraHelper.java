/*
 * Folders of the 4G recorder's files on the phone: files synced from the device keep the device's
 * folder under ROOT_PATH; snapshots and clips taken in the app go to savePath (the capture folder).
 */
package com.landetia.rcc.camera_4g;

import com.landetia.rcc.camera.c.StoragePaths;

import java.io.File;

public class CameraHelper {
    public static final String ROOT_PATH = StoragePaths.baseDir + "/DVR4G";
    public static final String CAPTURE_PATH = ROOT_PATH + "/capture";
    public static final String LOCK_PATH = ROOT_PATH + "/lock";
    public static final String LOOP_PATH = ROOT_PATH + "/loop";
    public static String savePath = CAPTURE_PATH;

    public static void init() {
        for (String path : new String[]{ROOT_PATH, CAPTURE_PATH, LOCK_PATH, LOOP_PATH, savePath}) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
