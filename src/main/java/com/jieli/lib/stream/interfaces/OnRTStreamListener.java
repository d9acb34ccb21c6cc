package com.jieli.lib.stream.interfaces;

/**
 * 实时流回调接口
 */
public interface OnRTStreamListener {
    /**
     * 拍照返回数据
     * @param data 数据
     */
    void onPhoto(byte[] data);

    /**
     * 实时流音频
     * @param data 数据
     */
    void onAudio(byte[] data);

    /**
     * 实时视频流
     * @param data 数据
     * @param resolution 分辨率，请参考{@link com.jieli.lib.stream.tools.AVPlayer#TYPE_RESOLUTION_DEFAULT}
     * @param rtsChannel 实时流通道
     *                   <ul>
     *                   <li>{@link com.jieli.lib.stream.tools.AVPlayer#RTS_CHANNEL_FRONT}</li>
     *                   <li>{@link com.jieli.lib.stream.tools.AVPlayer#RTS_CHANNEL_REAR}</li>
     *                   </ul>
     */
    void onVideo(byte[] data, int resolution, int rtsChannel);
}
