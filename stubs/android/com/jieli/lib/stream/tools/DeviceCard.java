// Not a class of the Jieli SDK: the network side of the "168" dashcam stand-in (CommandHub is its command link).
// The device's SD card, a temporary folder holding DCIMA/, with the videos the device recorded, and what the device
// serves on its own address: HTTP on port 8080 (its version file vermatch.txt, the video list file that its 0041
// answer names, and the card's other files), FTP on port 21 (Apache FtpServer; the account the app logs in with),
// where the app stores its sorted list vf_order.txt, and the playback link on port 2223, where it streams a video
// file's bytes to the player, one frame and time stamp per second of video. The stand-in camera sees nothing: each
// second of a video it records is a line naming the video and the second.
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.util.Dbug;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class DeviceCard {
    private static final String TAG = "DeviceCard";
    static final String LIST_FILE = "DCIMA/vf_list.txt";
    static final String FTP_USER = "FTPX", FTP_PASSWORD = "<FTP_PASSWORD>";
    private static final SimpleDateFormat NAME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private final File root;
    private final Set<String> servedHosts = new HashSet<>();
    /** The videos on the card by start time (their name): {seconds, locked 0/1}. */
    private final Map<String, int[]> videos = new TreeMap<>();
    private long recordingSince;
    /** The player connected to the playback link, the latest one. */
    private volatile Socket player;

    DeviceCard() {
        try {
            root = Files.createTempDirectory("dashcam168").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new File(root, "DCIMA").mkdirs();
        long now = now();
        record(NAME.format(new Date(now - 3 * 3600_000L)), 60, 0);
        record(NAME.format(new Date(now - 2 * 3600_000L)), 60, 0);
        record(NAME.format(new Date(now - 26 * 3600_000L)), 60, 1);
    }

    private void record(String name, int seconds, int locked) {
        StringBuilder frames = new StringBuilder();
        for (int second = 0; second < seconds; second++) {
            frames.append(name).append(' ').append(second).append('\n');
        }
        try {
            Files.write(video(name).toPath(), frames.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        videos.put(name, new int[]{seconds, locked});
    }

    private File video(String name) {
        return new File(root, "DCIMA/" + name + ".avi");
    }

    /** Starts the servers on the device's address, once; an address that isn't this machine's serves nothing. */
    synchronized void serve(final String host, final String firmwareVersion) {
        if (servedHosts.contains(host)) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(host, 8080), 0);
            http.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
                byte[] body = read(path, firmwareVersion);
                exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            http.start();

            FtpServerFactory ftp = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress(host);
            listener.setPort(21);
            ftp.addListener("default", listener.createListener());
            BaseUser user = new BaseUser();
            user.setName(FTP_USER);
            user.setPassword(FTP_PASSWORD);
            user.setHomeDirectory(root.getPath());
            user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            ftp.getUserManager().save(user);
            FtpServer server = ftp.createServer();
            server.start();

            final ServerSocket playback = new ServerSocket(2223, 1, InetAddress.getByName(host));
            Thread link = new Thread(() -> {
                while (true) {
                    try {
                        player = playback.accept();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "dashcam168-playback");
            link.setDaemon(true);
            link.start();
            servedHosts.add(host);
            Dbug.i(TAG, "serving on " + host + ": http 8080, ftp 21, playback 2223, card " + root);
        } catch (Exception e) {
            Dbug.w(TAG, "cannot serve on " + host + ": " + e);
        }
    }

    private synchronized byte[] read(String path, String firmwareVersion) throws IOException {
        String text = null;
        try {
            if ("vermatch.txt".equals(path)) {
                text = new JSONObject().put("product_type", "168CarDVR").put("firmware_version", firmwareVersion)
                        .put("match_app_type", new JSONArray().put("CarGuard"))
                        .put("match_android_version", new JSONArray().put("1.0")).toString();
            } else if (LIST_FILE.equals(path)) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, int[]> video : videos.entrySet()) {
                    list.put(new JSONObject().put("f", "/DCIMA/" + video.getKey() + ".avi").put("t", video.getKey())
                            .put("d", String.valueOf(video.getValue()[0])).put("y", video.getValue()[1]).put("r", 30));
                }
                text = new JSONObject().put("file_list", list).toString();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (text != null) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        File file = new File(root, path);
        return file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath()) ? Files.readAllBytes(file.toPath()) : null;
    }

    /** The device's own clock (Robolectric's clock, which instrumented code reads, is the phone's). */
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    synchronized void startRecording() {
        recordingSince = now();
    }

    /** Recording ends into a video on the card. */
    synchronized void stopRecording() {
        if (recordingSince > 0) {
            int seconds = (int) Math.max(1, (now() - recordingSince) / 1000);
            record(NAME.format(new Date(recordingSince)), seconds, 0);
            recordingSince = 0;
        }
    }

    /**
     * Streams a video file (its path in the list file) from an offset in seconds to the connected player: per second
     * the second's share of the file's bytes and the second, then -1 for the end of the stream.
     */
    synchronized void play(String path, int offset) {
        final Socket to = player;
        String name = new File(path).getName().replaceAll("\\.avi$", "");
        final int[] video = videos.get(name);
        if (to == null) {
            Dbug.w(TAG, "play " + path + ": no player connected");
            return;
        }
        final byte[] bytes;
        try {
            bytes = video != null ? Files.readAllBytes(video(name).toPath()) : new byte[0];
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new Thread(() -> {
            try {
                DataOutputStream out = new DataOutputStream(to.getOutputStream());
                for (int second = Math.max(0, offset); video != null && second < video[0]; second++) {
                    int from = (int) ((long) bytes.length * second / video[0]);
                    int until = (int) ((long) bytes.length * (second + 1) / video[0]);
                    out.writeInt(until - from);
                    out.write(bytes, from, until - from);
                    out.writeLong(second);
                }
                out.writeInt(-1);
                out.flush();
            } catch (IOException e) {
                Dbug.w(TAG, "playback link closed: " + e);
            }
        }, "dashcam168-stream").start();
    }

    /** Deletes a video by its name without extension; false when the card has none of that name. */
    synchronized boolean delete(String name) {
        video(name).delete();
        return videos.remove(name) != null;
    }

    synchronized void format() {
        videos.clear();
        File[] uploaded = new File(root, "DCIMA").listFiles();
        for (int i = 0; uploaded != null && i < uploaded.length; i++) {
            uploaded[i].delete();
        }
    }
}
