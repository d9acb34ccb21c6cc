/*
 * Checked exception that carries an integer error code with its message; three shared instances
 * cover network, protocol and timeout errors, and the constructor accepts any other code.
 */
package com.landetia.nft;

/**
 * 下载异常封装，包含了错误码错误信息
 */
public class FetchException extends Exception {
	public static final int		ERROR_NETWORK	= -1;
	public static final int		ERROR_PROTOCOL	= -2;
	public static final int		ERROR_TIMEOUT	= -3;

	/**
	 * These instances are shared, so calling setErrorCode on one changes the code for every
	 * holder.
	 */
	public static final FetchException	NETWORK			= new FetchException("网络错误！", ERROR_NETWORK);
	public static final FetchException	PROTOCOL		= new FetchException("协议错误！", ERROR_PROTOCOL);
	public static final FetchException	TIMEOUT			= new FetchException("响应超时！", ERROR_TIMEOUT);
	/**
	 * 错误代码
	 */
	private int					errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public FetchException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

}
