package com.jieli.lib.stream.interfaces;

/**
 * 播放状态监听
 */
public interface OnPlayStateListener {
    /**
     * 播放状态改变
     * @param state 状态
     */
    void onStateChanged(int state);

    /**
     * 播放失败
     * @param message 失败详情
     */
    void onPlayFail(String message);
}
