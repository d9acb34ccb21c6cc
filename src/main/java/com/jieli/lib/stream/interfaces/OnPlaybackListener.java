package com.jieli.lib.stream.interfaces;

/**
 * 回放监听器
 */
public interface OnPlaybackListener {

    /**
     * 视频数据流
     * @param data      数据
     * @param isKeyFrame    true 是关键帧，false 不是。
     */
    void onVideo(byte[] data, boolean isKeyFrame);

    /**
     * 视频缩略图数据流
     * @param data      数据
     * @param frameFlag    帧标识
     * @param isKeyFrame    true 是关键帧，false 不是。
     */
    void onThumbnail(byte[] data, long frameFlag, boolean isKeyFrame);

    /**
     * 音频数据流
     * @param data      数据
     * @param isLastFrame    true 是最后一帧，false 不是。
     */
    void onAudio(byte[] data, boolean isLastFrame);

    /**
     * 正在播放的文件
     * @param file 文件
     */
    void onPlayFile(String file);
}
