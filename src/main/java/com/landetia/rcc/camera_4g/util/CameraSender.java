/*
 * Sends commands to the recorder: JSON commands over DvrManager's control socket (new protocol), or
 * an http GET of a Config.cgi url (old protocol) whose answer goes to a ResponseListener on the UI
 * thread (null when the device did not answer).
 */
package com.landetia.rcc.camera_4g.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton with one worker thread, so http commands go out one at a time in the order they were
 * sent.
 */
public class CameraSender {
    private static final String TAG = "CameraSender";
    private static CameraSender instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ResponseListener {
        void onResponse(String responseString);
    }

    /**
     * Same lazy creation as getInstance, for callers that want the sender made early.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new CameraSender();
        }
    }

    public static synchronized CameraSender getInstance() {
        if (instance == null) {
            instance = new CameraSender();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            // shutdownNow interrupts a running request and drops queued ones; the next getInstance
            // builds a fresh sender with a new thread.
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    /**
     * The result is whatever DvrManager's send returns; no http is used on this path.
     */
    public boolean send(String command) {
        Log.i(TAG, "send " + command);
        return DvrManager.getInstance().send(command);
    }

    public void send(final String url, final ResponseListener listener) {
        executor.execute(() -> {
            String result = get(url);
            if (listener != null) {
                // The listener always runs on the main thread, with null when the request failed.
                handler.post(() -> listener.onResponse(result));
            }
        });
    }

    static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 3 s to connect and 5 s between reads; a timeout ends in the catch and
            // yields null.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop; the body is decoded as UTF-8
            // at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "no answer from " + url + ": " + e);
            return null;
        } finally {
            // Disconnect runs on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
