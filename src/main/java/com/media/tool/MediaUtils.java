/*
 * Static helpers that classify the first bytes of a media buffer and decode a fixed 16-byte
 * track-point header.
 */
package com.media.tool;

import java.nio.ByteBuffer;

public class MediaUtils {
    private static String TAG = "MT_utils";

    /**
     * Returns true if the leading bytes match one of several fixed patterns; it can read up to
     * four bytes, so shorter arrays may throw.
     */
    public static boolean isKnownFrameStart(byte[] data) {
        if ((data[0] == 0) && (data[1] == 0) && (data[2] == 0) && (data[3] == 1))
            return true;

        if ((data[0] == 0) && (data[1] == 0) && (data[2] == 1) && (((data[3] & 0xFF) == 176) || ((data[3] & 0xFF) == 182))) {
            return true;
        }

        if (((data[0] & 0xFF) == 255) && ((data[1] & 0xFF) == 216)) {
            return true;
        }

        if ((data[0] & 0xFF) == 71)
            return true;

        return ((data[0] & 0xFF) == 209) && (data[1] == 29);
    }

    public static boolean hasIspgMagic(byte[] data) {
        return (data[0] == 73) && (data[1] == 83) && (data[2] == 80) && (data[3] == 71);
    }

    /**
     * Reads four ints after an optional four-byte prefix; latitude and longitude are stored
     * ×1,000,000, so 37774900 becomes 37.7749.
     */
    public static TrackPoint parseFrameHeader(byte[] data) {
        int offset = MediaUtils.hasIspgMagic(data) ? 4 : 0;
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, data.length - offset);
        buffer.order(null);
        TrackPoint point = new TrackPoint();
        point.time = buffer.getInt();
        point.latitude = buffer.getInt() / 1000000d;
        point.longitude = buffer.getInt() / 1000000d;
        int packed = buffer.getInt();
        // Both top bits set: no sequence number, altitude in the upper 16 bits
        if ((packed & 0xC0000000) == 0xC0000000) {
            point.sequence = TrackPoint.NO_SEQUENCE;
            point.altitude = (packed >> 16);
        } else {
            // Otherwise the top two bits give the sequence (0 to 2), and bits 29 to 16,
            // sign-extended from bit 29, give the altitude.
            point.sequence = (packed >>> 30);
            point.altitude = (((packed << 2 & 0xFFFF0000) >> 18));
        }
        // Bits 15 to 7 hold the angle (0 to 511) and the low 7 bits the speed (0 to 127).
        point.angle = ((packed & 0xFFFF) >>> 7);
        point.speed = (packed & 0x7F);
        return point;
    }
}
