/*
 * Declares the contract for a TCP stream client: open a connection to an address after a delay,
 * close it, and receive state and error callbacks.
 */
package com.jieli.lib.dv.control.player;

/**
 * <p>tcp数据流回调</p>
 */
abstract class IStreamClient{
	/**
	 * 连接DV的TCP连接结果
	 * @return true：连接成功，false：连接失败
	 */
	abstract boolean create(int delay, String address);
	/**
	 * 断开DV的TCP连接结果
	 * @return true：断开成功，false：断开失败
	 */
	abstract boolean close();

	abstract void onStateChanged(int state);

	abstract void onError(int code, String errorMsg);
}
