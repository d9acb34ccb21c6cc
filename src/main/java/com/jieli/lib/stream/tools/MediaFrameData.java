/*
 * Mutable holder for one buffer of stream data. It stores the byte array, the count of valid bytes
 * in it, a type code, an end-of-stream flag and two timestamps. The array is stored and returned
 * as the same object, never copied.
 */
package com.jieli.lib.stream.tools;

/**
 * 音视频数据句柄
 *
 */
public class MediaFrameData {
    /**
     * Has no setter, so it is fixed at construction.
     */
    private boolean eof;
    private long bufferTs;//缓冲区播放时间戳
    private long currentTs;//缓冲区起始时间戳
    private int size;//data的有效数据长度
    private int type;
    private byte[] bytes;

    public MediaFrameData(boolean eof, long bufferTs, long currentTs, int size, int type, byte[] bytes) {
        this.bufferTs = bufferTs;
        this.currentTs = currentTs;
        this.size = size;
        this.type = type;
        this.bytes = bytes;
        this.eof = eof;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCurrentTs(long currentTs) {
        this.currentTs = currentTs;
    }

    public void setBufferTs(long bufferTs) {
        this.bufferTs = bufferTs;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public long getCurrentTs() {
        return currentTs;
    }

    public long getBufferTs() {
        return bufferTs;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * 判断是否多于一定的播放时间没拿走
     *
     * @param milliseconds
     * @return 缓冲时间差是否大于给定值
     */
    public boolean hasSecMoreBytes(long milliseconds) {
        // Compares the span between the two timestamps with the threshold, strictly. For example,
        // bufferTs 5000 and currentTs 2000 give 3000, which is true for 2000 and false for 3000.
        return (bufferTs - currentTs) > milliseconds;
    }

    public boolean isEof() {
        return eof;
    }
}
