/*
 * The link to the 4G recorder over its Wi-Fi (a device: plain stand-in). init connects to the
 * recorder at the phone's Wi-Fi gateway (the recorder's access point): first its control socket
 * ws://<ip>:8129/ (new protocol: JSON commands and answers), else its Config.cgi web interface (old
 * protocol). When nothing answers, it stays not connected. Answers of the device are handed to the
 * CameraPreviewView: status, settings, the file list to sync and the result of a photo. The
 * recorder's folders (/capture/, /lock/, /loop/) are mirrored under CameraHelper.ROOT_PATH.
 */
package com.landetia.rcc.camera_4g.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landetia.rcc.camera_4g.model.DvrFile;
import com.landetia.rcc.camera_4g.view.CameraPreviewView;
import com.media.tool.TrackCodec;
import com.media.tool.TrackPoint;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DvrManager {
    private static final String TAG = "DvrManager";
    private static final int CONTROL_PORT = 8129;
    /**
     * The connect timeout, in milliseconds, handed to the WebSocketClient constructor.
     */
    private static final int CONNECT_TIMEOUT = 3000;

    // the recorder's address on its own Wi-Fi (the gateway the phone gets from it)
    public static String deviceIp = "192.168.1.254";
    /**
     * This port is used for the old Config.cgi interface and for DownloadTask source urls; the
     * control socket uses CONTROL_PORT instead.
     */
    public static int devicePort = 80;

    /**
     * release does not clear this field, so the connection state, flags and file list survive
     * until the process ends.
     */
    private static DvrManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private CameraPreviewView previewView;
    private ControlSocket socket;
    /**
     * These flags are volatile because the socket thread and the probe thread write them while the
     * UI thread reads them.
     */
    private volatile boolean connected;
    private volatile boolean newProtocol;
    private volatile boolean settingReady;
    private volatile JSONObject deviceInfo;
    /**
     * Guarded by this object's monitor; it is filled on the main thread in dispatch and copied out
     * by getRemoteFiles.
     */
    private final List<DvrFile> remoteFiles = new ArrayList<>();

    /**
     * Only the application context is kept, which outlives the caller; connect does nothing when a
     * recorder is already connected.
     */
    public static synchronized void init(Context context, CameraPreviewView view) {
        DvrManager manager = getInstance();
        manager.context = context.getApplicationContext();
        manager.previewView = view;
        manager.connect();
    }

    public static synchronized DvrManager getInstance() {
        if (instance == null) {
            instance = new DvrManager();
        }
        return instance;
    }

    /**
     * The socket stays open, but every later answer is dropped in dispatch because the view is now
     * null.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.previewView = null;
            instance.context = null;
        }
    }

    public static boolean isConnected() {
        return instance != null && instance.connected;
    }

    public static boolean isNewProtocol() {
        return instance != null && instance.newProtocol;
    }

    public static boolean isSettingReady() {
        return instance != null && instance.settingReady;
    }

    /**
     * What the connected recorder told about itself, or null when none is connected.
     */
    public static JSONObject getDeviceInfo() {
        return instance != null && instance.connected ? instance.deviceInfo : null;
    }

    /**
     * Reads the location packets that a recorded file carries; null when it cannot be read.
     */
    public static List<TrackPoint> readTrackPoints(String filePath) {
        // The file is read in 64 KB blocks and scanned for the ASCII marker ISPG; each hit is
        // copied as a 20-byte packet and passed to TrackCodec, and only packets that decode as
        // valid points are kept.
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        List<TrackPoint> points = new ArrayList<>();
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[64 * 1024];
            byte[] packet = new byte[20];
            int read = 0;
            int n;
            while ((n = in.read(data, read, data.length - read)) > 0) {
                read += n;
                int i = 0;
                // The scan stops while fewer than 20 bytes remain, so a packet cut by the block
                // boundary is completed on the next pass; for example, with 65536 bytes read and
                // no marker, i ends at 65517.
                for (; i + packet.length <= read; i++) {
                    if (data[i] == 'I' && data[i + 1] == 'S' && data[i + 2] == 'P' && data[i + 3] == 'G') {
                        System.arraycopy(data, i, packet, 0, packet.length);
                        if (TrackCodec.isLocationPacket(packet)) {
                            TrackPoint point = TrackCodec.decodeLocation(packet);
                            if (point.isValid()) {
                                points.add(point);
                            }
                        }
                        // Together with the loop's i++, this moves i just past the 20-byte packet,
                        // so its bytes are not scanned again.
                        i += packet.length - 1;
                    }
                }
                // The unscanned tail, under 20 bytes, moves to the front of the buffer; the 19
                // bytes from the example stay and the next read fills from offset 19.
                read -= i;
                System.arraycopy(data, i, data, 0, read);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read track of " + filePath, e);
            return null;
        }
        return points;
    }

    /**
     * The recorder's files it listed last (sync_file answers with type "all").
     */
    public synchronized List<DvrFile> getRemoteFiles() {
        // Copied under the lock so the caller can iterate over it while later sync_file answers
        // change the list.
        return new ArrayList<>(remoteFiles);
    }

    public boolean isWifiConnected() {
        return connected;
    }

    /**
     * True while the phone talks to the recorder over its Wi-Fi (the server is not reachable then).
     */
    public boolean isBusy() {
        return connected;
    }

    public void disconnect() {
        // The field is cleared before closing so that onClose sees another socket than itself and
        // neither marks a drop nor starts the old-protocol probe.
        ControlSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
        setConnected(false);
    }

    /**
     * Returns false, sending nothing, when no socket exists or it is not open yet.
     */
    boolean send(String command) {
        ControlSocket s = socket;
        if (s != null && s.isOpen()) {
            s.send(command);
            return true;
        }
        return false;
    }

    private void connect() {
        // Without a context, for example after release, no Wi-Fi lookup can be made.
        if (connected || context == null) {
            return;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi != null ? wifi.getDhcpInfo() : null;
        if (dhcp != null && dhcp.gateway != 0) {
            int g = dhcp.gateway;
            // DhcpInfo stores the address with its first part in the lowest byte, so the bytes are
            // read from low to high to form the dotted text; when no gateway is known, the
            // previous deviceIp is kept.
            deviceIp = (g & 0xFF) + "." + ((g >> 8) & 0xFF) + "." + ((g >> 16) & 0xFF) + "." + ((g >> 24) & 0xFF);
        }
        Log.i(TAG, "connecting to the recorder at " + deviceIp);
        try {
            socket = new ControlSocket(new URI("ws://" + deviceIp + ":" + CONTROL_PORT + "/"));
            // The WebSocketClient connects on its own thread; a refused connection is reported
            // later through onClose, and only errors raised right here go to the catch.
            socket.connect();
        } catch (Exception e) {
            Log.w(TAG, "cannot connect: " + e);
            socket = null;
            // The probe runs on its own thread, off the caller's thread.
            new Thread(this::probeOldProtocol, "dvr probe").start();
        }
    }

    /**
     * The old recorders answer "OK" on their web interface.
     */
    private void probeOldProtocol() {
        String answer = CameraSender.get("http://" + deviceIp + ":" + devicePort
                + "/cgi-bin/Config.cgi?action=get&property=Camera.Preview.*");
        // A null answer or one without OK leaves the manager not connected, and no retry is made
        // from here.
        if (answer != null && answer.contains("OK")) {
            newProtocol = false;
            try {
                deviceInfo = new JSONObject().put("ip", deviceIp).put("protocol", "cgi");
            } catch (JSONException ignored) {
            }
            setConnected(true);
        } else {
            Log.i(TAG, "no recorder at " + deviceIp);
        }
    }

    private void setConnected(boolean value) {
        // The view is told only on a real change, while a disconnect always resets settingReady.
        boolean changed = connected != value;
        connected = value;
        if (!value) {
            settingReady = false;
        }
        if (changed) {
            handler.post(() -> {
                // The view is checked when the post runs, since release may have cleared it in
                // between.
                if (previewView == null) return;
                if (value) {
                    previewView.resumeViews();
                } else {
                    previewView.stopViews();
                }
            });
        }
    }

    private void onOpen() {
        newProtocol = true;
        try {
            deviceInfo = new JSONObject().put("ip", deviceIp).put("protocol", "ws");
        } catch (JSONException ignored) {
        }
        setConnected(true);
        // Sent right after the connection state is set; the answers come back through onMessage as
        // the get and sync_file cases of dispatch.
        send("{\"action\":\"get\"}");
        send("{\"action\":\"sync_file\"}");
    }

    /**
     * Answers: {"action":"info"|"status"|"get"|"set"|"sync_file", ...}.
     */
    private void onMessage(String message) {
        final JSONObject json;
        try {
            // Parsing happens on the socket thread; text that is not JSON is logged and dropped.
            json = new JSONObject(message);
        } catch (JSONException e) {
            Log.w(TAG, "not a JSON answer: " + message);
            return;
        }
        // Every answer is handled on the main thread, in the order it arrived, because the view
        // methods it calls belong to the UI.
        handler.post(() -> dispatch(json));
    }

    private void dispatch(JSONObject json) {
        CameraPreviewView view = previewView;
        // Without a view every answer is ignored, including info and the file list.
        if (view == null) {
            return;
        }
        String action = json.optString("action");
        switch (action) {
            case "info":
                // The whole answer replaces deviceInfo, so the ip and protocol keys set on connect
                // are lost unless the recorder sends them.
                deviceInfo = json;
                break;
            case "status":
                view.updateDeviceStatus(json.optBoolean("gps"), json.optBoolean("gpsEnabled"),
                        json.optBoolean("record"), json.optInt("status"), json.optLong("time"));
                view.setSatellites(json.optInt("satellites"));
                view.updateDeviceInfo(json.optBoolean("record"), json.optInt("interval"), json.optInt("sdcard"));
                break;
            case "get":
                readSettings(view, json.optJSONObject("list"));
                break;
            case "set": {
                JSONObject list = json.optJSONObject("list");
                // Only an answer to the photo command produces a result for the view; other set
                // answers are ignored.
                if (list != null && list.has("Camera.Take.Photo")) {
                    view.postTakePhotoResult("OK".equalsIgnoreCase(list.optString("Camera.Take.Photo")));
                }
                break;
            }
            case "sync_file": {
                List<DvrFile> files = new ArrayList<>();
                JSONArray array = json.optJSONArray("list");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        // Entries of the list that are not JSON objects are skipped.
                        files.add(new DvrFile(item.optString("dir"), item.optString("name")));
                    }
                }
                // An answer without a type counts as all and replaces the whole list; any other
                // type adds its files to the list kept so far.
                String type = json.optString("type", "all");
                synchronized (this) {
                    if (type.equals("all")) {
                        remoteFiles.clear();
                    }
                    remoteFiles.addAll(files);
                }
                // The view gets only this answer's files, not the merged list.
                view.syncFiles(json.optString("path"), type, files);
                break;
            }
            default:
                Log.i(TAG, "unhandled answer: " + json);
        }
    }

    private void readSettings(CameraPreviewView view, JSONObject list) {
        if (list == null) {
            return;
        }
        // Set by the first get answer that carries a list; setConnected clears it on disconnect.
        settingReady = true;
        Iterator<String> keys = list.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            switch (key) {
                case "mute":
                    view.setDvrMute(list.optBoolean(key));
                    break;
                case "gps":
                    view.setDvrGps(list.optBoolean(key));
                    break;
                case "volume": {
                    JSONObject v = list.optJSONObject(key);
                    if (v != null) view.setVolumeStatus(v.optInt("min"), v.optInt("max"), v.optInt("current"));
                    break;
                }
                case "gsensor":
                    view.setGsensorSensity(list.optInt(key));
                    break;
                case "gsensorLock":
                    view.setGsensorLock(list.optInt(key));
                    break;
                case "wakeup":
                    view.setGsensorWakeup(list.optInt(key));
                    break;
                case "recordTime": {
                    JSONObject t = list.optJSONObject(key);
                    if (t != null) view.setRecordTime(t.optLong("duration"), t.optLong("begin"), t.optLong("end"));
                    break;
                }
                default:
                    // Keys with no dedicated setter reach the view as their string value.
                    view.setDeviceSetting(key, list.optString(key));
            }
        }
        // Called once, after all keys have been applied.
        view.refreshSettings();
    }

    private class ControlSocket extends WebSocketClient {
        ControlSocket(URI uri) {
            // The arguments are the RFC 6455 draft, no extra headers and the CONNECT_TIMEOUT in
            // milliseconds.
            super(uri, new org.java_websocket.drafts.Draft_6455(), null, CONNECT_TIMEOUT);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            Log.i(TAG, "recorder connected at " + deviceIp);
            DvrManager.this.onOpen();
        }

        @Override
        public void onMessage(String message) {
            DvrManager.this.onMessage(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.i(TAG, "control socket closed: " + reason);
            // A socket that was replaced or closed by disconnect is no longer current and changes
            // nothing.
            if (socket == this) {
                socket = null;
                // Losing a connection made by this socket marks the recorder disconnected, while a
                // connection made by the old-protocol probe is left as it is.
                if (connected && newProtocol) {
                    setConnected(false);
                } else if (!connected) {
                    // When the socket never connected, the old web interface is tried next.
                    new Thread(DvrManager.this::probeOldProtocol, "dvr probe").start();
                }
            }
        }

        @Override
        public void onError(Exception ex) {
            // Only logged; the connection state is handled in onClose.
            Log.w(TAG, "control socket error: " + ex);
        }
    }
}
