package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.map.overlay.ClickablePoiOverlay;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.AroundSearchActivity;
import com.landetia.rcc.ui.activity.BNGuideActivity;
import com.landetia.rcc.ui.activity.CarLocationActivity;
import com.landetia.rcc.ui.activity.NavigationActivity;
import com.landetia.rcc.ui.activity.TrackReplayActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** Jobs 21 to 25: the car on the map, POI search, navigation, track replay and deleting the track. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Fine location comes first, because the rationale toggles in the permission test act on
     * PERMISSIONS[0] only.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        // Each test starts with a fresh server, which matters because the delete test removes
        // today's points while the other tests still expect all 21 of them.
        StandInServer.restart();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screens = Screens.loginAs("13800000000", "123456");
    }

    /** Location allowed and the phone at Flower City Square, Guangzhou (the seeded car is in Hangzhou). */
    private CarLocationActivity openMapWithPhoneFix() throws Exception {
        // Both permissions are granted before the map opens, unlike the permission test, which
        // leaves them ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1192);
        fix.setLongitude(113.3248);
        fix.setTime(System.currentTimeMillis());
        // The fix is stored as the GPS provider's last known location, and the car distance, the
        // POI distances and the navigation start are all measured from it; for example, the start
        // node is later compared exactly with 23.1192, 113.3248.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity home = screens.current();
        screens.click("main_map").settle();
        assertTrue(screens.describe(), screens.current() instanceof CarLocationActivity);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);   // home stops its own polling
        return (CarLocationActivity) screens.current();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The screen on top has finished: its caller gets the result and is the screen again. */
    private void finishedTo(Activity caller, int requestCode) throws Exception {
        // The result is handed over by hand: the result code and intent recorded on the finished
        // screen's shadow are passed to the caller's onActivityResult under requestCode, and then
        // the stack is taken back to the caller and settled.
        Activity done = screens.current();
        assertTrue(screens.describe(), done.isFinishing());
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        screens.backTo(caller).settle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass is not found and NoSuchFieldException is thrown; the cast to T is unchecked
        // and only fails where the caller uses the value.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Types a place name in the search box and picks the first suggestion. */
    private void pickSuggestion(String name) throws Exception {
        // The first suggestion must be the typed name itself. The click listener is then called
        // with a null parent and view and position 0, so the screen's listener has to work from
        // the position alone.
        AutoCompleteTextView search = screens.type("map_search", name).settle().view("map_search");
        assertEquals(name, search.getAdapter().getItem(0));
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        screens.settle();
    }

    /** A view of the POI popup, which shows over the map. */
    private static <T extends android.view.View> T popup(int id) {
        // The most recently shown popup is used and must still be showing; findViewById returns
        // null for an id that is not in its content.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    private static String popupText(int id) {
        return LocationTest.<TextView>popup(id).getText().toString();
    }

    /** The number of track points the server holds for the day (GetDeviceGpsList with the app's token). */
    private static int trackPoints(String day) throws Exception {
        String token = ApiManagerHolder.getApiManager().getToken();
        // The day is widened to run from 00:00:00 to 23:59:59, with the space sent as %20, and the
        // base address comes from the system property rcc.server.
        URL url = new URL(System.getProperty("rcc.server") + "/ws/qicheweishi/v100/GetDeviceGpsList?token="
                + URLEncoder.encode(token, "UTF-8") + "&beginDate=" + day + "%2000:00:00&endDate=" + day + "%2023:59:59");
        try (InputStream in = url.openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Each point carries one createDate key, so the count is the number of pieces minus
            // one; a body with two keys splits into three pieces and gives 2. The limit -1 keeps a
            // trailing empty piece, so a key at the very end still counts.
            return json.split("\"createDate\"", -1).length - 1;
        }
    }

    @Test
    public void carLocationShowsTheCarAndPollsEvery30Seconds() throws Exception {
        openMapWithPhoneFix();
        List<String> texts = screens.texts();
        String today = LocalDate.now().toString();
        assertTrue(screens.describe(), texts.contains(today + " 07:50"));   // the last track point
        assertTrue(screens.describe(), texts.contains("0.00km/h"));
        assertTrue(screens.describe(), texts.contains("定位方式：GPS"));
        assertTrue(screens.describe(), texts.contains("车辆地址：杭州市西湖区黄龙路1号 黄龙体育中心附近882米"));   // the place nearest the car
        assertTrue(screens.describe(), texts.contains("距离：1044.31km"));   // Guangzhou to Hangzhou, km
        TextView countdown = screens.view("refresh_account");
        // The text reads like 28秒后刷新, and stripping the suffix leaves the seconds, which must lie
        // strictly between 20 and 30.
        int left = Integer.parseInt(countdown.getText().toString().replace("秒后刷新", ""));
        assertTrue(countdown.getText().toString(), left > 20 && left < 30);

        // Satellite and traffic are each toggled once and satellite a second time, so the map type
        // goes to satellite and back to normal while traffic stays on.
        screens.click("satellite_switch").click("traffic_switch");
        BaiduMap baiduMap = screens.<MapView>view("map_view").getMap();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, (int) field(baiduMap, "mapType"));
        assertTrue(field(baiduMap, "trafficEnabled"));
        screens.click("satellite_switch");
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, (int) field(baiduMap, "mapType"));

        // the next GetDeviceGps goes out when the countdown ends: with the server gone it reports the failure
        StandInServer.stop();
        ShadowToast.reset();
        // Worked case: with 28 seconds left, 27 seconds pass with no toast. The next 2 seconds
        // cross the deadline, the request fails against the stopped server, and the toast appears.
        screens.settle(Duration.ofSeconds(left - 1));
        assertNull(ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
        screens.settle(Duration.ofSeconds(2));
        assertEquals("网络不可达", ShadowToast.getTextOfLatestToast());
        // After the failed poll, the countdown text begins with 2 again.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("2"));
    }

    @Test
    public void locationPermissionRationaleRefusalAndNeverAsk() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With the rationale flag set, opening the map shows the location rationale text before
        // any request is made.
        shadowOf(pm).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        screens.click("main_map").settle();
        CarLocationActivity map = (CarLocationActivity) screens.current();
        assertTrue(screens.describe(), screens.texts().contains(map.getString(R.string.permission_location)));
        screens.tap("确定");
        // Confirming the rationale requests the permissions with code 4, the same code under which
        // the results below are delivered.
        assertEquals(4, shadowOf(map).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(pm).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);   // "don't ask again"
        // The result is delivered straight to the screen twice. Denial without a rationale shows
        // the settings message, and denial with a rationale shows a toast and finishes the map.
        map.onRequestPermissionsResult(4, PERMISSIONS, denied);
        assertTrue(screens.describe(), screens.texts().contains("缺少车辆位置权限，请到设置中开启"));
        shadowOf(pm).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        map.onRequestPermissionsResult(4, PERMISSIONS, denied);
        assertEquals(map.getString(R.string.can_not_location_by_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
    }

    @Test
    public void gpsOffOffersTheLocationSettings() throws Exception {
        // allowed, but the phone has no fix and location is off: asking for the own position offers the settings
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Location is switched off and no last known fix is set, so the map has no phone position
        // and the nearby-search button stays gone.
        shadowOf(locationManager()).setLocationEnabled(false);
        screens.click("main_map").settle();
        CarLocationActivity map = (CarLocationActivity) screens.current();
        assertEquals(android.view.View.GONE, screens.view("around_search").getVisibility());
        screens.click("my_location");
        assertTrue(screens.describe(), screens.texts().contains(map.getString(R.string.open_gps_failed)));
        screens.click("confirm_btn");
        Intent settings = shadowOf(map).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void poiSuggestionAndNearbySearch() throws Exception {
        CarLocationActivity map = openMapWithPhoneFix();
        pickSuggestion("广州塔");
        assertEquals("广州塔", popupText(R.id.poi_name));
        assertEquals("广州市海珠区阅江西路222号", popupText(R.id.poi_address));
        // The distance is measured from the planted phone fix, not from the car.
        assertEquals("1.42km", popupText(R.id.poi_distance));

        popup(R.id.poi_search).performClick();   // the popup's "nearby"
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof AroundSearchActivity);
        screens.click("search_btn").settle();   // no keyword: nothing happens
        assertFalse(screens.current().isFinishing());
        screens.type("keyword_input", "火车站").click("search_btn");
        finishedTo(map, 1);
        // within 5 km of the phone: Guangzhou East (3.4 km), not Guangzhou station (7.6 km)
        ClickablePoiOverlay pois = field(map, "poiOverlayManager");
        assertEquals(1, pois.getOverlays().size());
        Marker east = (Marker) pois.getOverlays().get(0);
        assertEquals("广州东站", east.getTitle());
        map.onMarkerClick(east);   // the map reports the tap on the marker
        assertEquals("广州东站", popupText(R.id.poi_name));
        assertEquals("广州市天河区东站路1号", popupText(R.id.poi_address));
        assertEquals("3.42km", popupText(R.id.poi_distance));

        // the chips search at once; nothing within 5 km keeps the markers and says so
        screens.click("around_search").settle();
        // The chip's result comes back to the map under code 1, just as a typed keyword's does.
        screens.tap("写字楼");
        finishedTo(map, 1);
        assertEquals(2, pois.getOverlays().size());
        screens.click("around_search").settle();
        screens.type("keyword_input", "机场").click("search_btn");
        finishedTo(map, 1);
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pois.getOverlays().size());
    }

    @Test
    public void navigationFromThePhoneToTheCar() throws Exception {
        CarLocationActivity map = openMapWithPhoneFix();
        pickSuggestion("广州塔");
        // The popup's navigation button starts the navigation screen with the place as the end
        // node, and getNextStartedActivity removes that intent from the queue.
        popup(R.id.start_navigation).performClick();   // to the place
        Intent toPlace = shadowOf(map).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), toPlace.getComponent().getClassName());
        assertEquals(23.1064, ((BNRoutePlanNode) toPlace.getSerializableExtra("end")).getLatitude(), 1e-6);

        screens.click("start_navigation");   // in the car's info window
        // peekNextStartedActivity leaves this intent in the queue, unlike the removal above; after
        // settle() the guide screen must be on top.
        Intent planning = shadowOf(map).peekNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), planning.getComponent().getClassName());
        BNRoutePlanNode start = (BNRoutePlanNode) planning.getSerializableExtra("start");
        BNRoutePlanNode end = (BNRoutePlanNode) planning.getSerializableExtra("end");
        // The coordinates are compared with ==, so they must reach the intent unrounded from the
        // fix and from the last track point.
        assertTrue(start.getLatitude() == 23.1192 && start.getLongitude() == 113.3248);   // the phone
        assertTrue(end.getLatitude() == 30.278 && end.getLongitude() == 120.138);   // the car's last track point
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof BNGuideActivity);
        BNRoutePlanNode guided = (BNRoutePlanNode) screens.current().getIntent().getSerializableExtra("routePlanNode");
        assertEquals(start.getLatitude(), guided.getLatitude(), 1e-9);
    }

    @Test
    public void navigationFailsWhenTheNaviEngineCannotStart() throws Exception {
        // a file where the navigation SDK keeps its folder: the engine can't start
        Field naviDir = CarLocationActivity.class.getDeclaredField("naviDir");
        naviDir.setAccessible(true);
        File folder = new File(Environment.getExternalStorageDirectory(), (String) naviDir.get(null));
        // mkdirs returns false when the parent folder already exists, so this check needs a fresh
        // storage tree; createNewFile then puts a plain file where the folder should be.
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        openMapWithPhoneFix();
        assertEquals("百度导航引擎初始化失败", ShadowToast.getTextOfLatestToast());
        // Navigating anyway raises a route-planning failure toast and leaves the navigation screen
        // finishing.
        screens.tap("导航").settle();
        assertEquals("算路失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screens.current() instanceof NavigationActivity && screens.current().isFinishing());
    }

    /** From the home tile: the date dialog comes up on the day of the last track; confirmed, that day loads. */
    private TrackReplayActivity openTrackReplay() throws Exception {
        // The date dialog opens at once, so callers must tap confirm or cancel before anything
        // loads.
        screens.click("track_replay").settle();
        assertTrue(screens.describe(), screens.current() instanceof TrackReplayActivity);
        assertTrue(screens.describe(), screens.texts().contains("选择日期"));
        return (TrackReplayActivity) screens.current();
    }

    @Test
    public void trackReplayPlaysTheLastDrive() throws Exception {
        openTrackReplay();
        screens.tap("确定").settle();
        // today's drive, 07:30 to 07:50, a point a minute
        List<String> texts = screens.texts();
        assertTrue(screens.describe(), texts.contains(LocalDate.now().toString()));
        assertEquals("07:30", screens.<TextView>view("start_time").getText().toString());
        assertTrue(screens.describe(), texts.contains("驾驶时长：0.06小时"));
        assertTrue(screens.describe(), texts.contains("1.20km"));
        assertTrue(screens.describe(), texts.contains("19.33km/h"));
        List<Overlay> overlays = field(screens.<MapView>view("map_view").getMap(), "overlays");
        assertEquals(4, overlays.size());   // the line, its start and end, the car

        TextView time = screens.view("cur_time");
        // At fast speed, 5 seconds carry playback to 07:40 or later. Two more seconds reach the
        // last point, where playback stops, says so by toast and unchecks play.
        screens.click("speed_fast").check("play_pause", true).settle(Duration.ofSeconds(5));
        assertFalse(time.getText().toString(), time.getText().toString().compareTo("07:40") < 0);
        screens.settle(Duration.ofSeconds(2));
        assertEquals("回放结束", ShadowToast.getTextOfLatestToast());
        assertEquals("07:50", time.getText().toString());
        assertFalse(screens.<CheckBox>view("play_pause").isChecked());

        screens.click("speed_slow").check("play_pause", true).settle(Duration.ofSeconds(5));
        assertTrue(time.getText().toString(), time.getText().toString().compareTo("07:40") < 0);
        // Unchecking play pauses playback, so the shown time must not move during the next 3
        // seconds.
        screens.check("play_pause", false);
        String paused = time.getText().toString();
        screens.settle(Duration.ofSeconds(3));
        assertEquals(paused, time.getText().toString());
    }

    @Test
    public void trackReplayFrom31MarchToAprilAsksForTheThirtieth() throws Exception {
        String year = String.valueOf(LocalDate.now().getYear() - 1);
        Activity home = screens.current();   // the home tile, with a last track on 31 March
        // The replay screen is started with last_date set, so the dialog opens on 31 March rather
        // than on the server's last track.
        home.startActivity(new Intent(home, TrackReplayActivity.class).putExtra("last_date", year + "-03-31 18:00:00"));
        screens.settle();
        // Moving the month picker to April cannot keep day 31, since April has 30 days, so the
        // request must ask for the 30th.
        Screens.turn(screens.view("replay_month"));   // March to April
        screens.settle().tap("确定").settle();
        // The last logged line that mentions GetDeviceGpsList is taken, and an empty string means
        // none was logged, which makes the check below fail.
        String asked = ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m.contains("GetDeviceGpsList"))
                .reduce((a, b) -> b).orElse("");
        // In the log, the space is sent as + and each colon as %3A, as in form encoding.
        assertTrue(asked, asked.contains("beginDate=" + year + "-04-30+00%3A00%3A00"));
    }

    @Test
    public void quickSlowMiddleFastDeletesTheChosenTrack() throws Exception {
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        int before = trackPoints(yesterday);
        openTrackReplay();
        screens.tap("确定").settle();
        // Tapping slow, middle and fast in quick succession, with no settle between them, brings
        // up the delete confirmation.
        screens.click("speed_slow").click("speed_middle").click("speed_fast").settle();
        assertTrue(screens.describe(), screens.texts().contains("将删除所选时间段内的轨迹记录"));
        screens.tap("删除").settle();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, trackPoints(today));
        assertEquals(before, trackPoints(yesterday));

        // right_btn reopens the date dialog, and confirming today again now finds no track and
        // shows the no_track toast.
        screens.click("right_btn").settle();
        screens.tap("确定").settle();
        assertEquals(screens.current().getString(R.string.no_track), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slowOrCancelledSequenceDeletesNothing() throws Exception {
        String today = LocalDate.now().toString();
        openTrackReplay();
        screens.tap("取消");
        screens.check("play_pause", true);   // nothing loaded: nothing to play
        assertFalse(screens.<CheckBox>view("play_pause").isChecked());

        // A 2.1-second gap after slow breaks the sequence, so tapping middle and fast alone brings
        // no dialog.
        screens.click("speed_slow").settle(Duration.ofMillis(2100));
        screens.click("speed_middle").click("speed_fast").settle();
        assertNull(screens.describe(), screens.dialog());

        screens.click("speed_slow").click("speed_middle").click("speed_fast").settle();
        assertTrue(screens.describe(), screens.texts().contains("删除"));
        // Cancelling the delete dialog keeps the track: reloading today still shows 07:30 first,
        // and the server still holds all 21 points, one a minute from 07:30 to 07:50.
        screens.tap("取消");
        screens.click("right_btn").settle();
        assertTrue(screens.describe(), screens.texts().contains("确定"));
        screens.tap("确定").settle();
        assertEquals("07:30", screens.<TextView>view("start_time").getText().toString());
        assertEquals(21, trackPoints(today));
    }
}
