/*
 * Shows a dashcam's live video and lets the user capture photos and record clips, over two paths.
 * On Wi-Fi, startPreview opens a PreviewSocket2 WebSocket to the device. Its onOpen sends a camera
 * command through switchCamera and setCameraSeekMode. Binary frames then go either to the
 * GLMediaPlayer (new protocol) or to PreviewDecodeThread, whose bitmaps reach the UI through
 * NEW_FRAME_INCOMING. Without Wi-Fi, onPlayClick asks the server for a stream URL, and onSuccess
 * with SHOW_REALTIME_STREAM plays it while the UPDATE_TIME countdown ends the session. mSeekLock
 * guards the player, channel list, channel count and seek cookie shared between the socket thread
 * and the UI thread, and CameraHandler carries every UI update back to the handler's looper.
 */
package com.landetia.rcc.camera_4g.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adas.result.AdasConfig;
import com.adas.result.CarBox;
import com.adas.result.FcwCarInfo;
import com.adas.result.FcwResults;
import com.adas.result.LdwLine;
import com.adas.result.LdwResults;
import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.LastCameraSnapRsp;
import com.landetia.rcc.bean.RealtimePlayRsp;
import com.landetia.rcc.bean.SnapshotRsp;
import com.landetia.rcc.camera_4g.CameraHelper;
import com.landetia.rcc.camera_4g.adas.AdasResults;
import com.landetia.rcc.camera_4g.util.CameraSender;
import com.landetia.rcc.camera_4g.util.DownloadManager;
import com.landetia.rcc.camera_4g.util.DownloadTask;
import com.landetia.rcc.camera_4g.util.DvrManager;
import com.landetia.rcc.camera_4g.util.PreviewCallback;
import com.landetia.rcc.camera_4g.util.PreviewDecodeThread;
import com.landetia.rcc.util.DateUtils;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.StringUtils;
import com.landetia.rcc.util.event.CodeEvent;
import com.landetia.rcc.util.event.EventBusUtils;
import com.landetia.rcc.widget.myview.MessageDialog;
import com.squareup.picasso.Picasso;
import com.media.tool.GLMediaPlayer;
import com.media.tool.TrackCodec;
import com.media.tool.TrackPoint;
import com.media.tool.listener.MediaEventListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraView extends FrameLayout implements HttpCallback,
        MediaEventListener {

    /**
     * onInfo code whose payload bytes are decoded into a TrackPoint and forwarded to the map
     * fragment through ON_LOCATION_CHANGE.
     */
    protected static final int MEDIAPLAYER_INFO_LOCATION = 20;
    private final int STATE_STOPPED = 1;
    private final int STATE_STARTING = 1;
    private final int STATE_PLAYING = 2;
    private final int STATE_RECORDING = 3;
    private final int STATE_SEEKING = 4;
    /**
     * Recording length in milliseconds; startRecord passes mRecordDuration / 1000, so the player
     * gets 5 as its duration argument.
     */
    private final int DEFAULT_RECORD_DURATION = 5 * 1000;
    /**
     * onInfo code that finalizes the current recording through onRecorderDone and, during a server
     * stream, also stops playback and preview.
     */
    protected static final int MEDIAPLAYER_INFO_RECORDER_DONE = 31;
    private Context context;
    private View previewContainer;
    private TextView durationText;
    private ImageView recordButton, saveButton, fullscreenButton,
            previewStartButton, captureButton;
    private TextView switchCameraText;
    private PreviewSocket2 mClient;
    /**
     * Static, so one value is shared by every CameraView; takePhoto sets it to the current time in
     * milliseconds after each capture request.
     */
    public static long mLastTime;
    /**
     * Seconds a server live session may run, taken from RealtimePlayRsp.getDuration; UPDATE_TIME
     * stops the stream once currentTime reaches it.
     */
    private int liveDuration;
    private String playUrl;

    private GLMediaPlayer mediaPlayer = null;
    private PreviewDecodeThread mPreviewDecodeThread;
    protected int mRecordDuration = DEFAULT_RECORD_DURATION;
    /**
     * Guards mediaPlayer, dirs, mDvrCount and mSeekCookie, which are touched both by WebSocket
     * callbacks on the socket thread and by UI code.
     */
    private final Object mSeekLock = new Object();
    /**
     * Incremented for every command sent by setCameraSeekMode; binary frames whose leading int
     * differs are dropped, so frames queued before a channel switch never reach the player.
     */
    private int mSeekCookie = 0;
    private ImageView previewImage;
    private ProgressBar previewProgress;

    /**
     * Camera direction codes in channel order, filled by cameraDir messages or by setChannelCount;
     * the index of currDir plus one becomes videoChannelNo.
     */
    private List<String> dirs = new ArrayList<>(4);
    /**
     * Maps a direction code (F, B, L, R, I) to the label shown on switchCameraText.
     */
    private Map<String, String> carnames = new HashMap<>();
    /**
     * Direction of the channel currently shown; RTSP_PREPARED resets it to F when the socket
     * closes or fails.
     */
    private String currDir = "F";
    /**
     * Sent as appVerion inside every seek command built by setCameraSeekMode.
     */
    private int mAppVerion = 4;
    /**
     * Stays -1 until the device sends a version pair; onPrepared restarts a flagged local
     * recording only while it is still -1.
     */
    private int mDeviceVersion = -1;
    /**
     * Chooses the player's video-need-buffer value ("0" for modes 1 and 2, otherwise "1"), whether
     * onPrepared mutes audio, and which front-camera packets onMessage skips.
     */
    private int mSeekMode = 1;
    private boolean fullscreen = false;
    private TextView recordingIndicator;
    private final CameraHandler handler = new CameraHandler(this);
    private boolean mIsPlaying = false;
    /**
     * Path of the recording in progress, always ending in ".tmp"; null when nothing is being
     * recorded, which makes stopLocalRecord and discardLocalRecord do nothing.
     */
    private String mRecordFile = null;
    private boolean mIsLocalRecord = false;
    /**
     * Seconds counter shared by the local recording timer (UPDATE_RECORDING) and the live stream
     * timer (UPDATE_TIME); each start path resets it to 0.
     */
    private int currentTime = 0;
    /**
     * True while a server stream is playing; it makes onPrepared start a recording and changes
     * what stopPlayback and onSwitchClick do.
     */
    private boolean mIsStreamRecord = false;
    private MapTrackFragment mapTrackFragment;
    /**
     * Remains -1 until setDeviceId, and is sent with every server request.
     */
    private int deviceId = -1;
    /**
     * One-based channel number: switchChannel and switchCamera set it to the index in dirs plus
     * one.
     */
    private int videoChannelNo = 1;
    private MessageDialog loadingDialog;
    private boolean switchCamera2 = false;
    /**
     * Whether this view is the active one; startPreview, onSuccess and onFailure return early
     * while it is false.
     */
    private boolean current = false;
    private TextView wifiModeText;

    /**
     * Holds the view through a WeakReference so queued messages do not keep a detached view alive,
     * and dispatches each message to onHandlerMessage on the looper of the thread that built the
     * view.
     */
    private static final class CameraHandler extends Handler {

        static final int NEW_FRAME_INCOMING = 1000;
        /**
         * Sent from both onClose and onError of the socket; its handler resets the channel count,
         * direction list and device version.
         */
        static final int RTSP_PREPARED = 1003;
        static final int STREAM_OPENED = 1004;
        static final int EXIT_FULLSCREEN = 1007;
        static final int PLAYER_VERSION = 1009;
        static final int ON_LOCATION_CHANGE = 1011;
        static final int ON_DEVICE_TIMEOUT = 1012;
        static final int UPDATE_RECORDING = 1013;
        static final int UPDATE_TIME = 2000;
        static final int SHOW_REALTIME_STREAM = 2001;
        /**
         * Sent by downloadListener; the listener removes any pending copy first, so a burst of
         * completions shows one toast.
         */
        static final int DOWNLOAD_SUCCESS = 3001;
        static final int DOWNLOAD_FAILURE = 3002;

        private final WeakReference<CameraView> mReference;

        public CameraHandler(CameraView cameraView) {
            mReference = new WeakReference<>(cameraView);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraView cameraView = mReference.get();
            if (cameraView != null)
                cameraView.onHandlerMessage(msg);
        }
    }

    /**
     * Inflates the layout, binds every control and its click handler, fills carnames and starts
     * the decode thread; all three constructors call it, so each instance owns one decode thread.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_4g_camera, this);
        }
        previewContainer = findViewById(R.id.preview_container);
        previewContainer.setOnClickListener(this::onPreviewClick);
        wifiModeText = (TextView) findViewById(R.id.tv_wifi_mode);
        saveButton = (ImageView) findViewById(R.id.control_save);
        saveButton.setOnClickListener(this::onSaveClick);
        fullscreenButton = (ImageView) findViewById(R.id.btn_fullscreen);
        fullscreenButton.setOnClickListener(this::onFullscreenClick);
        durationText = (TextView) findViewById(R.id.control_record_duration);
        mediaPlayer = (GLMediaPlayer) findViewById(R.id.preview_surface);
        previewStartButton = (ImageView) findViewById(R.id.preview_start);
        previewStartButton.setOnClickListener(this::onPlayClick);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        previewProgress = (ProgressBar) findViewById(R.id.preview_progressbar);
        recordingIndicator = (TextView) findViewById(R.id.view_recording);
        captureButton = (ImageView) findViewById(R.id.control_capture);
        captureButton.setOnClickListener(this::onCaptureClick);
        recordButton = (ImageView) findViewById(R.id.control_record);
        recordButton.setOnClickListener(this::onRecordClick);
        switchCameraText = (TextView) findViewById(R.id.switch_camera);
        switchCameraText.setVisibility(GONE);
        // 多路设备, 初始化通道名
        switchCameraText.setText(carnames.get(currDir));
        switchCameraText.setOnClickListener(this::onSwitchClick);
        // 设置通道名
        carnames.put("F", context.getString(R.string.camera_front));
        carnames.put("B", context.getString(R.string.camera_back));
        carnames.put("L", context.getString(R.string.camera_left));
        carnames.put("R", context.getString(R.string.camera_right));
        carnames.put("I", context.getString(R.string.camera_inside));

        // The decode thread keeps at most 5 queued frames and is started here once; release is the
        // only place that quits it.
        mPreviewDecodeThread = new PreviewDecodeThread("preview decode");
        mPreviewDecodeThread.setDecodePriority(1);
        mPreviewDecodeThread.setQueueSize(5);
        mPreviewDecodeThread.start();
    }

    private void onPreviewClick(View v) {
        Logger.info("Car_CameraView", "点击了预览容器.....");
    }

    /**
     * Stops the server stream and the socket preview, then onRecorderDone finalizes the recording
     * if one is flagged, so the ".tmp" file is renamed rather than lost.
     */
    private void onSaveClick(View v) {
        stopPlayback();
        stopPreview();
        onRecorderDone();
    }

    private void onFullscreenClick(View v) {
        // Only posts event code 86 on the event bus; this view changes its own layout only when
        // setFullscreen is called.
        EventBusUtils.postEvent(new CodeEvent<Object>(86, null));
    }

    /**
     * On Wi-Fi it starts the local WebSocket preview; otherwise it requests a stream URL, and the
     * answer comes back to onSuccess or onFailure under the key "rtmp_url".
     */
    private void onPlayClick(View v) {
        if (DvrManager.getInstance() != null && DvrManager.getInstance().isWifiConnected()) {
            captureButton.setVisibility(View.VISIBLE);
            startPreview();
        } else {
            showLoading("正在连接设备...");
            Map<String, String> params2 = new HashMap<>();
            // The http_key entry travels with the request and comes back in the callback params,
            // where onSuccess and onFailure switch on it.
            params2.put("http_key", "rtmp_url");
            ApiManagerHolder.getApiManager().requestRealtimePlay(deviceId, params2, this);
        }
    }

    /**
     * On Wi-Fi it asks the device to take a photo; otherwise the server snapshot request is
     * answered in onSuccess, which downloads the image.
     */
    private void onCaptureClick(View v) {
        if (DvrManager.getInstance() != null && DvrManager.getInstance().isWifiConnected()) {
            takePhoto();
        } else {
            showLoading("正在抓拍...");
            Map<String, String> params2 = new HashMap<>();
            params2.put("http_key", "snapshot");
            ApiManagerHolder.getApiManager().requestSnapshot(deviceId, params2, this);
        }
    }

    /**
     * Toggles local recording: the first tap starts a clip and the next one finalizes it;
     * recording is only offered on Wi-Fi.
     */
    private void onRecordClick(View v) {
        if (DvrManager.getInstance().isWifiConnected()) {
            if (mIsLocalRecord)
                onRecorderDone();
            else
                startRecord();
        } else {
            Toast.makeText(context, "请先使用wifi连接行车记录仪", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On Wi-Fi it cycles the device camera over the socket; without Wi-Fi it switches only while a
     * server stream is playing.
     */
    private void onSwitchClick(View v) {
        if (DvrManager.getInstance() != null && DvrManager.getInstance().isWifiConnected()) {
            switchCamera(true);
        } else if (mIsStreamRecord) {
            switchChannel();
        }
    }

    /**
     * Fetches the latest snapshot for this device and channel; onSuccess loads it into
     * previewImage as the idle picture.
     */
    private void getAlarmMedia() {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "alarm_media");
        ApiManagerHolder.getApiManager().requestAlarmMedia(deviceId, videoChannelNo, params, this);
    }

    public CameraView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setTrackFragment(MapTrackFragment trackFragment) {
        this.mapTrackFragment = trackFragment;
    }

    /**
     * Always restores the idle UI. When a server stream is active it also stops the player,
     * cancels the session timer and tells the server to stop through camera_control with 0, 0
     * arguments.
     */
    public void stopPlayback() {
        resetUi();

        saveButton.setVisibility(View.INVISIBLE);
        durationText.setText(R.string.default_play_time);

        if (mIsStreamRecord) {
            // stopMedia runs on a new thread that takes mSeekLock, so this method returns without
            // waiting for the player to stop.
            new Thread(() -> stopMedia()).start();

            mediaPlayer.unregisterCallback(this);

            mIsStreamRecord = false;
            handler.removeMessages(CameraHandler.UPDATE_TIME);
            final Map<String, String> params = new HashMap<>();
            params.put("http_key", "camera_control");
            ApiManagerHolder.getApiManager().requestCameraControl(
                    deviceId, 0, 0,
                    videoChannelNo, params, this);
        }
    }

    private void stopMedia() {
        synchronized (mSeekLock) {
            if (mediaPlayer != null) {
                mediaPlayer.stopRecord();

                mediaPlayer.stop();
            }
        }
    }

    /**
     * The order matters: the recording is discarded while mediaPlayer still exists, because
     * discardLocalRecord calls stopRecord. The player is nulled under mSeekLock so the socket
     * thread sees null, and the pending handler messages are cleared last.
     */
    public void release() {
        discardLocalRecord();
        mPreviewDecodeThread.quit();
        stopPlayback();
        if (mClient != null) {
            mClient.close();
            mClient = null;
        }
        synchronized (mSeekLock) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();

                mediaPlayer.unregisterCallback(this);

                mediaPlayer.destroy();

                mediaPlayer = null;
            }
        }
        mapTrackFragment = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the flag that makes onCaptureComplete schedule EXIT_FULLSCREEN 5 seconds after a
     * recording ends, and removes the container's bottom margin.
     */
    public void setFullscreen() {
        fullscreen = true;
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) previewContainer.getLayoutParams();
        layoutParams.bottomMargin = 0;
        previewContainer.setLayoutParams(layoutParams);
        fullscreenButton.setImageResource(R.drawable.btn_smallscreen);
        if (DvrManager.getInstance() != null && !DvrManager.getInstance().isWifiConnected())
            wifiModeText.setText(R.string.dvr_4g_mode);
        else
            wifiModeText.setText(R.string.dvr_4g_wifi_mode);
    }

    /**
     * Setting the id immediately requests the latest snapshot for it.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        getAlarmMedia();
    }

    public void showPreviewLoading() {
        previewProgress.setVisibility(VISIBLE);
        previewStartButton.setVisibility(GONE);
    }

    public void showRecordMode() {
        wifiModeText.setText(R.string.dvr_4g_wifi_mode);
        previewImage.setVisibility(GONE);
        recordButton.setVisibility(View.VISIBLE);
        // Starts the preview 500 ms later instead of right away; startPreview still returns early
        // unless the view is active.
        handler.postDelayed(this::startPreview, 500);
    }

    /**
     * Clears dirs under the lock because the socket thread may be adding cameraDir entries at the
     * same time.
     */
    public void resetUi() {
        if (DvrManager.getInstance() != null && !DvrManager.getInstance().isWifiConnected())
            wifiModeText.setText(R.string.dvr_4g_mode);
        previewImage.setVisibility(VISIBLE);
        previewStartButton.setVisibility(VISIBLE);
        previewProgress.setVisibility(GONE);
        recordButton.setVisibility(View.INVISIBLE);
        synchronized (mSeekLock) {
            dirs.clear();
        }
    }

    /**
     * Switches channels for a server stream: it stops the current stream and picks the next entry
     * of dirs cyclically. Example: dirs [F, B] and currDir F give currIdx 0 and dstIdx 1, so the
     * stream moves to B with videoChannelNo 2. A currDir missing from dirs leaves currIdx at
     * channelCount, so (2 + 1) % 2 picks index 1.
     */
    private void switchChannel() {
        String switchToCamera = currDir;
        // 多路视频, 切换
        if (mDvrCount != 0) {
            showLoading("正在切换...");
            stopPlayback();
            switchCamera2 = true;
            synchronized (mSeekLock) {
                // stopPlayback just cleared dirs through resetUi, so the list is rebuilt from
                // mDvrCount before the next index is computed.
                setChannelCount(mDvrCount);
                int channelCount = Math.min(mDvrCount, dirs.size());
                if (channelCount > 0) {
                    int currIdx = 0;
                    for (; currIdx < channelCount; ++currIdx) {
                        if (currDir.equals(dirs.get(currIdx)))
                            break;
                    }
                    int dstIdx = (currIdx + 1) % channelCount;
                    switchToCamera = dirs.get(dstIdx);
                    videoChannelNo = dstIdx + 1;
                    Logger.info("Car_CameraView", "switch channel liveChannelNo: " + videoChannelNo);
                }
            }
        }
        Log.d("Car_CameraView", "Switch From Camera " + currDir + " to " + switchToCamera);
        currDir = switchToCamera;

        // Posted so the label text is set on the handler's looper.
        handler.post(() -> refreshCameraLabel());
    }

    private void refreshCameraLabel() {
        if (switchCameraText != null) {
            switchCameraText.setText(carnames.get(currDir));
        }
    }

    /**
     * With isSwitch true it advances to the next direction, using the same cyclic index as
     * switchChannel. With false, as called from onOpen, it resends the current direction. Either
     * way it sends "seekmode:1,cameraDir:X", which restarts the player.
     */
    public void switchCamera(boolean isSwitch) {
        String switchToCamera = currDir;
        // 多路视频, 切换
        if (isSwitch && mDvrCount != 0) {
            synchronized (mSeekLock) {
                int channelCount = Math.min(mDvrCount, dirs.size());
                if (channelCount > 0) {
                    int currIdx = 0;
                    for (; currIdx < channelCount; ++currIdx) {
                        if (currDir.equals(dirs.get(currIdx)))
                            break;
                    }
                    int dstIdx = (currIdx + 1) % channelCount;
                    switchToCamera = dirs.get(dstIdx);
                    videoChannelNo = dstIdx + 1;
                    Logger.info("Car_CameraView", "switch channel liveChannelNo: " + videoChannelNo);
                }
            }
        }
        Log.d("Car_CameraView", "Switch From Camera " + currDir + " to " + switchToCamera);
        currDir = switchToCamera;

        String params = "seekmode:" + 1 + ",cameraDir:" + currDir;
        mSeekMode = 1;
        setCameraSeekMode(params);
        handler.post(() -> updateCameraLabel());
    }

    private void updateCameraLabel() {
        if (switchCameraText != null) {
            switchCameraText.setText(carnames.get(currDir));
        }
    }

    /**
     * Under the lock it advances the cookie, drops queued preview frames and restarts the player
     * before the command goes out. Example: cookie 2, version 4 and direction B send
     * "{seekcookie:3,appVerion:4,seekmode:1,cameraDir:B}". If the socket is not open, nothing is
     * sent, but the cookie has still advanced, so frames tagged 2 are now dropped.
     */
    private void setCameraSeekMode(String param) {
        String param2;
        synchronized (mSeekLock) {
            param2 = "{seekcookie:" + (++mSeekCookie) + ",appVerion:" + mAppVerion + "," + param + "}";

            mPreviewDecodeThread.clearQueue();
            startMediaPlayer();
        }
        Log.d("Car_CameraView", "setCameraSeekMode WebSocket Send command " + param2);

        if (mClient != null && mClient.isOpen()) {
            mClient.send(param2);
        }
    }

    /**
     * Restarting first calls stopLocalRecord, so any clip in progress is finalized. The callback
     * is unregistered while the source is reset and registered again after start, and mIsPlaying
     * is set only when a player exists.
     */
    private void startMediaPlayer() {
        Logger.info("Car_CameraView", "startMediaPlayer.....");
        synchronized (mSeekLock) {
            if (mediaPlayer != null) {
                stopLocalRecord();
                mediaPlayer.stop();
                mediaPlayer.unregisterCallback(this);
                mediaPlayer.setParameter("video-need-buffer", mSeekMode == 1 || mSeekMode == 2 ? "0" : "1");
                mediaPlayer.setDataSource(0L, false);
                mediaPlayer.start();

                mediaPlayer.registerCallback(this);

                mIsPlaying = true;
            } else {
                Log.e("Car_CameraView", "startMediaPlayer MediaPlayer is null");
            }
        }
    }

    /**
     * Activating on Wi-Fi shows the record button and opens the preview; deactivating closes the
     * preview on Wi-Fi and, in all cases, stops any server stream.
     */
    public void setActive(boolean active) {
        current = active;
        if (active && DvrManager.getInstance().isWifiConnected()) {
            recordButton.setVisibility(View.VISIBLE);
            startPreview();
        } else if (!active && DvrManager.getInstance().isWifiConnected()) {
            stopPreview();
        }
        if (!active) {
            stopPlayback();
        }
    }

    /**
     * Only a count above 1 adds entries, and the list always gets the two directions F and B in
     * that order.
     */
    public void setChannelCount(int count) {
        synchronized (mSeekLock) {
            mDvrCount = count;
            if (mDvrCount > 1) {
                dirs.add("F");
                dirs.add("B");
            }
        }
    }

    /**
     * Replaces any open socket. The new protocol uses the "_high" path and feeds the media player;
     * the old one uses the plain path and the bitmap decode thread. connect returns at once, and
     * onOpen or onError arrives later on the socket thread.
     */
    public void startPreview() {
        Logger.info("Car_CameraView", "开启实时视频流.....isActive: " + current);
        if (!current)
            return;
        try {
            if (mClient != null) {
                mClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uri;
        if (DvrManager.isNewProtocol()) {
            previewImage.setVisibility(GONE);
            mSeekMode = 1;
            uri = "ws://" + DvrManager.deviceIp + ":8129" + "/webcam_preview_high";
        } else {
            previewImage.setVisibility(VISIBLE);
            uri = "ws://" + DvrManager.deviceIp + ":8129" + "/webcam_preview";
        }

        android.util.Log.i("Car_CameraView", "preview uri = " + uri);
        try {
            mClient = new PreviewSocket2(new URI(uri), DvrManager.isNewProtocol());
            mClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the new protocol the player is stopped and detached here as well, finalizing any
     * recording through stopLocalRecord; with the old protocol only the socket is closed.
     */
    public void stopPreview() {
        Logger.info("Car_CameraView", "关闭实时视频流.....");
        if (mClient != null) {
            mClient.close();
            mClient = null;
        }
        if (DvrManager.isNewProtocol()) {
            synchronized (mSeekLock) {
                if (mediaPlayer != null) {
                    stopLocalRecord();
                    mediaPlayer.stop();
                    mediaPlayer.unregisterCallback(this);
                }
            }
        }
        previewImage.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        handler.removeMessages(CameraHandler.PLAYER_VERSION);
    }

    // 视频录制
    private void startRecord() {
        // Recording writes first to a ".tmp" name. Local clips are named "C<yyyyMMddHHmmss>.mp4"
        // and start the UI seconds timer and blinking indicator. Stream clips are named
        // "livestream-<yyyyMMddHHmmss>.mp4" and rely on the UPDATE_TIME timer instead.
        mIsLocalRecord = true;
        String filePath;
        if (!mIsStreamRecord) {
            filePath = CameraHelper.savePath + "/C" + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".mp4";
            recordButton.setImageResource(R.drawable.ic_4g_stop);
            currentTime = 0;
            handler.sendEmptyMessage(CameraHandler.UPDATE_RECORDING);
            stopRecordAnimation();
            startRecordAnimation();
        } else {
            filePath = CameraHelper.savePath + "/livestream-" + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".mp4";
        }
        mRecordFile = filePath + ".tmp";
        // onPrepared mutes the player in seek mode 1 outside stream mode, so it is unmuted here
        // before recording starts.
        mediaPlayer.mute(false);

        mediaPlayer.startRecord(mRecordFile, mRecordDuration / 1000, -1);

        Log.d("Car_CameraView", "startrecord mRecordFile:" + mRecordFile);
    }

    private void startRecordAnimation() {
        recordingIndicator.setVisibility(VISIBLE);
        // The indicator fades between 10% and full opacity over 1000 ms, reversing forever until
        // stopRecordAnimation clears it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        recordingIndicator.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    private void stopRecordAnimation() {
        durationText.setText(R.string.default_play_time);
        recordingIndicator.clearAnimation();
        recordingIndicator.setVisibility(GONE);
    }

    /**
     * May be reached from the player's onInfo callback off the UI thread, so finalizing is posted
     * to the handler. The flag is cleared first, so a second done event does nothing.
     */
    private void onRecorderDone() {
        Log.d("Car_CameraView", "onRecorderDone isLocalRecording: " + mIsLocalRecord);
        if (mIsLocalRecord) {
            mIsLocalRecord = false;
            handler.post(() -> onCaptureComplete());
        }
    }

    private void onCaptureComplete() {
        stopLocalRecord();
        recordButton.setImageResource(R.drawable.ic_4g_record);
        Toast.makeText(context, getContext().getResources().getText(R.string.capture_complete), Toast.LENGTH_SHORT).show();
        // In fullscreen, any pending EXIT_FULLSCREEN is replaced by one due 5 seconds from now.
        if (fullscreen) {
            handler.removeMessages(CameraHandler.EXIT_FULLSCREEN);
            handler.sendEmptyMessageDelayed(CameraHandler.EXIT_FULLSCREEN, 5 * 1000);
        }
    }

    /**
     * Finalizes by cutting the name at ".tmp". Example: "…/C<time>.mp4.tmp" is renamed to
     * "…/C<time>.mp4". It then stops the seconds timer and indicator; with no recording in
     * progress nothing happens.
     */
    private void stopLocalRecord() {
        Log.d("Car_CameraView", "stopLocalRecord mRecordFile:" + mRecordFile);
        if (mRecordFile != null) {
            mediaPlayer.stopRecord();
            mIsLocalRecord = false;
            File tmpFile = new File(mRecordFile);
            int endIndex = mRecordFile.indexOf(".tmp");
            String outputFile = mRecordFile.substring(0, endIndex);
            tmpFile.renameTo(new File(outputFile));

            mRecordFile = null;
            handler.removeMessages(CameraHandler.UPDATE_RECORDING);
            stopRecordAnimation();
        }
    }

    /**
     * Same stop as stopLocalRecord, but the ".tmp" file is deleted instead of renamed, and the
     * timer and animation are left alone.
     */
    private void discardLocalRecord() {
        if (mRecordFile != null) {
            mediaPlayer.stopRecord();
            mIsLocalRecord = false;
            File tmpFile = new File(mRecordFile);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            mRecordFile = null;
        }
    }

    /**
     * The new protocol sends the JSON {"action":"set","list":{"Camera.Take.Photo":""}} through
     * CameraSender. The old protocol requests a Config.cgi URL, and a response containing "OK" is
     * logged as success. In both cases the outcome is only logged.
     */
    private void takePhoto() {
        String url;
        if (DvrManager.isNewProtocol()) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "set");
                JSONObject list = new JSONObject();
                list.put("Camera.Take.Photo", "");
                jso.put("list", list);
                jso.toString();
                android.util.Log.i("Car_CameraView", "jso.toString() = " + jso.toString());
                CameraSender.getInstance().send(jso.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            url = "http://" + DvrManager.deviceIp + ":" + DvrManager.devicePort + "/cgi-bin/Config.cgi?action=set&property=Camera.Take.Photo";
            android.util.Log.i("Car_CameraView", "url = " + url);
            CameraSender.getInstance().send(url, new CameraSender.ResponseListener() {
                @Override
                public void onResponse(String responseString) {
                    android.util.Log.i("Car_CameraView", "result = " + responseString);

                    if (responseString != null && responseString.contains("OK")) {
                        android.util.Log.i("Car_CameraView", "take photo success");
                    } else {
                        android.util.Log.i("Car_CameraView", "take photo fail");
                    }
                }
            });
        }
        mLastTime = System.currentTimeMillis();
    }

    /**
     * Shows the point on the map fragment when one is attached; always returns 0.
     */
    public int onLocationChange(TrackPoint point) {
        Logger.debug("camera view", "onVideoLocationChange:" + point.toString());
        if (mapTrackFragment != null) {
            mapTrackFragment.showTrackPoint(point, false, false);
        }
        return 0;
    }

    @Override
    public void onCompletion() {
    }

    /**
     * Player callbacks may arrive off the UI thread, so the decoded location is passed to the
     * handler instead of being shown directly.
     */
    @Override
    public void onInfo(int what, int arg1, int arg2, Object bytes) {
        switch (what) {
            case MEDIAPLAYER_INFO_LOCATION:
                Log.i("Car_CameraView", "onInfo MEDIAPLAYER_INFO_LOCATION");
                if (bytes != null) {
                    byte[] data = (byte[]) bytes;
                    TrackPoint point = TrackCodec.decodeLocation(data);
                    Message message = handler.obtainMessage(CameraHandler.ON_LOCATION_CHANGE, point);
                    handler.sendMessage(message);
                }
                break;
            case MEDIAPLAYER_INFO_RECORDER_DONE:
                Log.i("Car_CameraView", "onInfo MEDIAPLAYER_INFO_RECORDER_DONE");
                onRecorderDone();
                if (mIsStreamRecord) {
                    stopPlayback();
                    stopPreview();
                }
                break;
        }
    }

    @Override
    public void onPrepared() {
        // Each server stream session is recorded from the moment it is prepared, and the session
        // timer starts from zero messages pending. When the session ends, the UPDATE_TIME branch
        // asks whether to keep the clip.
        if (mIsStreamRecord) {
            handler.sendEmptyMessage(CameraHandler.STREAM_OPENED);
            handler.removeMessages(CameraHandler.UPDATE_TIME);
            handler.sendEmptyMessage(CameraHandler.UPDATE_TIME);

            Logger.info("Car_CameraView", "onMediaPrepared   mDeviceVersion: " + mDeviceVersion
                    + "...isLocalRecording: " + mIsLocalRecord);
            startRecord();
        } else if (mDeviceVersion == -1 && mIsLocalRecord) {
            startRecord();
        }

        if (mSeekMode == 1 && !mIsStreamRecord)
            mediaPlayer.mute(true);
    }

    @Override
    public void onSeekResult(boolean isSuccess, int code) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onClick() {
        Logger.info("Car_CameraView", "onMediaPrepared   onClick ");
    }

    /**
     * Runs on the handler's looper and is the only place that changes views in response to socket,
     * player and download events.
     */
    private void onHandlerMessage(Message msg) {
        if (msg.what == CameraHandler.RTSP_PREPARED) {
            if (DvrManager.getDeviceInfo() != null) {
                previewStartButton.setVisibility(VISIBLE);
            } else {
                previewStartButton.setVisibility(INVISIBLE);
            }
            switchCameraText.setVisibility(GONE);
            stopRecordAnimation();
            // The channel state is reset under the lock because the socket thread writes the same
            // fields in onMessage.
            synchronized (mSeekLock) {
                mDvrCount = 0;
                currDir = "F";
                dirs.clear();
            }
            mDeviceVersion = -1;
        } else if (msg.what == CameraHandler.STREAM_OPENED) {
            previewStartButton.setVisibility(INVISIBLE);
            previewProgress.setVisibility(INVISIBLE);
            previewImage.setVisibility(GONE);
            // The channel label is shown only when the device reports more than one camera.
            if (mDvrCount > 1) {
                switchCameraText.setText(carnames.get(currDir));
                switchCameraText.setVisibility(VISIBLE);
            }
        } else if (msg.what == CameraHandler.NEW_FRAME_INCOMING) {
            // Shows the most recent bitmap from the decode thread; onReady collapses pending
            // messages, so frames that arrive faster than this only show the latest one.
            previewImage.setImageBitmap(mPreviewDecodeThread.getBitmap());
            previewImage.setVisibility(VISIBLE);
        } else if (msg.what == CameraHandler.ON_LOCATION_CHANGE) {
            onLocationChange((TrackPoint) msg.obj);
        } else if (msg.what == CameraHandler.ON_DEVICE_TIMEOUT) {
            previewStartButton.setVisibility(INVISIBLE);
        } else if (msg.what == CameraHandler.UPDATE_RECORDING) {
            // Counts up once per second. Example: currentTime 75 is formatted with 1 and 15 as its
            // minute and second arguments. The message keeps rescheduling itself until
            // stopLocalRecord removes it.
            currentTime++;
            durationText.setText(context.getString(R.string.record_format, currentTime / 60, currentTime % 60));
            handler.sendEmptyMessageDelayed(CameraHandler.UPDATE_RECORDING, 1000);
        } else if (msg.what == CameraHandler.UPDATE_TIME) {
            saveButton.setVisibility(VISIBLE);
            currentTime++;
            durationText.setText(context.getString(R.string.record_format, currentTime / 60, currentTime % 60));
            // The countdown stops after liveDuration ticks. Example: liveDuration 90 stops after
            // 90 seconds, and the prompt shows 1 minute 30 seconds; for 45 it shows only seconds.
            if (currentTime < liveDuration) {
                handler.sendEmptyMessageDelayed(CameraHandler.UPDATE_TIME, 1000);
            } else {
                stopPlayback();
                stopPreview();
                // A recorded session is kept or thrown away by the user: confirm renames it
                // through onRecorderDone, and cancel deletes it through discardLocalRecord.
                if (mIsLocalRecord) {
                    int minute = liveDuration / 60;
                    int second = liveDuration % 60;
                    String tip = String.format("单次直播时长为%1s左右，是否保存该段视频？",
                            minute > 0 ? minute + "分" + second + "秒" : second + "秒");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示").setMessage(tip)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                onRecordConfirm(dialog, which);
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                onRecordCancel(dialog, which);
                            });
                    builder.show();
                }
            }
        } else if (msg.what == CameraHandler.SHOW_REALTIME_STREAM) {
            // The callback is registered again before the new source starts, so onPrepared sees
            // mIsStreamRecord set just below. dirs is refilled from mDvrCount so switchChannel has
            // directions to cycle.
            mediaPlayer.unregisterCallback(this);
            showPreviewLoading();
            mediaPlayer.registerCallback(this);
            mediaPlayer.setDataSource(playUrl, true);
            mediaPlayer.start();

            mIsStreamRecord = true;
            recordButton.setVisibility(INVISIBLE);
            setChannelCount(mDvrCount);
        } else if (msg.what == CameraHandler.DOWNLOAD_SUCCESS) {
            Toast.makeText(context, context.getString(R.string.tip_download_success), Toast.LENGTH_SHORT).show();
        } else if (msg.what == CameraHandler.DOWNLOAD_FAILURE) {
            Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void onRecordConfirm(DialogInterface dialog, int which) {
        onRecorderDone();
    }

    private void onRecordCancel(DialogInterface dialog, int which) {
        discardLocalRecord();
    }

    /**
     * The WebSocket client for the device preview. Its callbacks run on the socket thread, so UI
     * changes go through the handler, and shared state is touched only under mSeekLock.
     */
    class PreviewSocket2 extends WebSocketClient {

        boolean useMediaPlayer;

        public PreviewSocket2(URI uri, boolean useMediaPlayer) {
            super(uri);
            this.useMediaPlayer = useMediaPlayer;
        }

        @Override
        public void onOpen(ServerHandshake arg0) {
            Log.i("Car_CameraView", "onOpen");
            // Shows the stream UI, then sends the initial command for the current direction; that
            // command also restarts the player with a fresh cookie.
            handler.sendEmptyMessage(CameraHandler.STREAM_OPENED);
            switchCamera(false);
        }

        @Override
        public void onMessage(String arg0) {
            synchronized (mSeekLock) {
                // The first four characters are skipped, and the rest is read as comma-separated
                // key:value pairs. Example: "cameraNum:2,cameraDir:F,cameraDir:B" sets mDvrCount
                // to 2 and dirs to [F, B].
                String command = arg0.substring(4);
                Log.i("Car_CameraView", "onMessage command:" + command);

                String[] params = command.split(",");
                for (String param : params) {
                    String[] pair = param.split(":");
                    if (pair[0].contains("seekmode")) {
                        int readSeekMode = Integer.parseInt(pair[1]);

                    } else if (pair[0].contains("seekError")) {
                        int seekError = Integer.parseInt(pair[1]);
                    } else if (pair[0].contains("cameraNum")) {
                        // A cameraNum pair clears dirs, so the cameraDir pairs that follow in the
                        // same message rebuild the list in order.
                        mDvrCount = Integer.parseInt(pair[1]);
                        dirs.clear();
                        handler.sendEmptyMessage(CameraHandler.STREAM_OPENED);
                    } else if (pair[0].contains("cameraDir")) {
                        dirs.add(pair[1]);
                    } else if (pair[0].contains("cameraWidth")) {
                        int readcameraWidth = Integer.parseInt(pair[1]);

                    } else if (pair[0].contains("cameraHeight")) {
                        int readcameraHeight = Integer.parseInt(pair[1]);

                    } else if (pair[0].contains("cameraCur")) {

                    } else if (pair[0].contains("cameraComment")) {

                    } else if (pair[0].contains("version")) {
                        mDeviceVersion = Integer.parseInt(pair[1]);
                    }
                }
            }
            try {
                // The same text is also tried as JSON; text that is not JSON ends in the ignored
                // JSONException. ADAS results are built only when "f" is non-empty and "adasinfo"
                // exists, and they are only logged.
                JSONObject jso = new JSONObject(arg0.substring(4));
                String f = jso.optString("f");
                if (f != null && f.length() > 0) {
                    JSONObject adasinfo = jso.optJSONObject("adasinfo");
                    if (adasinfo != null) {
                        AdasResults adasResults = new AdasResults();
                        if (adasinfo.optJSONObject("config") != null) {
                            JSONObject configjso = adasinfo.getJSONObject("config");
                            AdasConfig config = new AdasConfig();
                            config.setX(configjso.optInt("x"));
                            config.setY(configjso.optInt("y"));
                            config.setCr(configjso.optInt("cr"));
                            adasResults.setConfig(config);
                            Log.d("Car_CameraView", "" + config);
                        }

                        //ldw
                        if (adasinfo.optJSONObject("ldw") != null) {
                            JSONObject ldw = adasinfo.getJSONObject("ldw");
                            LdwResults ldwResult = new LdwResults();
                            LdwLine leftLine = new LdwLine();
                            leftLine.setPoints(new Point[]{new Point(), new Point()});
                            ldwResult.setLeftLane(leftLine);
                            LdwLine rightLine = new LdwLine();
                            rightLine.setPoints(new Point[]{new Point(), new Point()});
                            ldwResult.setRightLane(rightLine);
                            ldwResult.getLeftLane().setCr(ldw.optInt("lcr"));
                            ldwResult.getRightLane().setCr(ldw.optInt("rcr"));
                            ldwResult.setLdwState(ldw.optInt("st"));
                            ldwResult.getLeftLane().getPoints()[0].x = ldw.optInt("l0x");
                            ldwResult.getLeftLane().getPoints()[0].y = ldw.optInt("l0y");
                            ldwResult.getLeftLane().getPoints()[1].x = ldw.optInt("l1x");
                            ldwResult.getLeftLane().getPoints()[1].y = ldw.optInt("l1y");
                            ldwResult.getRightLane().getPoints()[0].x = ldw.optInt("r0x");
                            ldwResult.getRightLane().getPoints()[0].y = ldw.optInt("r0y");
                            ldwResult.getRightLane().getPoints()[1].x = ldw.optInt("r1x");
                            ldwResult.getRightLane().getPoints()[1].y = ldw.optInt("r1y");
                            adasResults.setLdwResults(ldwResult);
                            Log.d("Car_CameraView", "" + ldwResult);
                        }

                        //fcw
                        if (adasinfo.optJSONObject("fcw") != null) {
                            JSONObject fcw = adasinfo.getJSONObject("fcw");
                            FcwResults fcwResult = new FcwResults();
                            fcwResult.setCarState(fcw.optInt("fcws"));
                            fcwResult.setCarNum(fcw.optInt("fcwn"));
                            JSONArray carinfo = fcw.optJSONArray("carinfo");
                            int carCount = carinfo != null ? carinfo.length() : 0;
                            // The array length is the smaller of fcwn and the carinfo length, but
                            // at least 1, so cars[0] exists for fcwy and fcwh. Example: fcwn 3
                            // with 2 entries gives 2 cars; fcwn 0 gives 1 empty car.
                            int length = Math.max(1, Math.min(fcw.optInt("fcwn"), carCount));
                            FcwCarInfo[] carinfos = new FcwCarInfo[length];
                            for (int i = 0; i < length; i++) {
                                carinfos[i] = new FcwCarInfo();
                                CarBox box = new CarBox();
                                carinfos[i].setCarBox(box);
                            }
                            fcwResult.setCars(carinfos);
                            // fcwy and fcwh go to the first car but are overwritten by y and h of
                            // carinfo[0] when that entry exists.
                            fcwResult.getCars()[0].getCarBox().setY(fcw.optInt("fcwy"));
                            fcwResult.getCars()[0].getCarBox().setHeight(fcw.optInt("fcwh"));
                            for (int i = 0; i < length; i++) {
                                if (carinfo != null && i < carCount) {
                                    JSONObject jso2 = (JSONObject) carinfo.get(i);
                                    fcwResult.getCars()[i].setDistance(jso2.optInt("dis"));
                                    fcwResult.getCars()[i].getCarBox().setX(jso2.optInt("x"));
                                    fcwResult.getCars()[i].getCarBox().setY(jso2.optInt("y"));
                                    fcwResult.getCars()[i].getCarBox().setWidth(jso2.optInt("w"));
                                    fcwResult.getCars()[i].getCarBox().setHeight(jso2.optInt("h"));
                                }

                            }
                            adasResults.setFcwResults(fcwResult);
                            Log.d("Car_CameraView", "" + fcwResult);
                        }
                        Log.d("Car_CameraView", adasResults + "get Adas info: " + adasinfo.toString());
                    }
                }
            } catch (JSONException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(int arg0, String arg1, boolean arg2) {
            Log.i("Car_CameraView", "onClose");
            // Closing and failing are handled the same way, by resetting channel state on the
            // handler's looper.
            handler.sendEmptyMessage(CameraHandler.RTSP_PREPARED);
        }

        @Override
        public void onError(Exception arg0) {
            Log.i("Car_CameraView", "WebSocket onError: " + arg0);
            handler.sendEmptyMessage(CameraHandler.RTSP_PREPARED);
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // New-protocol frames start with a 4-byte cookie. Frames from an older command are
            // dropped, and the rest of the backing array is copied as the packet. Front-camera
            // packets in seek modes 3 or 4 whose first byte is not 0x47 are skipped. The buffer
            // position is restored afterwards.
            if (this.useMediaPlayer) {
                synchronized (mSeekLock) {
                    int seekCookie = bytes.getInt();
                    if (seekCookie != mSeekCookie) {
                        Log.d("Car_CameraView", "skip this WebSocket Msg mSeekCookie = " + mSeekCookie + " receive seekIndex = " + seekCookie);
                        return;
                    }
                    try {
                        int p = bytes.position();
                        byte[] data = new byte[bytes.array().length - 4];
                        bytes.get(data, 0, data.length);
                        if (mediaPlayer != null && TrackCodec.isVideoPacket(data)) {
                            if (currDir.equals("F") && (mSeekMode == 3 || mSeekMode == 4)
                                    && data[0] != 0x47) {
                                Log.w("Car_CameraView", "Skip error WebSocket message data: " + data[0] + " " + data[3]);
                            } else {
                                mediaPlayer.writeBuffer(data);
                            }
                        }
                        // Location packets are decoded here and forwarded for the map in the same
                        // way as onInfo locations.
                        if (TrackCodec.isLocationPacket(data)) {
                            TrackPoint point = TrackCodec.decodeLocation(data);
                            Message message = handler.obtainMessage(CameraHandler.ON_LOCATION_CHANGE, point);
                            handler.sendMessage(message);
                        }
                        bytes.position(p);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            } else {
                // Old-protocol frames go whole to the decode thread. Its ready callback replaces
                // any pending NEW_FRAME_INCOMING with a single one.
                mPreviewDecodeThread.setCallback(new PreviewCallback() {
                    @Override
                    public void onReady() {
                        handler.removeMessages(CameraHandler.NEW_FRAME_INCOMING);
                        handler.sendEmptyMessage(CameraHandler.NEW_FRAME_INCOMING);

                    }

                    @Override
                    public void onError() {
                    }
                });
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                mPreviewDecodeThread.queueFrame(data);
            }
        }

        @Override
        public void onFragment(Framedata framedata) {
        }
    }

    /**
     * One dialog is created lazily and reused, with only its message changing between calls.
     */
    private void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(context);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Results that arrive while the view is inactive are ignored. The http_key given with the
     * request selects the branch.
     */
    @Override
    public void onSuccess(Map params, Object data) {
        if (!current)
            return;
        hideLoading();
        String key = (String) params.get("http_key");
        switch (key) {
            case "rtmp_url": {
                RealtimePlayRsp response = (RealtimePlayRsp) data;
                // A missing response or URL ends here with a toast, and no stream starts.
                if (response == null || response.getPollUrl() == null) {
                    Toast.makeText(getContext(), "视频流地址错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                playUrl = response.getPollUrl();
                liveDuration = response.getDuration();
                currentTime = 0;
                // The stream starts through the handler after playUrl and liveDuration are stored,
                // and the session timer is reset to zero.
                handler.sendEmptyMessage(CameraHandler.SHOW_REALTIME_STREAM);

                recordButton.setVisibility(INVISIBLE);
            }
            break;
            case "snapshot":
                SnapshotRsp rsp = (SnapshotRsp) data;
                Logger.info("Car_CameraView", "抓拍成功");
                // The image is downloaded only when the server returned a media URL, but the
                // success toast appears either way.
                if (rsp != null && rsp.getAlarmMedia() != null) {
                    String mediaUrl = rsp.getAlarmMedia().getMediaFileUrl();
                    if (StringUtils.isNotEmpty(mediaUrl)) {
                        downloadSnapshot(mediaUrl, rsp.getAlarmMedia().getAlarmDate());
                    }
                }
                Toast.makeText(getContext(), "抓拍成功", Toast.LENGTH_SHORT).show();
                break;
            case "alarm_media":
                String mediaUrl = ((LastCameraSnapRsp) data).getMediaFileUrl();
                if (StringUtils.isNotEmpty(mediaUrl)) {
                    // Picasso shows the default picture while loading and on error.
                    Picasso.with(context).load(mediaUrl)
                            .placeholder(R.drawable.default_news_pic_l)
                            .error(R.drawable.default_news_pic_l)
                            .into(previewImage);
                }
                break;
            case "camera_control":
                Logger.info("Car_CameraView", "关闭直播成功");
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException e) {
        if (!current)
            return;
        hideLoading();
        // The API error message is preferred, falling back to the exception message when it is
        // empty.
        String msg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        String key = (String) params.get("http_key");
        switch (key) {
            case "rtmp_url":
                Logger.error("Car_CameraView", "开启直播失败");
                // Clears stream mode so that switching and stopPlayback behave as with no server
                // stream.
                mIsStreamRecord = false;
                break;
            case "snapshot":
                Logger.error("Car_CameraView", "抓拍失败");
                break;
            case "camera_control":
                Logger.error("Car_CameraView", "关闭直播失败");
                break;
        }
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingEnd() {
    }

    // number of camera channels reported by the device
    private int mDvrCount;

    /**
     * Names the file "F" followed by createTime converted from "yyyy-MM-dd HH:mm:ss" to
     * "yyyyMMddHHmmss", plus ".jpg", saved under CameraHelper.savePath; an empty URL is skipped.
     */
    private void downloadSnapshot(String url, String createTime) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String newName = "F" + DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", createTime) + ".jpg";
        String savePath = CameraHelper.savePath;
        Logger.info("camera_view", "下载抓拍 filePath： " + newName + "....savePath : " + savePath);
        DownloadTask downloadTask = new DownloadTask(newName, downloadListener, url, savePath);
        DownloadManager.getInstance().enqueue(downloadTask);
    }

    /**
     * Completion is reported back through the handler, so the toast is shown on the handler's
     * looper; start and progress events are ignored.
     */
    private DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadStart(DownloadTask task) {

        }

        @Override
        public void onDownloadProgress(DownloadTask task, int progress) {

        }

        @Override
        public void onDownloadComplete(DownloadTask task, boolean result) {
            if (result) {
                handler.removeMessages(CameraHandler.DOWNLOAD_SUCCESS);
                handler.sendEmptyMessage(CameraHandler.DOWNLOAD_SUCCESS);
            } else {
                handler.removeMessages(CameraHandler.DOWNLOAD_FAILURE);
                handler.sendEmptyMessage(CameraHandler.DOWNLOAD_FAILURE);
            }
        }
    };
}
