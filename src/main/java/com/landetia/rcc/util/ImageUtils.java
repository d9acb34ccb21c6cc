/*
 * Inserts a suffix before a URL's file extension.
 */
package com.landetia.rcc.util;

/**
 * 图片地址工具类
 */
public class ImageUtils {

    /**
     * 在图片地址的扩展名前加后缀，如 a/b.jpg + _600-400 -> a/b_600-400.jpg
     */
    public static String appendSuffix(String url, String suffix) {
        if (url == null) {
            return null;
        }
        int dot = url.lastIndexOf('.');
        // When there is no dot, or the dot sits only in a directory part, the suffix goes at the
        // end: a.b/c with _s gives a.b/c_s.
        if (dot <= url.lastIndexOf('/')) {
            return url + suffix;
        }
        return url.substring(0, dot) + suffix + url.substring(dot);
    }
}
