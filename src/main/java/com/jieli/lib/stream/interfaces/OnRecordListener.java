/*
 * Callbacks for an AVI recording: start path, completion flags, coded errors.
 */
package com.jieli.lib.stream.interfaces;

public interface OnRecordListener {
    void onStart(String dstPath);
    void onCompletion(String dstPath, boolean isOk, boolean save);
    void onError(int errorCode, String errorMessage);
}
