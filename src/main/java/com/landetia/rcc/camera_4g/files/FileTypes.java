/*
 * Kinds of album files, told by the file name's extension.
 */
package com.landetia.rcc.camera_4g.files;

import java.util.Locale;

/**
 * Kind codes for album files; FOLDER is set by the listing code from the file system, never by
 * getType.
 */
public class FileTypes {
    public static final int OTHER = 0;
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
    public static final int FOLDER = 3;

    public static int getType(String name) {
        // Locale.ROOT keeps lowercasing the same on every device language, so "CLIP.MP4" is always
        // VIDEO.
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
            return PHOTO;
        }
        if (lower.endsWith(".mp4") || lower.endsWith(".ts") || lower.endsWith(".mov") || lower.endsWith(".avi")) {
            return VIDEO;
        }
        return OTHER;
    }

    public static String getMimeType(int type) {
        switch (type) {
            case PHOTO:
                return "image/jpeg";
            case VIDEO:
                return "video/mp4";
            default:
                return "*/*";
        }
    }
}
