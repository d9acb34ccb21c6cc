/*
 * Mutable description of one camera file, used both for the phone album and for the recorder's
 * file list; type tells which side and kind it is, and the byte arrays carry raw names and
 * thumbnail data.
 */
package com.landetia.rcc.camera.entity;

import java.io.Serializable;

/**
 * 摄像机文件信息（本地相册与设备文件共用）
 * type: 设备文件 0 录像、1 锁定、2 照片；本地文件 4 照片、5 录像、6 锁定
 */
public class CRFileInfo implements Serializable {
    /** 显示名 */
    private String name;
    /** 本地路径或设备文件地址 */
    private String filePath;
    /**
     * type is a bare int; nothing in this class checks it against the codes listed above.
     */
    private int type;
    /** 创建时间 yyyyMMddHHmmss */
    private String createDate;
    /** 时长（秒） */
    private int duration;
    /** 在设备视频中的起始偏移（秒） */
    private int timeOffset;
    /** 结束时间（毫秒） */
    private long endTime;
    /** 设备上的文件名 */
    private byte[] nameBytes;
    /** 设备上的缩略图文件名 */
    private byte[] thumbNameBytes;
    /** 缩略图数据 */
    private byte[] thumbBytes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * endTime is a long in milliseconds while duration and timeOffset are int seconds; a 60 second
     * clip has duration 60 but spans 60000 on the endTime scale.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored array itself, so the caller shares it with this object.
     */
    public byte[] getNameBytes() {
        return nameBytes;
    }

    /**
     * The array is stored as given, not copied, so later changes by the caller show through here.
     */
    public void setNameBytes(byte[] nameBytes) {
        this.nameBytes = nameBytes;
    }

    public byte[] getThumbNameBytes() {
        return thumbNameBytes;
    }

    public void setThumbNameBytes(byte[] thumbNameBytes) {
        this.thumbNameBytes = thumbNameBytes;
    }

    public byte[] getThumbBytes() {
        return thumbBytes;
    }

    /**
     * Same sharing as the other arrays; the thumbnail bytes are also written out whenever this
     * object is serialized.
     */
    public void setThumbBytes(byte[] thumbBytes) {
        this.thumbBytes = thumbBytes;
    }
}
