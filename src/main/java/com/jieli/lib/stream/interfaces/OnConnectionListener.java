package com.jieli.lib.stream.interfaces;

/**
 * 连接状态监听器
 */
public interface OnConnectionListener {
    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 断开连接
     */
    void onDisconnected();

    /**
     * 发生错误
     */
    void onError();
}
