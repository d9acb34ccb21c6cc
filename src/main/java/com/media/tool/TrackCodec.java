/*
 * Tells the packets of the recorder's preview stream apart (video frames, location packets) and
 * decodes the location ones.
 */
package com.media.tool;

public class TrackCodec {

    public static boolean isVideoPacket(byte[] data) {
        return data != null && data.length >= 4 && MediaUtils.isKnownFrameStart(data);
    }

    public static boolean isLocationPacket(byte[] data) {
        return data != null && data.length >= 20 && MediaUtils.hasIspgMagic(data);
    }

    public static TrackPoint decodeLocation(byte[] data) {
        TrackPoint point = MediaUtils.parseFrameHeader(data);
        point.direction = point.angle;
        return point;
    }
}
