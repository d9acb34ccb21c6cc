/*
 * Describes one packet of a frame that was split into several packets. It holds the frame's
 * sequence number and total size, this packet's offset and bytes, and date, time and type values.
 * toString summarizes all of these for logging.
 */
package com.jieli.lib.stream.beans;

/**
 * 帧分包信息
 *
 */
public class FramePackInfo {
    private int sequence;//帧序号
    private int frameSize;//帧大小
    private int packOffset;//包偏移
    private int date;//日期
    private int time;//时间
    private int type;//类型
    /**
     * Holds only this packet's bytes. Nothing checks that packOffset plus data.length stays within
     * frameSize.
     */
    private byte[] data;//数据包

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public int getPackOffset() {
        return packOffset;
    }

    public void setPackOffset(int packOffset) {
        this.packOffset = packOffset;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Reports the data length instead of the bytes, and uses 0 when data is null so logging
        // never dereferences null. For example, sequence 3 with 512 bytes ends in
        // "data.length=512".
        return "sequence=" + sequence +
                ", frameSize=" + frameSize +
                ", packOffset=" + packOffset +
                ", date=" + date +
                ", time=" + time +
                ", type=" + type +
                ", data.length=" + (data == null ? 0 : data.length);
    }
}
