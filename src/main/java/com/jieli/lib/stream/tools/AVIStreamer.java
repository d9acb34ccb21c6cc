/*
 * Wraps a native AVI muxer behind a handle that the constructor creates once and every native call
 * reuses. The public methods map one-to-one onto native calls for configuring video and audio,
 * setting a duration and file path, adding typed frames, and starting and stopping recording.
 * Results come back through onRecordStart and onRecordEnd, which turn a native status code into
 * OnRecordListener calls. The recording flag follows only the start and stop calls made here.
 */
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.interfaces.OnRecordListener;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

public class AVIStreamer implements ICommon {
    /**
     * Frame type codes passed unchanged to nativeAddData as its type argument.
     */
    protected static final int TYPE_AVI_PIC = 0;
    public static final int TYPE_AVI_AUDIO = 1;
    public static final int TYPE_AVI_VIDEO = 2;
    private final String logTag = getClass().getSimpleName();
    /**
     * Native muxer handle; it stays 0 if nativeInitId fails or nativeNew throws, and that value is
     * still passed to every later native call.
     */
    private long nativeHandle;
    /**
     * Java-side flag set by startRecording and cleared by stopRecording, whatever the native calls
     * return.
     */
    private boolean recording = false;

    public AVIStreamer() {
        // Field and method IDs are resolved first; on failure nativeNew is skipped, and the log
        // notes native callbacks will not work.
        boolean bResult = nativeInitId();
        if (bResult) {
            Dbug.d(logTag, "Initialize native FieldID and MethodID success." );
            try {
                nativeHandle = nativeNew();
            } catch (NativeException e) {
                e.printStackTrace();
            }
        } else {
            Dbug.e(logTag, "Initialize native FieldID and MethodID fail. Native callback will be not working." );
        }
    }

    public boolean release() {
        // The listener is cleared before the native release, so onRecordEnd, which checks for
        // null, reports nothing to it afterwards.
        recordListener = null;
        return nativeRelease(nativeHandle);
    }

    public boolean configureVideo(int width, int height, int fps) {
        return nativeConfigureVideo(nativeHandle, width, height, fps);
    }

    public boolean configureAudio(int sampleRate, int bits, int channels) {
        return nativeConfigureAudio(nativeHandle, sampleRate, bits, channels);
    }

    public boolean setDuration(long duration) {
        // Only a duration is set here; the size argument is always 0.
        return nativeSetDurationAndSize(nativeHandle, duration, 0);
    }

    public boolean setFilePath(String aviFile) {
        return nativeSetFilePath(nativeHandle, aviFile);
    }

    /**
     * type is one of the TYPE_AVI_* codes; timestamp goes into the native call's last int
     * argument.
     */
    public boolean addData(int type, byte[] data, int timestamp) {
        return nativeAddData(nativeHandle, type, data, timestamp);
    }

    public boolean startRecording() {
        // The flag is set before the native start and stays true even if that call returns false.
        recording = true;
        return nativeStartRecording(nativeHandle);
    }

    public boolean stopRecording() {
        recording = false;
        return nativeStopRecording(nativeHandle);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Receives start, completion and error events; while null, those events are dropped.
     */
    private OnRecordListener recordListener;

    public void setOnRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    /**
     * Forwards the start notice with the destination file name; nothing happens without a
     * listener.
     */
    protected void onRecordStart(String fileName) {
        if (recordListener != null) {
            recordListener.onStart(fileName);
        }
    }

    /**
     * A status of 1 means success with save set, 0 or any other non-negative value means success
     * without save, and a negative value means failure; for example ret -4 gives onError(-4, "Out
     * of storage space") and then onCompletion(dstPath, false, false).
     */
    protected void onRecordEnd(String dstPath, int ret) {
        Dbug.w(logTag, "status="+ ret + ", onRecordEnd = " + dstPath);
        if (recordListener != null) {
            boolean isOk = false;
            boolean save = false;
            if (ret >= 0) {
                isOk = true;
                switch (ret) {
                    default:
                    case 0:
                        break;
                    case 1: save = true;
                    break;
                }
            } else {
                isOk = false;
                // Only the four RecordError codes produce onError; any other negative status goes
                // straight to onCompletion.
                switch (ret) {
                    case RecordError.ERROR_NO_PCM:
                        recordListener.onError(ret, "Not found PCM");
                        break;
                    case RecordError.ERROR_NO_JPEG:
                        recordListener.onError(ret, "Not found JPEG");
                        break;
                    case RecordError.ERROR_OUT_OF_STORAGE_SPACE:
                        recordListener.onError(ret, "Out of storage space");
                        break;
                    case RecordError.ERROR_UNKNOWN:
                        recordListener.onError(ret, "Unknown error");
                        break;
                    default:
                        break;
                }
            }
            // Completion is reported for every status, after any onError call.
            recordListener.onCompletion(dstPath, isOk, save);
        }
    }

    /**
     * Negative status codes that onRecordEnd maps to onError messages.
     */
    public static class RecordError {
        public static final int ERROR_UNKNOWN = -1;
        public static final int ERROR_NO_PCM = -2;
        public static final int ERROR_NO_JPEG = -3;
        public static final int ERROR_OUT_OF_STORAGE_SPACE = -4;
    }

    private native boolean nativeInitId();

    private native long nativeNew() throws NativeException;

    private native boolean nativeRelease(long nativeHandle);

    private native boolean nativeConfigureVideo(long nativeHandle, int width, int height, int fps);

    private native boolean nativeConfigureAudio(long nativeHandle, int frequency, int chn, int chl);

    private native boolean nativeSetFilePath(long nativeHandle, String cacheFileName);

    private native boolean nativeSetDurationAndSize(long nativeHandle, long duration, int size);

    private native boolean nativeAddData(long nativeHandle, int type, byte[] buf, int buf_size);

    private native boolean nativeStartRecording(long nativeHandle);

    private native boolean nativeStopRecording(long nativeHandle);

    static {
        // Loads the native muxer library when the class is initialized, before any native method
        // here can run.
        try {
            System.loadLibrary("avimuxer");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
