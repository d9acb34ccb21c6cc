/*
 * Runs the Wi-Fi recorder screens against the GK recorder shadow. The tests cover the camera type
 * dialog, permissions, joining the camera's Wi-Fi, live preview, photos and recording, remote
 * files, the local album and the settings screens. logIn resets ShadowPrideTix before the server
 * restart and login. releaseRecorder releases GKDevice and clears WifiHelper's instance, so no
 * recorder thread or helper carries into the next test. Most tests build on openCamera and then
 * connect, which joins the recorder's SSID and waits until CarGuardApp reports the camera online.
 * The pager helpers read each page's RecyclerView from the adapter's private pageViews list and
 * count rows that are not section headers; this is how lock, unlock, delete and recording results
 * are checked.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.camera.activity.DeviceSettingActivity;
import com.landetia.rcc.camera.activity.ImageShowActivity;
import com.landetia.rcc.camera.activity.MainCameraActivity;
import com.landetia.rcc.camera.activity.RecordSettingActivity;
import com.landetia.rcc.camera.activity.RemoteFilesActivity;
import com.landetia.rcc.camera.c.SharedPrefs;
import com.landetia.rcc.camera.c.StoragePaths;
import com.landetia.rcc.camera.c.WifiHelper;
import com.landetia.rcc.camera.entity.MySection;
import com.landetia.rcc.camera.fragment.CameraPreviewFragment;
import com.landetia.rcc.camera_4g.activity.DVRMainActivity;
import com.landetia.rcc.devices.ShadowPrideTix;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.DVRActivity;
import com.pridetix.GKDevice;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 50 to 58: the Wi-Fi dashcam, opened from its home tile; the GK recorder (type 0) is the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class DashcamTest {
    /**
     * The two permissions the recorder tile needs, in the order the denial test hands them to
     * onRequestPermissionsResult with two matching results.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Replaced before each test, and again inside the permission test when it logs in as a second
     * account.
     */
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        ShadowPrideTix.reset();   // a recorder fresh from the shop (Robolectric runs only its own shadows' resetters)
        StandInServer.restart();
        screens = Screens.loginAs("13900000000", "123456");   // a device without the 4G recorder feature
    }

    /** The recorder's login thread, the event bus and the Wi-Fi helper outlive a test (one process on a phone). */
    @After
    public void releaseRecorder() throws Exception {
        // __device is read once and Release is called on that object until the static field
        // clears, for at most 40 rounds with a 50 ms sleep each, about two seconds in all.
        GKDevice device = ReflectionHelpers.getStaticField(GKDevice.class, "__device");
        for (int i = 0; device != null && i < 40 && ReflectionHelpers.getStaticField(GKDevice.class, "__device") != null; i++) {
            device.Release();   // as MainCameraActivity.onDestroy does; the thread ends within its one-second beat
            Thread.sleep(50);
        }
        ReflectionHelpers.setStaticField(WifiHelper.class, "instance", null);   // holds this test's WifiManager
    }

    /** Waits (real time, 10 s at most) for the recorder's answers, then lets the screen run them. */
    private void await(BooleanSupplier done) throws Exception {
        // The second wait gives a slow answer another window; the final assert reports the screen
        // description if the answer never came.
        screens.await(done).await(done).settle(Duration.ofMillis(500));
        assertTrue(screens.describe(), done.getAsBoolean());
    }

    /** Home tile, camera type dialog (GK keeps the preselected first entry), the camera's main screen. */
    private void openCamera() throws Exception {
        // Granted before the tile is tapped so the recorder screen does not stop at the permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        screens.click("camera_record").settle();
        // Only 确定 is tapped, so the dialog's preselected first type is kept.
        screens.tap("确定").settle();
        assertTrue(screens.describe(), screens.current() instanceof MainCameraActivity);
        // the orientation the manifest asks for, as the system applies it (Robolectric does not)
        screens.current().setRequestedOrientation(screens.current().getPackageManager()
                .getActivityInfo(screens.current().getComponentName(), 0).screenOrientation);
    }

    private void connect() throws Exception {
        openCamera();
        // The SSID keeps its quotes, the form Android's WifiInfo uses for named networks.
        screens.joinWifi("\"DVR_WIFI_01\"");
        await(() -> CarGuardApp.getApp().isCamOnline());
    }

    /** A view of the activity itself, under whatever dialog is showing. */
    private View onScreen(String idName) {
        // The id is looked up by name in the current activity's package at run time, and searched
        // in that activity's own view tree.
        return screens.current().findViewById(screens.current().getResources()
                .getIdentifier(idName, "id", screens.current().getPackageName()));
    }

    /** Empties the phone's dashcam folders (the stand-in folders stay from one test to the next). */
    private static void emptyFolders(File... dirs) {
        for (File dir : dirs) {
            // mkdirs first, so listFiles on a missing folder returns an array instead of null.
            dir.mkdirs();
            Arrays.stream(dir.listFiles()).forEach(File::delete);
        }
    }

    private static boolean configuredNetworks() {
        // True while the WifiManager still lists any configured network; leaving the camera must
        // remove the camera's network, leaving none.
        return !((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .getConfiguredNetworks().isEmpty();
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The list on a page of the remote files or local album pager. */
    private RecyclerView page(int index) {
        // Tests pair index 0 with the 照片 tab, 1 with 视频 and 2 with 加锁.
        ViewPager pager = screens.view("view_pager");
        List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "pageViews");
        return (RecyclerView) pages.get(index);
    }

    private int fileCount(int index) {
        List<?> data = ((BaseQuickAdapter<?, ?>) page(index).getAdapter()).getData();
        // Section headers are left out, so a page holding only a header counts 0.
        return (int) data.stream().filter(item -> !((MySection) item).isHeader).count();
    }

    /** Shows a page of the pager and taps its first file, which opens the file operation dialog. */
    private void tapFirstFile(String tab, int index) throws Exception {
        screens.tap(tab);
        RecyclerView list = page(index);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Skips a leading section header so the click lands on a file row.
        int position = ((MySection) data.get(0)).isHeader ? 1 : 0;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        screens.settle(Duration.ofMillis(500));
        // The click must have opened the file operation dialog before the caller clicks one of its
        // actions.
        assertTrue(screens.describe(), screens.dialog() != null);
    }

    private void openRemoteFiles() throws Exception {
        screens.click("remote_file").settle();
        assertTrue(screens.describe(), screens.current() instanceof RemoteFilesActivity);
        // Waits for the photo page to load at least one file, so later counts start from loaded
        // data.
        await(() -> fileCount(0) > 0);
    }

    /** Taps the list row that shows this text. */
    private void tapRow(String text) throws Exception {
        // Searches from the decor view, then climbs parents until one has a click listener, since
        // the click may sit on the row's container rather than on its text.
        View view = find(screens.current().getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // Fails if neither the text nor any of its parents takes a click.
        assertTrue(screens.describe(), view != null);
        view.performClick();
        screens.settle();
    }

    private static View find(View view, String text) {
        // A match must be a TextView with exactly this text and currently shown; hidden copies are
        // skipped.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() ? view : null;
        // Depth-first over the children in order, stopping at the first match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private void choose(int item) throws Exception {
        ListView choices = ((AlertDialog) screens.dialog()).getListView();
        // performItemClick needs a row view, so the adapter builds one; item serves as both
        // position and id.
        choices.performItemClick(choices.getAdapter().getView(item, null, choices), item, item);
        // The choice counts only once 确定 is tapped.
        screens.tap("确定");
    }

    @Test
    public void recorderTileAsksTheCameraTypeAndOpensThatCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        screens.click("camera_record").settle();
        // Without a saved type, the tile opens DVRActivity with the type dialog already showing.
        assertTrue(screens.describe(), screens.current() instanceof DVRActivity && screens.dialog() != null);
        // Row 1 is the 168 recorder; it saves camera_type 1 and opens MainCameraActivity with the
        // 168 Wi-Fi prompt.
        choose(1);
        screens.settle();
        assertEquals(1, SharedPrefs.getPrefs(RuntimeEnvironment.getApplication()).getInt("camera_type", -1));
        assertTrue(screens.describe(), screens.current() instanceof MainCameraActivity);
        assertTrue(screens.describe(), screens.texts().contains("请先连接168记录仪的WiFi"));
    }

    @Test
    public void recorderIsRefusedWithoutPermissionsAndIsThe4gRecorderOnItsDevices() throws Exception {
        screens.click("camera_record").settle();
        DVRActivity recorder = (DVRActivity) screens.current();
        // Without granted permissions, the tile asks for them with request code 5.
        assertEquals(5, shadowOf(recorder).getLastRequestedPermission().requestCode);
        // With a rationale to show and both permissions denied, the screen shows the location
        // toast and finishes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        recorder.onRequestPermissionsResult(5, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        screens.settle();
        assertTrue(toasted("没有定位权限，无法定位"));
        assertTrue(recorder.isFinishing());

        screens = Screens.loginAs("13800000000", "123456");   // this car's device has the 4G recorder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        screens.click("camera_record").settle();
        assertTrue(screens.describe(), screens.current() instanceof DVRMainActivity);
        // On this account the tile opens the 4G recorder and saves camera_type 2.
        assertEquals(2, SharedPrefs.getPrefs(RuntimeEnvironment.getApplication()).getInt("camera_type", -1));
    }

    @Test
    public void cameraConnectsOverItsWifiReportsFailuresAndAsksBeforeLeaving() throws Exception {
        openCamera();
        assertTrue(screens.describe(), screens.texts().contains("请先连接GK记录仪的WiFi"));
        screens.click("camera_play_btn");
        // Offline, the play button sends the user to the system Wi-Fi settings.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(screens.current()).getNextStartedActivity().getAction());
        screens.joinWifi("\"HomeNet\"");
        // No assert follows this wait directly; it only gives the app time to react to the wrong
        // network, and the next line requires the camera to stay offline.
        screens.await(() -> CarGuardApp.getApp().isCamOnline());
        assertFalse(CarGuardApp.getApp().isCamOnline());

        screens.joinWifi("\"DVR_WIFI_01\"");
        await(() -> CarGuardApp.getApp().isCamOnline());
        assertEquals(View.GONE, onScreen("connect_tips").getVisibility());
        // Online, back asks before disconnecting; cancel_btn keeps the screen open.
        screens.current().onBackPressed();
        assertTrue(screens.describe(), screens.texts().contains("确定断开记录仪连接吗？"));
        screens.click("cancel_btn");
        assertFalse(screens.current().isFinishing());

        // The recorder's connection broadcasts are sent directly. A rejection shows 设备忙，请稍后再试, and
        // a connection error shows 连接失败. After both, the camera is offline and the connect tips
        // are back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cwits.wificar.player_reject_connection"));
        screens.settle(Duration.ofMillis(500));
        assertTrue(toasted("设备忙，请稍后再试"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cwits.wificar.player_device_connection_error"));
        screens.settle(Duration.ofMillis(500));
        assertTrue(toasted("连接失败"));
        assertFalse(CarGuardApp.getApp().isCamOnline());
        assertEquals(View.VISIBLE, onScreen("connect_tips").getVisibility());
        screens.current().onBackPressed();   // offline: leaves without asking
        assertTrue(screens.current().isFinishing());
    }

    @Test
    public void livePreviewPlaysAndGoesFullScreen() throws Exception {
        connect();
        // The preview counts as up once the video view plays, and the load indicator is then
        // hidden.
        await(() -> ((IjkVideoView) onScreen("video_view")).isPlaying());
        assertEquals(View.GONE, onScreen("load_indicator").getVisibility());
        // Full screen turns the screen to landscape and hides the photo button.
        screens.click("change_show");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screens.current().getRequestedOrientation());
        assertEquals(View.GONE, onScreen("take_photo").getVisibility());
        screens.current().onBackPressed();   // back leaves full screen first
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screens.current().getRequestedOrientation());
        assertEquals(View.VISIBLE, onScreen("take_photo").getVisibility());
        // Receivers registered by CameraPreviewFragment or its inner classes are counted before
        // and after a pause and resume. An equal count means resuming does not register another
        // one.
        long receivers = previewReceivers();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screens.current());   // a dialog-style screen
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screens.current());   // came and went
        screens.settle();
        assertEquals(receivers, previewReceivers());

        // Leaving while online asks first; confirming disconnects the camera and removes its
        // network.
        screens.current().onBackPressed();
        screens.click("confirm_btn").settle();
        assertTrue(screens.current().isFinishing());
        assertFalse(CarGuardApp.getApp().isCamOnline());
        assertFalse("the camera's network is forgotten", configuredNetworks());
    }

    private static long previewReceivers() {
        // Matches by class name prefix, so inner and anonymous classes of CameraPreviewFragment
        // are counted too.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver.getClass().getName().startsWith(CameraPreviewFragment.class.getName()))
                .count();
    }

    @Test
    public void photoIsTakenOntoTheCard() throws Exception {
        connect();
        screens.click("take_photo");
        await(() -> toasted("操作成功"));
        openRemoteFiles();
        // The card starts with one photo, as the delete test empties the photo page by deleting
        // one, so after this photo it holds 2.
        assertEquals(screens.describe(), 2, fileCount(0));
    }

    @Test
    public void recordingStartsWithATimerAndStopsIntoAVideo() throws Exception {
        connect();
        screens.click("start_record");
        await(() -> onScreen("recording_time").getVisibility() == View.VISIBLE);
        // After five settled seconds the timer must read 00:04 to 00:06, allowing a second either
        // way.
        screens.settle(Duration.ofSeconds(5));
        String time = ((TextView) onScreen("recording_time")).getText().toString();
        assertTrue(time, time.matches("00:0[4-6]"));
        screens.click("start_record");
        await(() -> onScreen("recording_time").getVisibility() == View.GONE);
        openRemoteFiles();
        screens.tap("视频");
        // The video page starts with 2 files, as the lock test shows, so the new recording makes
        // 3.
        await(() -> fileCount(1) == 3);
    }

    @Test
    public void remoteFilesAreLockedUnlockedAndDeleted() throws Exception {
        connect();
        openRemoteFiles();
        tapFirstFile("视频", 1);
        screens.click("lock");
        // Locking moves the first video from the video page (2 down to 1) to the locked page (1 up
        // to 2).
        await(() -> fileCount(1) == 1 && fileCount(2) == 2);
        assertTrue(toasted("操作成功"));
        tapFirstFile("加锁", 2);
        // For a locked file the dialog hides lock and offers unlock.
        assertEquals(View.GONE, screens.view("lock").getVisibility());
        screens.click("unlock");
        // Unlocking moves it back, restoring 2 videos and 1 locked file.
        await(() -> fileCount(1) == 2 && fileCount(2) == 1);
        tapFirstFile("照片", 0);
        // Photos have no lock action either.
        assertEquals(View.GONE, screens.view("lock").getVisibility());
        screens.click("delete");
        // Deleting the only photo leaves the photo page empty.
        await(() -> fileCount(0) == 0);
    }

    @Test
    public void remoteFilesAreDownloadedAndOpened() throws Exception {
        // The phone's video folder is emptied so the download is the only file there afterwards.
        emptyFolders(new File(StoragePaths.gkCycleVideoDir));
        connect();
        openRemoteFiles();
        tapFirstFile("视频", 1);
        screens.click("download");
        await(() -> toasted("下载成功"));
        String[] saved = new File(StoragePaths.gkCycleVideoDir).list();
        // saved is null-checked because list returns null for a missing folder; downloaded videos
        // are named with fourteen digits and .mkv.
        assertTrue(Arrays.toString(saved), saved != null && saved.length == 1 && saved[0].matches("\\d{14}\\.mkv"));
        tapFirstFile("照片", 0);
        screens.click("open").settle();
        assertTrue(screens.describe(), screens.current() instanceof ImageShowActivity);
    }

    @Test
    public void localAlbumDeletesAndOpensSavedFiles() throws Exception {
        File video = new File(StoragePaths.gkCycleVideoDir, "20261201083000.mkv");
        File photo = new File(StoragePaths.gkImageDir, "20261201083500.jpg");
        // Both folders are emptied first so the album lists only these two files.
        emptyFolders(video.getParentFile(), photo.getParentFile());   // the phone holds just these two
        // Sixteen zero bytes each; the test needs only files that can be listed, deleted and
        // opened.
        Files.write(video.toPath(), new byte[16]);
        Files.write(photo.toPath(), new byte[16]);
        // openCamera without connect: the local album works while offline.
        openCamera();
        screens.tap("本地相册");
        tapFirstFile("视频", 1);
        // For a file already on the phone, the dialog hides download.
        assertEquals(View.GONE, screens.view("download").getVisibility());
        screens.click("delete").settle();
        assertFalse(video.exists());
        // Deleting removes the file from disk and from the album's video page.
        assertEquals(0, fileCount(1));
        tapFirstFile("照片", 0);
        screens.click("open").settle();
        assertTrue(screens.describe(), screens.current() instanceof ImageShowActivity);
    }

    @Test
    public void recordSettingsReadAndChangeTheRecorder() throws Exception {
        openCamera();
        screens.tap("设置");
        tapRow("录像设置");   // offline: the settings rows do nothing
        // The tap does nothing while offline, so the camera screen stays current.
        assertTrue(screens.describe(), screens.current() instanceof MainCameraActivity);
        screens.joinWifi("\"DVR_WIFI_01\"");
        await(() -> CarGuardApp.getApp().isCamOnline());
        tapRow("录像设置");
        assertTrue(screens.describe(), screens.current() instanceof RecordSettingActivity);
        // The current resolution is read from the recorder once online; 1080P must appear before
        // it is changed.
        await(() -> screens.texts().contains("1080P"));
        tapRow("分辨率");
        // Row 1 of the resolution dialog is 720P, and the change is confirmed by the 操作成功 toast.
        choose(1);
        await(() -> screens.texts().contains("720P"));
        assertTrue(toasted("操作成功"));
    }

    @Test
    public void deviceSettingsShowFirmwareFormatTheCardAndReset() throws Exception {
        connect();
        screens.tap("设置");
        tapRow("设备设置");
        assertTrue(screens.describe(), screens.current() instanceof DeviceSettingActivity);
        // The texts are joined with | so the firmware version is found even inside a longer label.
        await(() -> String.join("|", screens.texts()).contains("GK7102-V1.0.3"));
        tapRow("格式化SD卡");
        screens.click("confirm_btn");
        // Formatting goes through the confirmation dialog and ends with the 格式化成功 toast.
        await(() -> toasted("格式化成功"));

        tapRow("恢复出厂设置");
        screens.click("confirm_btn");
        // The reset first shows its progress text; the screen has not finished yet at this point.
        await(() -> screens.texts().contains("正在恢复出厂设置…"));
        screens.settle(Duration.ofSeconds(12));   // the recorder restarts; the phone lets it go
        // After the reset the camera screen finishes on its own, the camera is offline and its
        // network has been removed.
        assertTrue(screens.current().isFinishing());
        assertFalse(CarGuardApp.getApp().isCamOnline());
        assertFalse("the camera's network is forgotten", configuredNetworks());
    }
}
