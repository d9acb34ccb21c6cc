/*
 * The source file and line of the code that called a logger: the first stack frame of the given
 * Throwable below the last frame of the logger class.
 */
package com.landetia.log;

public class LogLocation {

	private String fileName = "?";
	private int lineNumber = -1;

	public LogLocation(Throwable t, String loggerClassName) {
		StackTraceElement[] frames = t.getStackTrace();
		for (int i = frames.length - 1; i > 0; i--) {
			if (loggerClassName.equals(frames[i - 1].getClassName())
					&& !loggerClassName.equals(frames[i].getClassName())) {
				fileName = frames[i].getFileName();
				lineNumber = frames[i].getLineNumber();
				break;
			}
		}
	}

	public String getFileName() {
		return fileName;
	}

	public int getLineNumber() {
		return lineNumber;
	}
}
