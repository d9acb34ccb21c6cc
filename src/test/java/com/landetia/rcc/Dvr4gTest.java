/*
 * Robolectric tests of the 4G dashcam screens, which cover live view through the server's
 * RealtimePlayControl calls, snapshots saved to the phone, Wi-Fi mode talking to a recorder over
 * WebSockets, the map and info panels, and the local album. Each test logs in against a restarted
 * StandInServer and first empties the capture, lock and loop folders, because files there survive
 * between tests. The Wi-Fi tests set the phone's DHCP gateway and run a WebSocket server at that
 * address, gated by a latch so the app connects only once the screen is up. controls(), number()
 * and ServerState expose what the app sent to the server.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.landetia.rcc.camera_4g.CameraHelper;
import com.landetia.rcc.camera_4g.activity.DVRMainActivity;
import com.landetia.rcc.camera_4g.activity.DVRPhotoActivity;
import com.landetia.rcc.camera_4g.activity.DVRVideoActivity;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.DVRActivity;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Jobs 59 to 63: the 4G DVR, reached from the home screen's camera tile with the account's 4G feature on. */
@RunWith(RobolectricTestRunner.class)
public class Dvr4gTest {
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        StandInServer.restart();
        screens = Screens.loginAs("13800000000", "123456");
        // Only the files are deleted. The folders themselves remain, and a missing folder gives
        // null from listFiles, which the loop condition allows for.
        for (String path : new String[]{CameraHelper.CAPTURE_PATH, CameraHelper.LOCK_PATH, CameraHelper.LOOP_PATH}) {
            File[] left = new File(path).listFiles();   // the album's folders outlive a test
            for (int i = 0; left != null && i < left.length; i++) {
                left[i].delete();
            }
        }
    }

    /** The camera tile; the user grants location and storage when asked. */
    private void openDvr() throws Exception {
        // Permissions are granted before the tap so the screen opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.click("camera_record").settle();
        assertTrue(screens.describe(), screens.current() instanceof DVRMainActivity);
    }

    /** The RealtimePlayControl calls the server has stored. */
    private static String controls() throws Exception {
        // The server's whole recorded state is fetched as raw JSON text.
        try (InputStream in = new URL(System.getProperty("rcc.server") + "/stub/state").openStream()) {
            String state = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int at = state.indexOf("\"RealtimePlayControl\":");
            // The 22 skipped characters are the quoted key plus its colon (1+19+1+1). The rest is
            // the stored array of calls, or "" when none exist.
            return at < 0 ? "" : state.substring(at + 22);
        }
    }

    private static double number(String json, String name) {
        // Only an unquoted number made of digits and dots is captured; the assertion fails the
        // test when the field is absent.
        Matcher m = Pattern.compile("\"" + name + "\":([\\d.]+)").matcher(json);
        assertTrue(json, m.find());
        return Double.parseDouble(m.group(1));
    }

    private boolean shown(String idName) {
        return screens.view(idName).isShown();
    }

    private String text(String idName) {
        return screens.<TextView>view(idName).getText().toString();
    }

    @Test
    public void liveViewShowsTheLastSnapshotPlaysTheStreamAndSwitchesChannel() throws Exception {
        openDvr();
        ImageView preview = screens.view("preview_image");
        screens.await(() -> preview.getDrawable() instanceof BitmapDrawable);
        Drawable last = preview.getDrawable();
        assertEquals(screens.describe(), 640, last.getIntrinsicWidth());   // the server's picture, not the placeholder

        // Starting playback shows the camera switch once the stream runs, labelled with the front
        // camera.
        screens.click("preview_start").settle(Duration.ofMillis(500)).await(() -> shown("switch_camera"));
        assertTrue(screens.describe(), shown("switch_camera"));
        assertEquals("前摄像头", text("switch_camera"));

        screens.click("switch_camera").settle(Duration.ofMillis(500));
        assertEquals("后摄像头", text("switch_camera"));
        String state = controls();
        // Splitting on "},{" separates the stored calls. The first call must be the stop command
        // for channel 1 of device 1001, sent when switching cameras.
        String[] calls = state.split("\\},\\{");
        assertTrue(state, calls[0].contains("\"channelNo\":\"1\"") && calls[0].contains("\"deviceId\":\"1001\"")
                && calls[0].contains("\"command\":\"0\""));

        // Playback starts again, now on the rear camera, and is saved. That gives exactly a second
        // call, on channel 2.
        screens.click("preview_start").settle(Duration.ofMillis(500)).await(() -> shown("control_save"));
        screens.click("control_save").settle(Duration.ofMillis(500));
        state = controls();
        calls = state.split("\\},\\{");
        assertTrue(state, calls.length == 2 && calls[1].contains("\"channelNo\":\"2\""));
        assertTrue(screens.describe(), shown("preview_start"));
    }

    @Test
    public void snapshotIsTakenSavedOnThePhoneAndBecomesTheLastPicture() throws Exception {
        openDvr();
        File folder = new File(CameraHelper.savePath);
        screens.click("control_capture").settle();
        // Saved snapshots are named F plus a 14-digit timestamp; the wait runs until the download
        // writes one.
        screens.await(() -> folder.list((d, n) -> n.matches("F\\d{14}\\.jpg")).length > 0);
        assertEquals(screens.describe(), 1, folder.list((d, n) -> n.matches("F\\d{14}\\.jpg")).length);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The server's last-snapshot record now points at the new picture, so the live view's
        // preview will show it next time.
        String last = ServerState.get("GetLastSnapshotPicture");
        assertTrue(last, last.contains("/www/media/snap_"));
    }

    @Test
    public void withoutTheRecordersWifiTheScreenIsIn4gModeRefusesRecordingAndAsksBeforeLeaving() throws Exception {
        openDvr();
        // With no recorder reachable over Wi-Fi, the mode label reads 4G and local recording is
        // refused with a toast.
        assertEquals(screens.describe(), "4G模式", text("tv_wifi_mode"));
        screens.click("control_record");
        assertEquals("请先使用wifi连接行车记录仪", ShadowToast.getTextOfLatestToast());

        // Back asks for confirmation, and confirming finishes the screen.
        screens.current().onBackPressed();
        assertTrue(screens.describe(), screens.texts().contains("确定退出行车记录仪吗？"));
        screens.tap("确定");
        assertTrue(screens.current().isFinishing());
    }

    /**
     * A recorder on the phone's Wi-Fi (at the gateway the phone gets), answering as the app's stand-in link expects;
     * it takes the app's link once the screen is up (a real one is not that quick either). Given a frame, it is an old
     * recorder: it refuses the control link and sends the frame on its preview socket.
     */
    private static WebSocketServer recorder(List<String> heard, CountDownLatch screenUp, byte[] frame) {
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores the address with the first octet in the lowest byte: 127 | 0<<8 | 61<<16
        // | 1<<24.
        dhcp.gateway = 127 | 61 << 16 | 1 << 24;   // 127.0.61.1
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // The app connects to the gateway it reads from Wi-Fi, so the server must listen on that
        // same address and port 8129.
        WebSocketServer device = new WebSocketServer(new InetSocketAddress("127.0.61.1", 8129)) {
            @Override
            public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                    ClientHandshake request) throws InvalidDataException {
                try {
                    // Each handshake blocks for up to ten seconds until the test counts the latch
                    // down after the screen is open.
                    screenUp.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Resource "/" is the control link. An old recorder, the one given a frame,
                // refuses it so the app falls back to its web interface and preview socket.
                if (frame != null && request.getResourceDescriptor().equals("/")) {
                    throw new InvalidDataException(CloseFrame.REFUSE);
                }
                return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
            }

            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // The control link gets a status report at once: recording, a 3 interval, 2048 of
                // card space, GPS on and 7 satellites. Any other path is the preview socket.
                if (handshake.getResourceDescriptor().equals("/")) {
                    conn.send("{\"action\":\"status\",\"record\":true,\"interval\":3,\"sdcard\":2048,\"gps\":true,\"satellites\":7}");
                } else if (frame != null) {
                    conn.send(frame);
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                // Every message is recorded for the test's assertions, and the server replies to
                // three of them: it returns the settings on "get", confirms a photo command, and,
                // on the preview's seek request, reports two cameras.
                heard.add(message);
                if (message.equals("{\"action\":\"get\"}")) {
                    conn.send("{\"action\":\"get\",\"list\":{\"mute\":true,\"gps\":false}}");
                } else if (message.contains("Camera.Take.Photo")) {
                    conn.send("{\"action\":\"set\",\"list\":{\"Camera.Take.Photo\":\"OK\"}}");
                } else if (frame == null && message.startsWith("{seekcookie:")) {   // the preview: it tells its cameras
                    conn.send("0000cameraNum:2,cameraDir:F,cameraDir:B");
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        device.setReuseAddr(true);
        device.start();
        return device;
    }

    @Test
    public void wifiModePreviewsSwitchesCamerasTakesPhotosRecordsAndSetsTheRecorder() throws Exception {
        // The recorder's threads append while the test thread reads, so the list needs a
        // thread-safe type.
        List<String> heard = new CopyOnWriteArrayList<>();
        CountDownLatch screenUp = new CountDownLatch(1);
        WebSocketServer device = recorder(heard, screenUp, null);
        try {
            openDvr();
            // Releasing the latch only after the screen is up lets the held handshakes proceed.
            screenUp.countDown();
            // the preview starts once the link is up; the camera button shows when the device told its cameras
            screens.settle(Duration.ofSeconds(2)).await(() -> shown("switch_camera"));
            assertEquals(screens.describe(), "前摄像头", text("switch_camera"));
            // Switching cameras makes the app send a new seek request ending in cameraDir:B, with
            // seekmode 1.
            screens.click("switch_camera").await(() -> heard.stream().anyMatch(m -> m.endsWith("cameraDir:B}")));
            assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.matches("\\{seekcookie:\\d+,.*seekmode:1,cameraDir:B}")));
            assertEquals("后摄像头", text("switch_camera"));

            assertEquals("WiFi模式", text("tv_wifi_mode"));
            screens.click("control_capture").await(() -> "拍照成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
            // In Wi-Fi mode the photo is taken by the recorder and still reported to the server as
            // the last picture.
            assertTrue(ServerState.get("GetLastSnapshotPicture").contains("last_ch1.jpg"));   // the recorder took it, not the server
            // Two sync_file requests are expected around the photo.
            screens.await(() -> heard.stream().filter("{\"action\":\"sync_file\"}"::equals).count() == 2);
            assertEquals(heard.toString(), 2, heard.stream().filter("{\"action\":\"sync_file\"}"::equals).count());

            File folder = new File(CameraHelper.savePath);
            // The first press starts recording and the second ends it. The clip is then saved as C
            // plus a 14-digit timestamp with .mp4.
            screens.click("control_record").settle(Duration.ofSeconds(2));
            assertTrue(screens.describe(), shown("view_recording"));
            screens.click("control_record").settle(Duration.ofMillis(500));
            assertEquals("抓拍完成", ShadowToast.getTextOfLatestToast());
            assertEquals(1, folder.list((d, n) -> n.matches("C\\d{14}\\.mp4")).length);

            screens.click("rb_info").settle(Duration.ofMillis(500));
            // The info panel shows the link status and the satellite count from the recorder's
            // status report.
            assertTrue(screens.describe(), screens.texts().containsAll(Arrays.asList("设备状态：已连接", "卫星数：7")));
            screens.click("info_setting").settle(Duration.ofMillis(500));
            assertTrue(screens.describe(), shown("dvr_setting"));
            // The mute switch mirrors the recorder's "mute":true reply. Tapping gps sends a set
            // with the new value.
            assertTrue(screens.<CompoundButton>view("setting_mute").isChecked());
            screens.click("setting_gps");
            screens.await(() -> heard.contains("{\"action\":\"set\",\"list\":{\"gps\":true}}"));
            assertTrue(heard.toString(), heard.contains("{\"action\":\"set\",\"list\":{\"gps\":true}}"));
            // Back closes the settings panel first, and the camera view is shown again.
            screens.current().onBackPressed();   // back leaves the settings, not the screen
            assertFalse(screens.describe(), shown("dvr_setting"));
            assertTrue(screens.describe(), shown("camera_view"));
        } finally {
            // The server is stopped even when an assertion fails, so the port is free for the next
            // test.
            device.stop(1000);
        }
    }

    /** An old recorder answers "OK" on its web interface (port 80); its preview socket sends JPEG frames. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oldRecordersPreviewShowsItsFrames() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 32x24 JPEG is encoded, which needs native graphics. Its size later proves the
        // preview shows this frame.
        Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The old recorder's web interface listens on port 80 at the same gateway address. Its CGI
        // answers "OK" with a body length of exactly 2 bytes.
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.61.1", 80), 0);
        web.createContext("/cgi-bin/Config.cgi", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        web.start();
        CountDownLatch screenUp = new CountDownLatch(1);
        // The non-null frame makes recorder() act as an old device: it refuses the control link
        // and pushes this JPEG on the preview socket.
        WebSocketServer device = recorder(new ArrayList<>(), screenUp, jpeg.toByteArray());
        try {
            openDvr();
            screenUp.countDown();
            ImageView preview = screens.view("preview_image");
            screens.settle(Duration.ofSeconds(2)).await(() -> preview.isShown() && preview.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 32);
            assertTrue(screens.describe(), preview.isShown() && preview.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            assertEquals(32, shown.getWidth());
            assertEquals(24, shown.getHeight());
        } finally {
            device.stop(1000);
            web.stop(0);
        }
    }

    @Test
    public void withoutThe4gFlagTheCameraTileAsksForTheDashcamType() throws Exception {
        // The second account lacks the 4G feature, so the same tile opens the type-choice dialog
        // instead.
        screens = Screens.loginAs("13900000000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.click("camera_record").settle();
        assertTrue(screens.describe(), screens.current() instanceof DVRActivity && screens.dialog() != null);
        assertTrue(screens.describe(), screens.texts().containsAll(Arrays.asList("选择记录仪类型", "RCC-23行车记录仪")));
    }

    @Test
    public void mapPanelShowsTheCarsLastPositionAndThePhonesAndTheInfoPanelSwitchesIn() throws Exception {
        // The phone's last known fix is set before the screen opens, so "my location" has a
        // position to centre on.
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(23.1064);   // at a place the stand-in map knows an address for
        phone.setLongitude(113.3245);
        phone.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        openDvr();
        // The wait gives the GPS request time to return. The date shown must equal the car's
        // lastTrackDate in the server's reply.
        screens.settle(Duration.ofSeconds(4));
        String gps = ServerState.get("GetDeviceGps");
        String date = text("tv_date");
        assertTrue(gps + " " + date, !date.isEmpty() && gps.contains("\"lastTrackDate\":\"" + date + "\""));
        assertTrue(screens.describe(), text("tv_speed").endsWith("km/h"));

        BaiduMap map = screens.<TextureMapView>view("map_view").getMap();
        screens.click("my_location");
        // My-location centres the map on the phone's fix, and car-location on the server's
        // lastTrackLat and lastTrackLon, each to within 1e-6.
        assertEquals(23.1064, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(113.3245, map.getMapStatus().target.longitude, 1e-6);
        screens.click("car_location");
        assertEquals(number(gps, "lastTrackLat"), map.getMapStatus().target.latitude, 1e-6);
        assertEquals(number(gps, "lastTrackLon"), map.getMapStatus().target.longitude, 1e-6);

        // Switching to the info tab hides the track panel.
        screens.click("rb_info").settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), shown("fragment_info"));
        assertFalse(screens.describe(), shown("fragment_track"));
    }

    /** The day headers the album shows over its entries, scrolled through. */
    private static List<String> headers(GridView grid) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each item view is built through the adapter so items off screen are counted too.
            // Only the first entry of a day shows its date label.
            TextView date = grid.getAdapter().getView(i, null, grid).findViewById(R.id.file_date);
            if (date.getVisibility() == View.VISIBLE) {
                days.add(date.getText().toString());
            }
        }
        return days;
    }

    /** In the start's graphics mode, where pictures decode from their files as on a phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumGroupsByDayDeletesTheSelectionAndOpensPhotosAndVideos() throws Exception {
        File dir = new File(CameraHelper.CAPTURE_PATH);
        dir.mkdirs();
        // Two files are dated now and two are dated two days back, so the album should show
        // exactly two day groups.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        String[] names = {"C3.mp4", "F4.jpg", "F1.jpg", "F2.jpg"};   // newest first
        long[] times = {now, now - 60_000, now - 2 * day, now - 2 * day - 60_000};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            if (names[i].endsWith(".jpg")) {
                // Pictures are real 64x48 JPEGs that can be decoded. The clip is 16 zero bytes,
                // enough for it to be listed.
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            } else {
                Files.write(file.toPath(), new byte[16]);
            }
            file.setLastModified(times[i]);
        }
        openDvr();
        DVRMainActivity main = (DVRMainActivity) screens.current();
        screens.tap("相册").settle(Duration.ofSeconds(1)).await(() -> screens.<GridView>view("grid_view").getCount() == 4);
        GridView grid = screens.view("grid_view");
        assertEquals(screens.describe(), 4, grid.getCount());
        String today = DateFormat.format("yyyy-MM-dd", now).toString();
        String before = DateFormat.format("yyyy-MM-dd", now - 2 * day).toString();
        assertEquals(Arrays.asList(today, before), headers(grid));

        // A long press on item 2 (F1) enters selection, and a click on item 3 adds F2. Deleting
        // then removes exactly those two files.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        screens.settle(Duration.ofMillis(500));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        screens.settle(Duration.ofMillis(500));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.file_delete));
        screens.settle(Duration.ofSeconds(1)).await(() -> grid.getCount() == 2);
        assertFalse(new File(dir, "F1.jpg").exists() || new File(dir, "F2.jpg").exists());
        assertTrue(new File(dir, "F4.jpg").exists() && new File(dir, "C3.mp4").exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(screens.describe(), 2, grid.getCount());
        // With the older day emptied, only today's header remains.
        assertEquals(Arrays.asList(today), headers(grid));

        // The lock folder was emptied in logIn, so the lock tab shows its empty message. Switching
        // back reloads the two captures.
        screens.tap("加锁").settle(Duration.ofSeconds(1)).await(() -> shown("tv_no_file"));
        assertEquals(screens.describe(), "没有加锁文件", text("tv_no_file"));
        screens.tap("抓拍").settle(Duration.ofSeconds(1)).await(() -> grid.getCount() == 2);

        // Item 0 is the newest file, the clip, which opens the video player with its file URI;
        // item 1 is F4.jpg, which opens the photo viewer.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        screens.settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), screens.current() instanceof DVRVideoActivity);
        assertTrue(screens.current().getIntent().getData().getPath().endsWith("/C3.mp4"));
        screens.current().finish();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        screens.settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), screens.current() instanceof DVRPhotoActivity);
        assertEquals("F4.jpg", screens.current().getIntent().getStringExtra("key_photo_current"));
        // The viewer decodes the file itself, so it shows the full 64x48 picture.
        Bitmap shown = ((BitmapDrawable) screens.<ImageView>view("image_view").getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());
        assertFalse(new File(dir, "F1.jpg").exists() || new File(dir, "F2.jpg").exists());   // gone for good
    }
}
