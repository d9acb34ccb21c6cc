package com.jieli.lib.stream.interfaces;

/**
 * 视频缓冲监听器
 */
public interface OnBufferingListener {

    /**
     * 缓冲状态改变
     * @param isBuffering true 在缓冲，false 不在缓冲
     */
    void onBuffering(boolean isBuffering);

}
