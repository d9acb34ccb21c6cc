/*
 * Small null-tolerant string helpers: emptiness checks that treat null as empty, and a byte
 * conversion that falls back to the platform default charset.
 */
package com.landetia.rcc.util;

public class StringUtils {
    public final static char[] NULL_CHARS = "null".toCharArray();
    public final static String[] EMPTY_STRINGS = new String[]{};

    public final static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public final static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public final static byte[] getBytes(String text, String charset) {
        // Null input gives null, and an empty string gives a new zero-length array without any
        // charset lookup.
        if (null == text) {
            return null;
        } else if (text.length() == 0) {
            return new byte[0];
        }
        byte[] strBytes = null;
        if (null == charset) {
            strBytes = text.getBytes();
        } else {
            // An unknown or unsupported charset name falls back to the platform default charset
            // instead of failing.
            try {
                strBytes = text.getBytes(charset);
            } catch (Exception e) {
                strBytes = text.getBytes();
            }
        }
        return strBytes;
    }
}
