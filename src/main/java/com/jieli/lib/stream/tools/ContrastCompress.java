/*
 * Wraps a native contrast-compression routine for bitmaps. The constructor asks native code for a
 * handle built from the image size, strength, light level and mode, and every later call passes
 * that handle back. A zero handle means setup failed, so compress, updateLightLevel, setStrength
 * and release then return false without reaching native code.
 */
package com.jieli.lib.stream.tools;

import android.graphics.Bitmap;

import com.jieli.lib.stream.util.Dbug;

/**
 * 图片对比度压缩算法
 *
 */
public class ContrastCompress {
    private static String TAG = ContrastCompress.class.getSimpleName();

    /**
     * Stays zero unless nativeInit returns a nonzero handle, and each method checks it before any
     * native call.
     */
    private long nativeHandle = 0;

    static {
        try {
            // Runs once when the class is first loaded, so the library is in place before any
            // native method runs.
            System.loadLibrary("image_proc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ContrastCompress(int width, int height, int strength, int lightLevel, int mode) {
        // A failed init is only logged; the object is still built, and its later calls return
        // false.
        nativeHandle = nativeInit(width, height, strength, lightLevel, mode);
        if (nativeHandle != 0) {
            Dbug.i(TAG, "nativeInit success");
        } else {
            Dbug.e(TAG, "nativeInit failure");
        }
    }

    /**
     * 图片对比度压缩算法
     * @param bitmap 输入图片
     * @return  是否成功
     */
    public boolean compress(Bitmap bitmap) {
        if (nativeHandle == 0) {
            return false;
        }
        // The native boolean result is returned unchanged.
        if (nativeCompressProcess(nativeHandle, bitmap)) {
            return true;
        }
        return false;
    }

    /**
     * 输入亮度级别
     * @param level 亮度级别阈值
     * @return  是否成功
     */
    public boolean updateLightLevel(int level) {
        if (nativeHandle == 0) {
            return false;
        }
        if (nativeUpdateLightLevel(nativeHandle, level)) {
            return true;
        }
        return false;
    }

    /**
     * Protected, unlike updateLightLevel, so only subclasses and same-package code can change the
     * strength after construction.
     */
    protected boolean setStrength(int strength) {
        if (nativeHandle == 0) {
            return false;
        }
        if (nativeSetStrength(nativeHandle, strength)) {
            return true;
        }
        return false;
    }

    /**
     * 释放算法
     * @return 是否成功
     */
    public boolean release() {
        if (nativeHandle == 0) {
            return false;
        }
        long handle = nativeHandle;
        nativeHandle = 0;
        if (nativeRelease(handle)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化
     *
     * @param width      图像宽度
     * @param height     图像高度
     * @param strength   压缩强度
     * @param light_level        图像亮度阈值
     * @param compress_mode       压缩模式
     * @return 本地句柄，失败时为0
     */
    private native long nativeInit(int width, int height, int strength, int light_level, int compress_mode);

    private native boolean nativeCompressProcess(long handle, Bitmap bitmap);

    private native boolean nativeUpdateLightLevel(long handle, int light_level);

    private native boolean nativeSetStrength(long handle, int strength);

    private native boolean nativeRelease(long handle);
}
