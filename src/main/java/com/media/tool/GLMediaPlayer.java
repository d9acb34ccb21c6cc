/*
 * Stand-in for the recorder's GL video player view (a renderer): it keeps the player state (source,
 * parameters, playing, mute, recording), writes the stream bytes it is given into the record file,
 * reads an http(s) source itself and reports its events to the registered MediaEventListeners on
 * the main thread. It decodes and draws nothing.
 */
package com.media.tool;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.media.tool.listener.MediaEventListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the player state set by its owner and turns start, stop, recording and touch into listener
 * events. A url source with network set is read on a background thread. Its chunks go through
 * writeBuffer like bytes pushed by the owner, and are written only while a record file is open.
 * Every event goes through dispatch, which posts it to the main looper, so listeners run on the
 * main thread whichever thread raised the event. Call start after setDataSource, and call destroy
 * when done.
 */
public class GLMediaPlayer extends View {
    private static final String TAG = "GLMediaPlayer";
    public static final int MEDIAPLAYER_INFO_RECORDER_DONE = 31;

    /**
     * Copy-on-write, so a listener can register or unregister inside an event without disturbing
     * the loop delivering it.
     */
    private final List<MediaEventListener> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards recordOut, which the reader thread writes while the main thread opens and closes it.
     */
    private final Object recordLock = new Object();
    private String dataSource;
    private boolean network;
    /**
     * Volatile because the reader thread polls it to know when to stop.
     */
    private volatile boolean playing;
    private boolean muted;
    private OutputStream recordOut;
    private Thread reader;
    /**
     * Kept as one instance so that stopRecord can cancel the timer that startRecord posted.
     */
    private final Runnable recordDone = this::onRecordDone;

    public GLMediaPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public GLMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * A stream source: the data comes in through writeBuffer.
     */
    public void setDataSource(long handle, boolean network) {
        // The handle is not kept. With no url, start reports onPrepared at once and the bytes must
        // arrive through writeBuffer.
        this.dataSource = null;
        this.network = network;
    }

    public void setDataSource(String url, boolean network) {
        this.dataSource = url;
        this.network = network;
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void start() {
        playing = true;
        if (dataSource != null && network) {
            final String url = dataSource;
            reader = new Thread(() -> readStream(url), "GLMediaPlayer reader");
            reader.start();
        } else {
            dispatch(MediaEventListener::onPrepared);
        }
    }

    public void stop() {
        // onStop is reported only for a running player, so a second stop stays silent.
        boolean wasPlaying = playing;
        playing = false;
        if (reader != null) {
            // The reader checks interruption and the playing flag between reads, so it ends once
            // its current read returns.
            reader.interrupt();
            reader = null;
        }
        if (wasPlaying) {
            dispatch(MediaEventListener::onStop);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public void writeBuffer(byte[] data) {
        // Bytes are dropped while stopped, and are written only while a record file is open.
        if (!playing || data == null) {
            return;
        }
        synchronized (recordLock) {
            if (recordOut != null) {
                try {
                    recordOut.write(data);
                } catch (IOException e) {
                    Log.w(TAG, "record write failed", e);
                }
            }
        }
    }

    /**
     * Records the stream into file; after maxSeconds (when above 0) the recording ends and
     * MEDIAPLAYER_INFO_RECORDER_DONE is reported.
     */
    public void startRecord(String file, int maxSeconds, int flags) {
        // Any earlier recording is closed and its timer cancelled first. If the file cannot be
        // opened, no timer is set.
        stopRecord();
        synchronized (recordLock) {
            try {
                recordOut = new FileOutputStream(file);
            } catch (IOException e) {
                Log.w(TAG, "cannot record to " + file, e);
                return;
            }
        }
        if (maxSeconds > 0) {
            // The multiplication is done as long so that large second counts do not overflow int.
            handler.postDelayed(recordDone, maxSeconds * 1000L);
        }
    }

    public void stopRecord() {
        handler.removeCallbacks(recordDone);
        synchronized (recordLock) {
            if (recordOut != null) {
                try {
                    recordOut.close();
                } catch (IOException e) {
                    Log.w(TAG, "record close failed", e);
                }
                recordOut = null;
            }
        }
    }

    private void onRecordDone() {
        stopRecord();
        dispatch(l -> l.onInfo(MEDIAPLAYER_INFO_RECORDER_DONE, 0, 0, null));
    }

    public void registerCallback(MediaEventListener listener) {
        if (listener != null && !callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public void unregisterCallback(MediaEventListener listener) {
        callbacks.remove(listener);
    }

    /**
     * stop posts onStop, but that queued post is removed right after along with the listeners, so
     * destroy itself reports nothing.
     */
    public void destroy() {
        stopRecord();
        stop();
        callbacks.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dispatch(MediaEventListener::onClick);
        }
        return true;
    }

    private void readStream(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            dispatch(MediaEventListener::onPrepared);
            byte[] buffer = new byte[16 * 1024];
            int n;
            // Each chunk is copied into an array of its exact length because the buffer is reused
            // for the next read. read returns -1 at end of stream.
            while (playing && !Thread.currentThread().isInterrupted() && (n = in.read(buffer)) > 0) {
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                writeBuffer(data);
            }
            // An end reached while still playing counts as completion. If stop ended the loop,
            // onStop has already been reported.
            if (playing && !Thread.currentThread().isInterrupted()) {
                playing = false;
                dispatch(MediaEventListener::onCompletion);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + url + ": " + e);
            if (playing && !Thread.currentThread().isInterrupted()) {
                playing = false;
                dispatch(MediaEventListener::onStop);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private interface Event {
        void send(MediaEventListener listener);
    }

    private void dispatch(Event event) {
        // Posting keeps listener calls on the main thread even when the reader thread raises them.
        handler.post(() -> {
            for (MediaEventListener l : callbacks) {
                event.send(l);
            }
        });
    }
}
