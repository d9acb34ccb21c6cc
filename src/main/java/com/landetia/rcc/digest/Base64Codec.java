package com.landetia.rcc.digest;

import java.util.Base64;

/**
 * Standard Base64 text of raw bytes.
 */
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
