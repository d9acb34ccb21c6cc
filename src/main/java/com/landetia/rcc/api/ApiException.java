/*
 * Checked exception carrying an int error code and an optional extra message, which stays null
 * unless the three-argument constructor is used.
 */
package com.landetia.rcc.api;

public class ApiException extends Exception {

	private int errorCode;
	private String errMsg;
	/**
	 * These two instances are shared statics, so their stack traces come from class
	 * initialization, and setErrorCode on either one changes it for every user.
	 */
	public static final ApiException EXCEPTION_NETWORK = new ApiException("网络不可达",-1);
	public static final ApiException EXCEPTION_API = new ApiException("协议解析错",-2);
	
	public ApiException( String message,int code) {
		super(message);
		errorCode = code;
	}
	public ApiException( String message,int code, String extra) {
		super(message);
		this.errorCode = code;
		this.errMsg = extra;
	}
	
	public ApiException(int code) {
		// The message is the code as text, for example 404 gives "404".
		super(""+code);
		errorCode = code;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrMsg() {
		return errMsg;
	}

}
