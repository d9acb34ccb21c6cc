/*
 * Writes level-filtered messages to the Android log, each prefixed with a file name and line
 * number taken from LogLocation. One static level is shared by all instances; a message is written
 * only when level is at or below that message's own constant, so raising level to WARN silences d
 * and i everywhere. Each call builds a new Throwable and passes it to LogLocation with Logger's
 * class name, then writes with an empty tag.
 */
package com.landetia.log;

import android.util.Log;

/**
 * <pre>
 * 	Android
 * 输出标记：
 * 调试 debug*** 
 * 警告 warn*****
 * 错误 error***
 * 信息 info*****
 * 
 * Java Android 输出日志方式：
 * Log.d();--调试信息
 * Log.e();--错误信息
 * Log.w();--警告信息
 * Log.i();--报告信息
 * Log.v();--显示所有信息
 * </pre>
 */
public class Logger {
	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int WARN = 2;
	public static final int ERROR = 3;
	/**
	 * Public and static, so any assignment changes filtering for every Logger at once.
	 */
	public static int level = DEBUG;
	private Class clazz;

	public static Logger getLog(Class clazz) {
		return new Logger(clazz);
	}

	public Logger(Class clazz) {
		this.clazz = clazz;
	}

	/**
	 * Lets callers skip building costly messages; true only while level is DEBUG.
	 */
	public boolean isDebugEnable() {
		return level <= DEBUG;
	}

	public boolean isInfoEnable() {
		return level <= INFO;
	}

	public boolean isWarnEnable() {
		return level <= WARN;
	}

	public boolean isErrorEnable() {
		return level <= ERROR;
	}

	public void d(Object msg) {
		if (level <= DEBUG) {
			// A new Throwable is created only after the level check passes, so filtered calls do
			// not pay for it.
			LogLocation logLocation = new LogLocation(new Throwable(),
					Logger.class.getName());
			Log.d("", new StringBuilder()
					.append(logLocation.getFileName()).append(" [")
					.append(logLocation.getLineNumber()).append("] [调试] -->> ")
					.append(msg).toString());
		}
	}

	public void w(Object msg) {
		if (level <= WARN) {
			LogLocation logLocation = new LogLocation(new Throwable(),
					Logger.class.getName());
			// Warnings are written through Log.e, so they appear at Android's error priority with
			// a warning label.
			Log.e("", new StringBuilder()
					.append(logLocation.getFileName()).append(" [")
					.append(logLocation.getLineNumber()).append("] [警告] -->> ")
					.append(msg).toString());
		}
	}

	public void e(Object msg) {
		if (level <= ERROR) {
			LogLocation logLocation = new LogLocation(new Throwable(),
					Logger.class.getName());
			Log.e("", new StringBuilder()
					.append(logLocation.getFileName()).append(" [")
					.append(logLocation.getLineNumber()).append("] [错误] -->> ")
					.append(msg).toString());
		}
	}

	public void e(Object msg, Exception e) {
		if (level <= ERROR) {
			LogLocation logLocation = new LogLocation(new Throwable(),
					Logger.class.getName());
			Log.e("", new StringBuilder()
					.append(logLocation.getFileName()).append(" [")
					.append(logLocation.getLineNumber()).append("] [错误] -->> ")
					.append(msg).toString());
			// The stack trace goes through printStackTrace, not through the Android Log call
			// above; a null exception logs only the message.
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	public void i(Object msg) {
		if (level <= INFO) {
			LogLocation logLocation = new LogLocation(new Throwable(),
					Logger.class.getName());
			Log.i("", new StringBuilder()
					.append(logLocation.getFileName()).append(" [")
					.append(logLocation.getLineNumber()).append("] [信息] -->> ")
					.append(msg).toString());
		}
	}

}
