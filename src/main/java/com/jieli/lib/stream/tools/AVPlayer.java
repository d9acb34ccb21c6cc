/*
 * Receives a real-time stream through a native player handle and passes each packet to an
 * OnRTStreamListener according to its data type. createSocket builds the native player from a
 * type, port, IP address and connection mode. setQueueMax sets its queue limits, startListening
 * starts its processing, and destroy tears it down and drops the listener. onRTStreamReceive is
 * the single entry point for packets, routing audio, photos and the several video resolution
 * codes. Whether the front or rear stream is playing is answered by the shared CommandHub
 * instance, not by this player.
 */
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.interfaces.OnRTStreamListener;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

public class AVPlayer implements ICommon {
    /**
     * Data type codes checked by onRTStreamReceive; the video code 2 equals
     * TYPE_RESOLUTION_DEFAULT.
     */
    public static final int TYPE_RT_AUDIO = 1; // 音频
    public static final int TYPE_RT_VIDEO = 2; // 视频
    public static final int TYPE_RT_PHOTO = 3; // 图片

    public static final int TYPE_RESOLUTION_DEFAULT = 2;
    /**
     * Resolution codes that onRTStreamReceive also accepts as video data types and passes to
     * onVideo unchanged.
     */
    public static final int TYPE_RESOLUTION_VGA = 4;
    public static final int TYPE_RESOLUTION_720P = 5;
    public static final int TYPE_REAR_RESOLUTION_VGA = 6;
    public static final int TYPE_REAR_RESOLUTION_720P = 7;

    public static final int RTS_CHANNEL_FRONT = 1; // 前视实时流通道
    public static final int RTS_CHANNEL_REAR = 2; // 后视实时流通道

    private OnRTStreamListener streamListener;

    private static final String logTag = AVPlayer.class.getSimpleName();

    /**
     * -1 until createSocket succeeds; a failed createSocket leaves the earlier value in place, and
     * every other native call uses it as is.
     */
    private long playerHandle = -1;

    public AVPlayer() {
        boolean bResult = initNativeID();
        if (bResult) {
            Dbug.d(logTag, "Initialize native FieldID and MethodID success." );
        } else {
            Dbug.w(logTag, "Initialize native FieldID and MethodID fail. Native callback will be not working." );
        }
    }

    public boolean createSocket(int type, int port, String ipAddr, int connmode) {
        boolean result = true;
        try {
            // On AVPlayerException the handle keeps its earlier value, and false is returned
            // instead of the exception.
            playerHandle = DVPlayerNew(type, port, ipAddr, connmode);
        } catch (AVPlayerException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public boolean setQueueMax(int type, int maxCount, int maxSize) {
        // Passes the count and size limits for the given type to the native player on the current
        // handle.
        return setQueueMaxElemsNumber(playerHandle, type, maxCount, maxSize);
    }

    public void startListening() throws AVPlayerException {
        // Starts native processing on the current handle; unlike in createSocket, the exception
        // reaches the caller.
        DVPlayerStartProcess(playerHandle);
    }

    public void destroy() throws AVPlayerException {
        // If the native destroy throws, the listener is not cleared, because the next line is
        // never reached.
        DVPlayerDestroy(playerHandle);
        streamListener = null;
    }

    public void setOnRTStreamListener(OnRTStreamListener listener) {
        Dbug.i(logTag, "setOnRTStreamListener=" + listener);
        streamListener = listener;
    }

    /**
     * Routes one packet by dataType: 1 goes to onAudio, 3 goes to onPhoto, and 2, 4, 5, 6 and 7 go
     * to onVideo with dataType as the resolution and rtsChannel as given. For example, dataType 5
     * on channel 2 gives onVideo(bytes, 5, 2). Any other value is only logged, and every branch
     * does nothing while no listener is set.
     */
    protected void onRTStreamReceive(int rtsChannel, int length, int dataType, byte[] bytes) {
        switch (dataType) {
            default:
                Dbug.e(logTag, "Unknown resolution type="+ dataType);
                break;
            case TYPE_RT_AUDIO:
                if (streamListener != null) {
                    streamListener.onAudio(bytes);
                }
                break;
            case TYPE_RT_VIDEO:
            case TYPE_RESOLUTION_VGA:
            case TYPE_RESOLUTION_720P:
            case TYPE_REAR_RESOLUTION_VGA:
            case TYPE_REAR_RESOLUTION_720P:
                if (streamListener != null) {
                    streamListener.onVideo(bytes, dataType, rtsChannel);
                }
                break;
            case TYPE_RT_PHOTO:
                if (streamListener != null) {
                    streamListener.onPhoto(bytes);
                }
                break;
        }
    }

    /**
     * 前视实时流是否正在播放
     * @return true 播放中，false 播放结束
     */
    public boolean isFrontStreamPlaying() {
        // Answered by the shared CommandHub instance, not by this player's handle or listener.
        return CommandHub.getInstance().isFrontStreamPlaying();
    }

    /**
     * 后视实时流是否正在播放
     * @return true 播放中，false 播放结束
     */
    public boolean isRearStreamPlaying() {
        return CommandHub.getInstance().isRearStreamPlaying();
    }

    private native boolean initNativeID();

    private native long DVPlayerNew(int type, int port, String ipAddr, int second) throws AVPlayerException;

    private native void DVPlayerStartProcess(long playHandle) throws AVPlayerException;

    private native void DVPlayerDestroy(long playHandle) throws AVPlayerException;

    private native boolean setQueueMaxElemsNumber(long pHandle, int type, int hMaxElemsNumber, int hMaxSize);

    static {
        // Loads the native stream library when the class is initialized, before any native method
        // here can run.
        try {
            System.loadLibrary("av_stream");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
