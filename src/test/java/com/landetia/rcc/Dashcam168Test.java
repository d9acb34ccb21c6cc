/*
 * Runs the recorder flow for camera type 1: pick the type in the dialog, join the recorder's
 * Wi-Fi, wait until the app reports the camera online, then use it. The connect helper is the base
 * of every test, and firstRemoteVideo adds the remote-files screen and a tap on the first video.
 * Tear-down stops the app's services and clears the static singletons of CameraControlManager and
 * WifiHelper, so the next test builds new ones. The download test fetches the card's copy of the
 * file from the device over HTTP on port 8080 and compares it byte for byte with the album file.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.camera.activity.RemotePlayerActivity;
import com.landetia.rcc.camera.c.SharedPrefs;
import com.landetia.rcc.camera.c.StoragePaths;
import com.landetia.rcc.camera.c.WifiHelper;
import com.landetia.rcc.camera.control.CameraControlManager;
import com.landetia.rcc.camera.entity.MySection;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInDevice;
import com.landetia.rcc.testing.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 51, 53 and 55 on the "168" recorder (camera type 1): the stand-in device is CommandHub with its DeviceCard. */
@RunWith(RobolectricTestRunner.class)
public class Dashcam168Test {
    /**
     * Set again before each test by logIn; helpers and tests share it.
     */
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        // StandInDevice.address is called before the server restart and login; its result is not
        // kept here.
        StandInDevice.address();
        StandInServer.restart();
        screens = Screens.loginAs("13900000000", "123456");
    }

    /** The phone's process ends: its recorder service, command link and Wi-Fi helper with it. */
    @After
    public void endProcess() {
        screens.stopServices();
        // The singletons are cleared by reflection; left in place, the next test would reuse this
        // test's objects instead of building new ones.
        ReflectionHelpers.setStaticField(CameraControlManager.class, "instance", null);
        ReflectionHelpers.setStaticField(WifiHelper.class, "instance", null);
    }

    private void await(BooleanSupplier done) throws Exception {
        // Waits twice on the same condition, then settles half a second so the screen handles what
        // arrived, and fails with the screen description if the condition still does not hold.
        screens.await(done).await(done).settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), done.getAsBoolean());
    }

    /** Home tile, the "168" type in the type dialog, then the phone joins the recorder's Wi-Fi. */
    private void connect() throws Exception {
        // Both permissions are granted before the tile is tapped, since the recorder screen asks
        // for them when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.click("camera_record").settle();
        // The type is chosen by tapping its row's text and then 确定; the settle lets the camera
        // screen open.
        screens.tap("RCC-24行车记录仪").tap("确定").settle();
        // The SSID keeps its surrounding quotes, the form Android's WifiInfo uses for named
        // networks.
        screens.joinWifi("\"wifi_camera_01\"");
        // Going online takes the recorder's answers over the network, so this waits rather than
        // settles.
        await(() -> CarGuardApp.getApp().isCamOnline());
    }

    @Test
    public void comesOnlineThroughItsCodeExchangeAndVersionFile() throws Exception {
        connect();
        assertEquals(View.GONE, screens.view("connect_tips").getVisibility());
        // The device's version answer is kept as JSON under device_version_msg in the app's
        // preferences; the empty default makes the check fail if nothing was stored.
        String version = SharedPrefs.getPrefs(RuntimeEnvironment.getApplication()).getString("device_version_msg", "");
        assertTrue(version, version.contains("\"firmware_version\":\"V1.0.0\""));
    }

    @Test
    public void photoWaitsUntilRecordingStops() throws Exception {
        connect();
        screens.click("start_record");
        // Recording counts as started once the recording timer is visible.
        await(() -> screens.view("recording_time").getVisibility() == View.VISIBLE);
        screens.click("take_photo").settle(Duration.ofMillis(500));
        // While recording, a photo request is refused with the 请先停止录像 toast.
        assertTrue(ShadowToast.showedToast("请先停止录像"));

        // The same start_record button stops recording; the timer hiding again marks it stopped.
        screens.click("start_record");
        await(() -> screens.view("recording_time").getVisibility() == View.GONE);
        screens.click("take_photo");
        // Once recording has stopped, the photo goes through and shows 操作成功.
        await(() -> ShadowToast.showedToast("操作成功"));
    }

    /** Online, the remote files screen's video tab, and a tap on its first file: the operation dialog is up. */
    private void firstRemoteVideo() throws Exception {
        connect();
        screens.click("remote_file").settle();
        screens.tap("视频");
        ViewPager pager = screens.current().findViewById(R.id.view_pager);
        // pageViews is a private list in the pager's adapter, read by reflection; page 1 holds the
        // video list.
        List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "pageViews");
        RecyclerView videos = (RecyclerView) pages.get(1);
        List<?> files = ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData();
        // More than one entry means at least a section header and one file are loaded.
        await(() -> files.size() > 1);
        // Position 1 is used when entry 0 is a section header, so the click lands on a file row.
        videos.findViewHolderForAdapterPosition(((MySection) files.get(0)).isHeader ? 1 : 0).itemView.performClick();
        screens.settle(Duration.ofMillis(500));
    }

    /** 打开 plays the file from the card over the playback link, not as a path on the phone. */
    @Test
    public void remoteVideoOpensInTheRemotePlayerAndPlays() throws Exception {
        firstRemoteVideo();
        screens.click("open").settle();
        assertTrue(screens.describe(), screens.current() instanceof RemotePlayerActivity);
        // The play time leaving 00:00 shows that playback is actually advancing, not just that the
        // player screen opened.
        await(() -> !"00:00".equals(screens.<TextView>view("play_time").getText().toString()));
    }

    /** The video tab's first file on the remote files screen, downloaded: the album holds the card's bytes of it. */
    @Test
    public void remoteVideoDownloadsIntoTheAlbum() throws Exception {
        File album = new File(StoragePaths.carCycleVideoDir);
        album.mkdirs();
        // mkdirs before listFiles keeps listFiles from returning null on a missing folder;
        // emptying the folder makes the download the only file there afterwards.
        Arrays.stream(album.listFiles()).forEach(File::delete);
        firstRemoteVideo();
        screens.click("download").settle();
        await(() -> ShadowToast.showedToast("下载成功"));

        String[] saved = album.list();
        // Exactly one saved file, named with fourteen digits and .avi.
        assertTrue(Arrays.toString(saved), saved.length == 1 && saved[0].matches("\\d{14}\\.avi"));
        // The card's copy is read from the device's HTTP server under DCIMA by the same name, then
        // compared byte for byte with the album copy.
        try (InputStream onCard = new URL("http://" + StandInDevice.address() + ":8080/DCIMA/" + saved[0]).openStream()) {
            assertArrayEquals(onCard.readAllBytes(), Files.readAllBytes(new File(album, saved[0]).toPath()));
        }
    }
}
