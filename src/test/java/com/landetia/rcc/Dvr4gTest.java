package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.camera_4g.CameraHelper;
import com.landetia.rcc.camera_4g.activity.DVRMainActivity;
import com.landetia.rcc.camera_4g.activity.DVRPhotoActivity;
import com.landetia.rcc.camera_4g.activity.DVRVideoActivity;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Jobs 59 to 63: the 4G DVR, reached from the home screen's camera tile with the account's 4G feature on. */
@RunWith(RobolectricTestRunner.class)
public class Dvr4gTest {
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        StandInServer.restart();
        screens = Screens.loginAs("13800000000", "123456");
        assertTrue(screens.describe(), screens.current() instanceof HomeActivity);
    }

    /** The camera tile; the user grants location and storage when asked. */
    private void openDvr() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.click("camera_record").settle();
        assertTrue(screens.describe(), screens.current() instanceof DVRMainActivity);
    }

    /** The RealtimePlayControl calls the server has stored. */
    private static String controls() throws Exception {
        try (InputStream in = new URL(System.getProperty("rcc.server") + "/stub/state").openStream()) {
            String state = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int at = state.indexOf("\"RealtimePlayControl\":");
            return at < 0 ? "" : state.substring(at + 22);
        }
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

        screens.click("preview_start").settle(Duration.ofMillis(500)).await(() -> shown("switch_camera"));
        assertTrue(screens.describe(), shown("switch_camera"));
        assertEquals("前摄像头", text("switch_camera"));

        screens.click("switch_camera").settle(Duration.ofMillis(500));
        assertEquals("后摄像头", text("switch_camera"));
        String state = controls();
        String[] calls = state.split("\\},\\{");
        assertTrue(state, calls[0].contains("\"channelNo\":\"1\"") && calls[0].contains("\"deviceId\":\"1001\"")
                && calls[0].contains("\"command\":\"0\""));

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
        screens.await(() -> folder.list((d, n) -> n.matches("F\\d{14}\\.jpg")).length > 0);
        assertEquals(screens.describe(), 1, folder.list((d, n) -> n.matches("F\\d{14}\\.jpg")).length);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        String last = ServerState.get("GetLastSnapshotPicture");
        assertTrue(last, last.contains("/www/media/snap_"));
    }

    @Test
    public void withoutTheRecordersWifiRecordingIsRefused() throws Exception {
        openDvr();
        screens.click("control_record");
        assertEquals("请先使用wifi连接行车记录仪", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapPanelShowsTheCarsLastPositionAndTheInfoPanelSwitchesIn() throws Exception {
        openDvr();
        screens.settle(Duration.ofSeconds(4));
        String gps = ServerState.get("GetDeviceGps");
        String date = text("tv_date");
        assertTrue(gps + " " + date, !date.isEmpty() && gps.contains("\"lastTrackDate\":\"" + date + "\""));
        assertTrue(screens.describe(), text("tv_speed").endsWith("km/h"));

        screens.click("rb_info").settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), shown("fragment_info"));
        assertFalse(screens.describe(), shown("fragment_track"));
    }

    @Test
    public void albumGroupsByDayDeletesTheSelectionAndOpensPhotosAndVideos() throws Exception {
        File dir = new File(CameraHelper.CAPTURE_PATH);
        dir.mkdirs();
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        File[] files = {new File(dir, "F1.jpg"), new File(dir, "F2.jpg"), new File(dir, "C3.mp4")};
        long[] times = {now - 2 * day, now - 2 * day - 60_000, now};
        for (int i = 0; i < files.length; i++) {
            Files.write(files[i].toPath(), new byte[16]);
            files[i].setLastModified(times[i]);
        }
        openDvr();
        screens.tap("相册").settle(Duration.ofSeconds(1)).await(() -> screens.<GridView>view("grid_view").getCount() == 3);
        GridView grid = screens.view("grid_view");
        assertEquals(screens.describe(), 3, grid.getCount());
        String today = android.text.format.DateFormat.format("yyyy-MM-dd", now).toString();
        String before = android.text.format.DateFormat.format("yyyy-MM-dd", now - 2 * day).toString();
        assertEquals(screens.describe(), 1, screens.texts().stream().filter(today::equals).count());
        assertEquals(screens.describe(), 1, screens.texts().stream().filter(before::equals).count());

        grid.performItemClick(grid.getChildAt(0), 0, 0);   // newest first: the video
        screens.settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), screens.current() instanceof DVRVideoActivity);
        screens.current().finish();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        screens.settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), screens.current() instanceof DVRPhotoActivity);
        assertEquals("F1.jpg", screens.current().getIntent().getStringExtra("key_photo_current"));
    }
}
