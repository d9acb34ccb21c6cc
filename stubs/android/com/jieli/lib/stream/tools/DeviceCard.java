// Not a class of the Jieli SDK: the network side of the "168" dashcam stand-in (CommandHub is its command link).
// The device's SD card, a temporary folder holding DCIMA/, with the videos the device recorded, and what the device
// serves on its own address: HTTP on port 8080 (its version file vermatch.txt, the video list file that its 0041
// answer names, and the card's other files) and FTP on port 21 (Apache FtpServer; the account the app logs in with),
// where the app stores its sorted list vf_order.txt.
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

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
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

    DeviceCard() {
        try {
            root = Files.createTempDirectory("dashcam168").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new File(root, "DCIMA").mkdirs();
        long now = now();
        videos.put(NAME.format(new Date(now - 3 * 3600_000L)), new int[]{60, 0});
        videos.put(NAME.format(new Date(now - 2 * 3600_000L)), new int[]{60, 0});
        videos.put(NAME.format(new Date(now - 26 * 3600_000L)), new int[]{60, 1});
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
            servedHosts.add(host);
            Dbug.i(TAG, "serving on " + host + ": http 8080, ftp 21, card " + root);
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
            videos.put(NAME.format(new Date(recordingSince)), new int[]{seconds, 0});
            recordingSince = 0;
        }
    }

    /** Deletes a video by its name without extension; false when the card has none of that name. */
    synchronized boolean delete(String name) {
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
