/*
 * Path constants for stored media, all under the external storage root plus
 * CarGuardApp.legacyRootDir. They form two parallel groups, each with cycleVideo, mergeVideo,
 * image and cache folders.
 */
package com.landetia.rcc.camera.c;

import android.os.Environment;

import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.camera.entity.CRFileInfo;

import java.util.ArrayList;

public interface StoragePaths {
    /**
     * Interface fields are implicitly static and final, so this single list is shared
     * process-wide; only the reference is fixed, and its contents stay mutable.
     */
    ArrayList<CRFileInfo> listeners = new ArrayList<>();

    String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + CarGuardApp.legacyRootDir;
    String gkCycleVideoDir = baseDir + "/GK/cycleVideo";
    String gkMergeVideoDir = baseDir + "/GK/mergeVideo";
    String gkImageDir = baseDir + "/GK/image";
    String gkCacheDir = baseDir + "/GK/cache";

    String carCycleVideoDir = baseDir + "/168Car/cycleVideo";
    String carMergeVideoDir = baseDir + "/168Car/mergeVideo";
    String carImageDir = baseDir + "/168Car/image";
    String carCacheDir = baseDir + "/168Car/cache";
}
