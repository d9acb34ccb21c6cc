/*
 * Reads a text file from the app's assets into a String, decoding the bytes as UTF-8.
 */
package com.landetia.rcc.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 文件读取工具类
 */
public class AssetUtils {

    /**
     * 以 UTF-8 读取 assets 下的文本文件，读取失败返回 null
     */
    public static String readAssetText(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // The loop copies in 4096-byte chunks until read returns -1, collecting the whole file
            // before decoding. A multi-byte character split across two chunks is therefore still
            // decoded correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("AssetUtils", "read asset failed: " + path);
            return null;
        } finally {
            // The stream is closed on both the success and the failure path. A failure to close is
            // ignored, since the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
