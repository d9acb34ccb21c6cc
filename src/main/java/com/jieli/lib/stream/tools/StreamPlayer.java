/*
 * Java front end for a native stream player. Native methods create, connect and control the player
 * and a thumbnail client, and every public control is gated on playerReady. The protected on*
 * methods take thumbnails, video, audio, timestamps, buffering and status changes and forward them
 * to listeners. EventBus StateInfo events switch the instance between playback (isDownload true)
 * and download (isDownload false), and that flag decides whether frames are paced and how progress
 * and completion are reported. State and connection callbacks are posted through one static
 * Handler, tagged with the instance.
 */
package com.jieli.lib.stream.tools;

import android.os.Handler;
import android.os.SystemClock;

import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.beans.VideoInfo;
import com.jieli.lib.stream.interfaces.OnBufferingListener;
import com.jieli.lib.stream.interfaces.OnConnectionListener;
import com.jieli.lib.stream.interfaces.OnDownloadListener;
import com.jieli.lib.stream.interfaces.OnPlayStateListener;
import com.jieli.lib.stream.interfaces.OnPlaybackListener;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 播放Jni实现
 */
public class StreamPlayer implements ICommon {
    // Native
    private native boolean playerNew() throws AVPlayerException;
    private native boolean playerDestroy() throws AVPlayerException;

    private native boolean playerConnect(int type, String ip, int port);
    private native boolean playerDisconnect();
    private native void playerSetPlay();
    private native void playerSetPause();
    private native boolean playerIsPlaying();
    private native boolean playerIsPaused();
    /**
     * openBuffer() passes 1 to open the buffer and 0 to close it.
     */
    private native void playerToggleBuffer(int nIsOpenBuffer);
    private native boolean playerIsOpenBuffer();

    private native boolean thumbnailClientRequestConnect(String host, int port);
    private native void thumbnailClientRequestClose();

    /**
     * Shared by all instances. Each instance posts with itself as the token, so release() removes
     * only its own pending runnables.
     */
    private static CallbackHandler handler;
    private static String TAG = "StreamPlayer";
    private OnPlayStateListener playStateListener;
    private OnPlaybackListener playbackListener;
    private OnBufferingListener bufferingListener;
    private OnConnectionListener connectionListener;
    private OnDownloadListener downloadListener;

    private boolean playerReady = false;
    /**
     * Static, so it holds the last state set by any instance.
     */
    private static int currentState = -1;
    /**
     * Incremented once per timestamp callback during a download and divided by the total seconds,
     * so each callback counts as one second of progress.
     */
    private volatile float progress = 0;
    /**
     * True during plain playback, false while a download runs; it starts false until a start event
     * arrives.
     */
    private volatile boolean isDownload = false;
    /**
     * Makes onCompletion fire at most once per download, whichever of onTimeStampReceive or
     * onStreamEnd gets there first.
     */
    private volatile boolean hasSentComplete = false;
    private final long frameInterval;
    /**
     * The last length value from onAudioReceive, which onVideoReceive compares against to pace
     * video.
     */
    private volatile long audioSequence;
    /**
     * Set by the 0058/0072 events. When true, timestamp callbacks also move the position during
     * playback.
     */
    private volatile boolean isSystemTimeStamp;
    /**
     * Current position, read by getCurrentPosition(). It is atomic because callbacks and the event
     * handler both write it.
     */
    private final AtomicLong timeStamp;
    private long avSync = 0;//音视频同步用

    static {
        // Loads the native code before any native method can run. The no-argument Handler binds to
        // the Looper of whichever thread first loads this class, so that thread must have one.
        System.loadLibrary("avplayer_tcp");
        handler = new CallbackHandler();
    }

    public StreamPlayer() {
        frameInterval = 45L;
        audioSequence = 0;
        isSystemTimeStamp = false;
        timeStamp = new AtomicLong();
        try {
            // playerReady gates every native call below and stays false if creation fails or
            // throws.
            playerReady = playerNew();//预先准备好内存
            if (playerReady) {
                // Registered only when ready; release() unregisters under the same condition, so
                // the pair stays balanced.
                EventBus.getDefault().register(this);
                Dbug.i(TAG, "Create AVPlayerTCP success.");
            } else {
                Dbug.e(TAG, "Create AVPlayerTCP fail.");
            }
        } catch (AVPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Math.round on the scaled value, then divides back. For example, 0.456 becomes 45.6, rounds
     * to 46 and returns 0.46.
     */
    private static float roundTo2Places(float val) {
        return ((float) Math.round(val * 100) / 100);
    }

    /**
     * Reacts only to a few command numbers; param[0] is logged and not used further.
     */
    @Subscribe
    public void onEvent(StateInfo stateInfo) {
        if (stateInfo == null || stateInfo.getParam().length <= 0) {
            Dbug.i(TAG, "stateInfo error.");
            return;
        }

        String param1 = stateInfo.getParam()[0];
        String cmdResult = stateInfo.getCmdNumber();
        Dbug.d(TAG, "cmdResult==" + cmdResult + ", param1=" + param1);

        switch (cmdResult) {
            case "0043":
            case "0066":
                // A start event always resets position and audio sync and defaults to playback.
                // param[4] "0" also announces START, while "1" switches to download and resets
                // progress and the completion flag. With fewer than 5 params it stays in playback
                // with no state callback.
                timeStamp.set(0);
                audioSequence = 0;
                isDownload = true;

                if (stateInfo.getParam().length >= 5 && "0".equals(stateInfo.getParam()[4])) {//默认播放回显会走这里
                    onPlayerStateChanged(PlayState.START);
                } else if (stateInfo.getParam().length >= 5 && "1".equals(stateInfo.getParam()[4])) {//点击下载会走这里
                    isDownload = false;//开始下载
                    hasSentComplete = false;//开始下载
                    progress = 0;//开始下载
                }
                break;
            case "0046":
            case "0069":
                onPlayerStateChanged(PlayState.STOP);
                break;
            case "0058":
            case "0072":
                // "0" turns system timestamps off and any other value turns them on; with fewer
                // than 2 params the flag is left unchanged.
                if (stateInfo.getParam().length >= 2) {
                    if ("0".equals(stateInfo.getParam()[1])) {
                        isSystemTimeStamp = false;
                    } else {
                        isSystemTimeStamp = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    //***********************   播放状态   *******************************/

    protected synchronized void onPlayerStateChanged(final int state) {
        // Records the state even when it is unknown, but only the five PlayState values are logged
        // and sent to the listener. The listener is checked again inside the runnable because
        // release() may clear it before the post runs.
        currentState = state;
        switch (state) {
            case PlayState.START:
                Dbug.i(TAG, "START= ");
                break;
            case PlayState.STOP:
                Dbug.i(TAG, "STOP==");
                break;
            case PlayState.PLAY:
                Dbug.i(TAG, "PLAY==");
                break;
            case PlayState.PAUSE:
                Dbug.i(TAG, "PAUSE==");
                break;
            case PlayState.COMPLETION:
                Dbug.i(TAG, "COMPLETION==");
                break;
            default:
                return;
        }
        if (playStateListener != null) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (playStateListener != null) {
                        playStateListener.onStateChanged(state);
                    }
                }
            }, this, SystemClock.uptimeMillis());
        } else {
            Dbug.i(TAG, "mOnPlayStateListener=" + playStateListener + ", mCurrentState=" + currentState);
        }
    }
    //***********************   播放状态   *******************************/

    //***********************   播放命令   *******************************/
    public boolean connect(int instance, String nIp, int nPort) {
        // Returns false without touching native code when the player was never created.
        if (playerReady) {
            return playerConnect(instance, nIp, nPort);
        }
        return playerReady;
    }

    public boolean disconnect() {
        if (playerReady) {
            return playerDisconnect();
        }
        return playerReady;
    }

    public void play() {
        if (playerReady) {
            playerSetPlay();
        }
    }

    public void pause() {
        if (playerReady) {
            playerSetPause();
        }
    }

    public boolean isPlaying() {
        if (playerReady) return playerIsPlaying();
        return playerReady;
    }

    public boolean isPaused() {
        if (playerReady) return playerIsPaused();
        return playerReady;
    }


    /**
     * Closes the thumbnail client, clears listeners and then drops pending posts. Any runnable
     * already executing sees null listeners. Returns playerDestroy()'s result, or false if the
     * player was never ready.
     */
    public boolean release() {
        closeThumbnailClient();
        playbackListener = null;
        playStateListener = null;
        connectionListener = null;
        bufferingListener = null;
        handler.removeCallbacksAndMessages(this);
        if (playerReady) {
            EventBus.getDefault().unregister(this);
            try {
                return playerDestroy();
            } catch (AVPlayerException e) {
                e.printStackTrace();
                return false;
            }
        }
        return playerReady;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        playStateListener = listener;
    }

    public void setOnPlaybackListener(OnPlaybackListener listener) {
        playbackListener = listener;
    }

    /**
     * Needs a positive index from ParseHelper for the file. A num of 1 or less forces ratio 0.
     * Playback mode 1 or 2 picks the command code, which is sent with path, offset, num, ratio and
     * index before the native thumbnail connection is opened.
     */
    public void tryToGetVideoThumbnail(String ip, int port, VideoInfo videoInfo, int num, int ratio) {
        if (videoInfo == null) {
            throw new NullPointerException("videoInfo is null");
        }

        int index = ParseHelper.getInstance().getSelectVideoIndexInTxt(videoInfo.getFilePath());
        if (index > 0) {
            if (num <= 1) ratio = 0;
            //发送缩略图请求...
            if (CommandHub.getInstance().getPlaybackMode() == 1) {
                CommandHub.getInstance().sendCommand("1", "0042"
                        , videoInfo.getFilePath(), ""+videoInfo.getTimeOffset(), ""+num, ""+ratio, ""+index);
                thumbnailClientRequestConnect(ip, port);//发起thumb请求
            } else if (CommandHub.getInstance().getPlaybackMode() == 2) {
                CommandHub.getInstance().sendCommand("1", "0065"
                        , videoInfo.getFilePath(), ""+videoInfo.getTimeOffset(), ""+num, ""+ratio, ""+index);
                thumbnailClientRequestConnect(ip, port);//发起thumb请求
            } else {
                Dbug.e(TAG, "playback mode not ready");
            }
        } else {
            Dbug.e(TAG, "Error index=" + index);
        }
    }

    /**
     * Toggles the native buffer only when its current state differs from the request.
     */
    public void openBuffer(boolean isOpen) {
        Dbug.i(TAG, "playerIsOpenBuffer=" + playerIsOpenBuffer() + ", isOpen=" + isOpen);
        if (isOpen) {//需要打开
            if (!playerIsOpenBuffer()) {
                playerToggleBuffer(1);
            }
        } else {//需要关闭
            if (playerIsOpenBuffer()) {
                playerToggleBuffer(0);
            }
        }
    }
    //***********************   缩略图命令   *******************************/
    protected boolean createThumbnailClient(String host, int port) {
        boolean ret = false;
        if (playerReady) {
            ret = thumbnailClientRequestConnect(host, port);
        }
        return ret;
    }

    protected void closeThumbnailClient() {
        if (playerReady) {
            thumbnailClientRequestClose();
        }
    }
    //***********************   缩略图命令   *******************************/

    //***********************   正放相关   *******************************/
    protected void onThumbnailReceive(byte[] data, long pos, boolean bZeroThumb) {//缩略图回传数据
        // pos is scaled by 1000, as the position field is, so 12 becomes 12000.
        if (playbackListener != null) playbackListener.onThumbnail(data, pos * 1000, bZeroThumb);
    }

    /**
     * sequence is tested as a frame type (6 takes the first branch), and length is the value
     * compared with audioSequence. Pacing happens only during playback, so downloads pass frames
     * straight through.
     */
    protected void onVideoReceive(int sequence, byte[] data, int length, long pos) {
        Dbug.i(TAG, "onVideoReceive data=" + data.length + ", sequence=" + length + ", timeStamp=" + pos +", type="+sequence);

        if (isDownload) {
            if (sequence == 6) {
                // Sleeps on the calling thread, holding up further frames for a second before
                // taking pos as the new position.
                SystemClock.sleep(1000);
                timeStamp.set(pos * 1000);
            } else {
                //视频音频同步
                avSync = audioSequence - length;
                if (avSync >= 0) {
                    if (avSync <= 15) {
                        SystemClock.sleep(49);
                    }
                } else {
                    if (avSync <= -1 && avSync >= -10) {
                        SystemClock.sleep(49);
                    } else if (avSync <= -11 && avSync >= -15) {
                        SystemClock.sleep(48);
                    }
                }
            }
        }
        if (playbackListener != null) playbackListener.onVideo(data, isDownload);//亮屏,出帧
    }

    /**
     * Audio drives both the playback position and the sync reference used by onVideoReceive.
     */
    protected void onAudioReceive(byte[] data, int length, long pos) {
        this.timeStamp.set(pos * 1000);
        audioSequence = length;
        if (playbackListener != null) playbackListener.onAudio(data, isDownload);
    }
    //***********************   正放相关   *******************************/

    //***********************   下载相关   *******************************/

    public void setOnDownloadListener(OnDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * During playback it moves the position only if system timestamps are on; during a download it
     * advances progress. Example: totalSec 200 and progress 50 give onProgress(0.25). Progress 200
     * gives 1.0, still reported as progress, and 202 gives 1.01, which fires onCompletion once.
     */
    protected void onTimeStampReceive(long pos) {
        if (isSystemTimeStamp && isDownload) {
            this.timeStamp.set(pos * 1000);
        }
        if (!isDownload) {
            progress++;
            // totalTime comes from the last VideoManager.tryToDownload(); if it is zero or less,
            // no progress is reported.
            long totalSec = VideoManager.getInstance().getTotalTime();
            if (totalSec > 0) {
                final float current = progress / totalSec;
                float toDecimalPlaces2 = roundTo2Places(current);
                if (Float.compare(toDecimalPlaces2, 1.0f) <= 0) {
                    if (downloadListener != null) {
                        downloadListener.onProgress(toDecimalPlaces2);
                    }
                }
                if (Float.compare(toDecimalPlaces2, 1.0f) == 1) {
                    if (!hasSentComplete) {
                        hasSentComplete = true;
                        if (downloadListener != null) {
                            downloadListener.onCompletion();
                        }
                    }
                }
            } else {
                Dbug.e(TAG, "total error=" + totalSec);
            }
        }
    }
    //***********************   下载相关   *******************************/

    //***********************   其他回调   *******************************/
    protected void onPlayFile(String chapter) {
        Dbug.w(TAG, "onPlayFile fileName=" + chapter);
        if (playbackListener != null) playbackListener.onPlayFile(chapter);
    }

    /**
     * Ends playback with COMPLETION, or ends a download with onCompletion unless progress already
     * sent it.
     */
    protected void onStreamEnd() {
        Dbug.w(TAG, "onStreamEnd isDownload=" + isDownload);
        if (isDownload) {//播放完成处理

            onPlayerStateChanged(PlayState.COMPLETION);
        } else if (!hasSentComplete) {//下载完成处理
            hasSentComplete = true;
            if (downloadListener != null) {
                downloadListener.onCompletion();
            }
        }
    }
    //***********************   其他回调   *******************************/


    public long getCurrentPosition() {
        // The value is the audio or timestamp pos scaled by 1000, and it is 0 after a start or
        // stop.
        return this.timeStamp.get();
    }

    /**
     * Adds nothing to Handler and is used only to post runnables tagged by instance.
     */
    private static class CallbackHandler extends Handler {
    }

    /**
     * Takes the native status codes named in the inline comments, which differ from PlayState (0
     * here is stop, while PlayState 0 is START). On stop it sends the mode's stop command, resets
     * the position and posts onDisconnected. If the mode is neither 1 nor 2, it returns without
     * resetting or notifying.
     */
    protected void onStateChanged(int state) {
        switch (state) {
            case 0://PLAYER_STATUS_STOP
                Dbug.i(TAG, "status PLAYER_STATUS_STOP sendCommand=");
                CommandHub commandHub = CommandHub.getInstance();
                if (commandHub.getPlaybackMode() == 1) {
                    commandHub.sendCommand("1", "0046", "1");//停止传流
                } else if (commandHub.getPlaybackMode() == 2) {
                    commandHub.sendCommand("1", "0069", "1");//停止传流
                } else {
                    Dbug.e(TAG, "playback is not ready.");
                    return;
                }
                timeStamp.set(0);
                if (connectionListener != null) {
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionListener != null) {
                                connectionListener.onDisconnected();//断开连接
                            }
                        }
                    }, this, SystemClock.uptimeMillis());
                }

                break;
            case 2://PLAYER_STATUS_PREPARED
                Dbug.i(TAG, "status PLAYER_STATUS_PREPARED");
                if (connectionListener != null) {
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            connectionListener.onConnected();//已连接
                        }
                    }, this, SystemClock.uptimeMillis());
                }
                break;
            case 3://PLAYER_STATUS_PAUSE
                Dbug.i(TAG, "status PLAYER_STATUS_PAUSE");
                break;
            case 4://PLAYER_STATUS_PLAYING
                Dbug.i(TAG, "status PLAYER_STATUS_PLAYING");
                break;
            case 5://PLAYER_STATUS_ERROR
                if (connectionListener != null) {
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionListener != null) {
                                connectionListener.onError();//连接错误
                            }
                        }
                    }, this, SystemClock.uptimeMillis());
                }
                break;
            default:
                break;
        }
    }

    protected void onBufferChanged(boolean isBuffering, float bufferingProgress) {
        if (bufferingListener != null) {
            bufferingListener.onBuffering(isBuffering);
        }
    }

    public void setOnBufferListener(OnBufferingListener listener) {
        this.bufferingListener = listener;
    }

    public void setOnConnectionListener(OnConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Modes 1 and 2 select which command codes the player and VideoManager send.
     */
    public int getPlaybackMode() {
        return CommandHub.getInstance().getPlaybackMode();
    }

    /**
     * Values for onPlayerStateChanged and OnPlayStateListener; any other value is recorded but not
     * reported.
     */
    public static class PlayState {
        public static final int START = 0;
        public static final int STOP = 1;
        public static final int PLAY = 2;
        public static final int PAUSE = 3;
        public static final int COMPLETION = 4;
    }
}
