/*
 * Robolectric tests that log in against StandInServer, open home-screen tiles and tabs, and check
 * the drive-review, driving-behaviour, alarm-list, message and alarm-setting screens against the
 * server's data. The @Before method restarts the server and logs in again, so a server-side change
 * such as a push-config edit never carries into the next test. The helpers do four jobs: they
 * search views inside a given fragment because the day and month fragments reuse ids, turn a bar
 * chart into its Y values, click list rows, and query the server with the app's own token to get
 * the expected data.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.DriveHistoryListRsp;
import com.landetia.rcc.bean.MessageListRsp;
import com.landetia.rcc.bean.SpeedBehavior;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.AlarmLocationActivity;
import com.landetia.rcc.ui.activity.AlarmMessageActivity;
import com.landetia.rcc.ui.activity.AlarmSettingActivity;
import com.landetia.rcc.ui.activity.CameraAlarmActivity;
import com.landetia.rcc.ui.activity.DriveBehaviorActivity;
import com.landetia.rcc.ui.activity.DriveReviewActivity;
import com.landetia.rcc.ui.activity.HomeActivity;
import com.landetia.rcc.ui.activity.SpeedBehaviorActivity;
import com.landetia.rcc.ui.activity.TrackReplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Jobs 26 to 30: drive review, driving behaviour, alarm lists, the message tab and the alarm settings. */
@RunWith(RobolectricTestRunner.class)
public class DrivingTest {
    /**
     * Expected dates are offsets from this one value. The assertions show that the server lays its
     * trips and alarms out relative to the current day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private Screens screens;
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        // The default account with the full feature set; anOlderDeviceSeesOnlyWhatItMeasures logs
        // in again with a second account.
        logIn("13800000000");
    }

    private void logIn(String user) throws Exception {
        // The restart must come before the login so that the new session sees freshly seeded
        // server data.
        StandInServer.restart();
        screens = Screens.loginAs(user, "123456");
        home = (HomeActivity) screens.current();
    }

    /** Taps a home-screen tile (Home stays under whatever screen is open). */
    private void openTile(String id) throws Exception {
        // The id is resolved by name at run time through getIdentifier. Tiles are found on Home
        // even while another screen sits above it.
        home.findViewById(home.getResources().getIdentifier(id, "id", home.getPackageName())).performClick();
        screens.settle();
    }

    /** A view inside one of the screen's fragments (the day and month tabs share their ids). */
    private <T extends View> T inFragment(int fragment, String id) {
        FragmentActivity activity = (FragmentActivity) screens.current();
        // The fragment argument is the container id. Searching only that fragment's view tree
        // picks the day tab's "date" or "bar_chart" rather than the month tab's view with the same
        // id.
        return activity.getSupportFragmentManager().findFragmentById(fragment).getView()
                .findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private String text(int fragment, String id) {
        return this.<TextView>inFragment(fragment, id).getText().toString();
    }

    private List<Float> bars(int fragment) {
        // Only the first data set is read, and its Y values are collected in entry order, oldest
        // bar first as the assertions below expect.
        IBarDataSet set = this.<BarChart>inFragment(fragment, "bar_chart").getData().getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    private void clickRow(ListView list, int position) throws Exception {
        // The row view is built through the adapter because the ListView may not have laid out
        // children in a test. The position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        screens.settle();
    }

    /** Calls the stand-in server with the app's token, as another phone of the same account would. */
    private static JsonObject call(String name, String query) throws Exception {
        // The app's current token is URL-encoded so the server treats this request as the same
        // logged-in account. An empty query leaves a harmless trailing "&".
        String token = URLEncoder.encode(com.landetia.rcc.base.ApiManagerHolder.getApiManager().getToken(), "UTF-8");
        URL url = new URL(System.getProperty("rcc.server") + "/ws/qicheweishi/v100/" + name + "?token=" + token + "&" + query);
        try (InputStream in = url.openStream()) {
            // The whole body is read before parsing, and the stream is closed by
            // try-with-resources.
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    @Test
    public void driveReviewListsTripsChartsDaysAndMonthsAndReplaysATrip() throws Exception {
        openTile("drive_review");
        assertTrue(screens.describe(), screens.current() instanceof DriveReviewActivity);
        StickyListHeadersListView trips = screens.view("segment_list");
        // The list pages ten trips at a time, so only ten of the server's twelve show before
        // pulling up.
        assertEquals(10, trips.getAdapter().getCount());                           // one page of the twelve trips
        List<String> texts = screens.texts();
        assertTrue(screens.describe(), texts.contains(TODAY.toString()));          // day header, newest trip first
        assertTrue(screens.describe(), texts.contains("开始：07:30:00"));
        assertTrue(screens.describe(), texts.contains("行驶里程：6.1km"));
        screens.pullUp(trips.getWrappedList()).settle();                           // the next page: the two oldest
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < trips.getAdapter().getCount(); i++) {
            ids.add(((DriveHistoryListRsp.DriveHistoryListBean) trips.getAdapter().getItem(i)).getId());
        }
        // Trips stay newest first across pages, so ids run from 12 down to 1 after the second page
        // is appended.
        assertEquals(Arrays.asList(12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1), ids);
        trips.setSelection(0);                                                     // back to the newest

        // minutes driven on each of the last seven days, then on each of the last six months
        screens.click("review_day").settle();
        // Seven bars, oldest day first. Today's trip is 20 minutes, 1 day ago is 60 and 3 days ago
        // is 85; the trip 35 days back falls outside the week.
        assertEquals(Arrays.asList(0f, 0f, 0f, 85f, 0f, 60f, 20f), bars(R.id.fragment_day));
        screens.click("pre_date").settle();
        // pre_date moves back a whole week. Days 7 to 13 ago hold no trips, so every bar is zero.
        assertEquals(TODAY.minusDays(7).toString(), text(R.id.fragment_day, "date"));
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f, 0f), bars(R.id.fragment_day));
        screens.click("review_month").settle();
        // The month totals depend on where today falls in its month, so they are computed here
        // instead of being written out.
        int[][] driven = {{35, 40}, {3, 85}, {1, 60}, {0, 20}};   // days ago, minutes
        List<Float> months = new ArrayList<>();
        // The loop runs from i = 5 to 0, giving six months with the oldest first. Example: on day
        // 10 of a month that follows a 28-day month, 35 days back lands in the previous month. The
        // list then ends with 40 and 165 (85+60+20), and the four earlier months are 0.
        for (int i = 5; i >= 0; i--) {
            float minutes = 0;
            for (int[] trip : driven) {
                minutes += YearMonth.from(TODAY.minusDays(trip[0])).equals(YearMonth.from(TODAY).minusMonths(i)) ? trip[1] : 0;
            }
            months.add(minutes);
        }
        assertEquals(months, bars(R.id.fragment_month));

        // The segment tab plays the trip selected by setSelection(0), which is the newest trip.
        // Its 07:30 to 07:50 window arrives as intent extras.
        screens.click("review_segment").settle().click("review_play").settle();
        assertTrue(screens.describe(), screens.current() instanceof TrackReplayActivity);
        assertEquals(TODAY + " 07:30:00", screens.current().getIntent().getStringExtra("start_date"));
        assertEquals(TODAY + " 07:50:00", screens.current().getIntent().getStringExtra("end_date"));
    }

    @Test
    public void drivingBehaviourReportsDaysAndMonthsAndOpensTheAlarmsBehindACount() throws Exception {
        openTile("drive_behavior");
        assertTrue(screens.describe(), screens.current() instanceof DriveBehaviorActivity);
        int day = R.id.fragment_day;
        // These are today's figures from the single 6.1 km, 20-minute trip seen in the review
        // list.
        assertEquals("6.1km", text(day, "total_mileage"));
        assertEquals("20分0秒", text(day, "total_time"));
        assertEquals("55.0km/h", text(day, "max_speed"));
        assertEquals("0次", text(day, "over_speed"));
        inFragment(day, "over_speed_view").performClick();     // no over-speed today: nothing to open
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof DriveBehaviorActivity);

        // The previous day has the 85- and 60-minute trips and one over-speed event.
        inFragment(day, "pre_date").performClick();
        screens.settle();
        assertEquals(TODAY.minusDays(1).toString(), text(day, "date"));
        assertEquals("31.6km", text(day, "total_mileage"));
        assertEquals("1小时0分", text(day, "total_time"));
        assertEquals("0分40秒", text(day, "over_speed_time"));
        assertEquals("1次", text(day, "over_speed"));

        screens.click("behavior_month").settle();
        int month = R.id.fragment_month;
        String thisMonth = YearMonth.from(TODAY).toString();
        // The month figures come from the server itself because which trips count depends on the
        // calendar month, as in the month bars above.
        JsonObject report = call("GetDriveHistoryMonth", "deviceId=1001&month=" + thisMonth).getAsJsonObject("driveHistoryMonth");
        assertEquals(thisMonth, text(month, "date"));
        assertEquals(report.get("distance").getAsFloat() + "km", text(month, "total_mileage"));
        assertEquals(report.get("fasCount").getAsInt() + "次", text(month, "speed_up"));

        screens.click("behavior_day").settle();
        // The day tab still shows the previous day, whose over-speed count is non-zero, so this
        // click opens the over-speed alarm list.
        inFragment(day, "over_speed_view").performClick();
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof SpeedBehaviorActivity);
        assertEquals("超速记录", screens.<TextView>view("title_view").getText().toString());
        ListView alarms = screens.view("list_view");
        assertEquals(2, alarms.getAdapter().getCount());
        assertTrue(screens.describe(), screens.texts().contains("88km/h"));
        clickRow(alarms, 0);
        assertTrue(screens.describe(), screens.current() instanceof AlarmLocationActivity);
        // The tapped row's bean travels to the location screen as a Serializable extra.
        SpeedBehavior alarm = (SpeedBehavior) screens.current().getIntent().getSerializableExtra("speed_bean");
        assertEquals(TODAY.minusDays(1) + " 09:35:00", alarm.getAlarmDate());
    }

    @Test
    public void anImpactAlarmOpensTheCamerasPictures() throws Exception {
        openTile("alarm_setting");
        ListView rows = screens.view("list_view");
        // Row 3 of the settings list is the impact-alarm row, as the title check confirms.
        clickRow(rows, 3);
        assertTrue(screens.describe(), screens.current() instanceof SpeedBehaviorActivity);
        assertEquals("碰撞提醒", screens.<TextView>view("title_view").getText().toString());
        assertTrue(screens.describe(), screens.texts().contains(TODAY.minusDays(2) + " 22:10:00"));
        clickRow(screens.view("list_view"), 0);
        assertTrue(screens.describe(), screens.current() instanceof CameraAlarmActivity);
        assertEquals("碰撞提醒", screens.<TextView>view("title_view").getText().toString());
        LinearLayout media = screens.view("layout_view");
        assertEquals(3, media.getChildCount());   // front camera and its picture, rear camera's clip has no picture
        assertEquals("前摄", ((TextView) media.getChildAt(0)).getText().toString());
        assertTrue(media.getChildAt(1) instanceof ImageView);
        assertEquals("后摄", ((TextView) media.getChildAt(2)).getText().toString());
    }

    /** Each alarm row of the settings opens the list of its own endpoint; speeds only on over-speed. */
    @Test
    public void eachAlarmRowLoadsItsOwnList() throws Exception {
        openTile("alarm_setting");
        AlarmSettingActivity settings = (AlarmSettingActivity) screens.current();
        // rowTitles and kinds are parallel arrays: the title at index k maps to the endpoint word
        // at index k, used in GetAlarm<kind>List and in alarm<kind>List.
        int[] rowTitles = {R.string.start_remind, R.string.stop_remind, R.string.shake_remind, R.string.impact_remind,
                R.string.roll_over_remind, R.string.speed_remind, R.string.trailer_remind, R.string.fence_remind,
                R.string.remove_remind, R.string.speed_up_remind, R.string.speed_down_remind, R.string.sharp_turn_remind,
                R.string.people_retention_remind};
        List<String> kinds = Arrays.asList("AccOn", "AccOff", "Shake", "Impact", "Rollover", "OverSpeed", "Tow", "Defense",
                "Remove", "SpeedUp", "SpeedDown", "SpeedRound", "Life");
        ListView rows = settings.findViewById(R.id.list_view);
        List<String> opened = new ArrayList<>(), paged = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String title = null;
            for (int k = 0; k < rowTitles.length; k++) {
                // Each row's title is matched against the localised strings. A row matching none
                // keeps title as null.
                if (settings.getString(rowTitles[k]).equals(((AlarmSetting) rows.getAdapter().getItem(i)).getTitle())) {
                    title = kinds.get(k);
                }
            }
            clickRow(rows, i);
            // A row without its own endpoint opens the generic alarm-message list. Finishing that
            // screen returns to the settings so the loop can go on.
            if (title == null) {
                assertTrue(screens.describe(), screens.current() instanceof AlarmMessageActivity);
                screens.current().finish();
                continue;
            }
            assertTrue(title + ": " + screens.describe(), screens.current() instanceof SpeedBehaviorActivity);
            opened.add(title);
            // offId=0 asks for the first page of ten, the same page the screen should have loaded.
            JsonArray expected = call("GetAlarm" + title + "List", "deviceId=1001&offId=0&pageSize=10")
                    .getAsJsonArray("alarm" + title + "List");
            ListView list = screens.view("list_view");
            assertEquals(title, expected.size(), list.getAdapter().getCount());
            // The empty-state view shows only when the server has no alarms of this kind.
            assertEquals(title, expected.size() == 0 ? View.VISIBLE : View.GONE, screens.view("no_message").getVisibility());
            if (expected.size() > 0) {
                assertEquals(title, expected.get(0).getAsJsonObject().get("alarmDate").getAsString(),
                        ((SpeedBehavior) list.getAdapter().getItem(0)).getAlarmDate());
                // The next page starts after the last id of the first page, and that is what a
                // pull-up should append.
                int lastId = expected.get(expected.size() - 1).getAsJsonObject().get("id").getAsInt();
                JsonArray next = call("GetAlarm" + title + "List", "deviceId=1001&offId=" + lastId + "&pageSize=10")
                        .getAsJsonArray("alarm" + title + "List");
                screens.pullUp(list).settle();   // the next page, if any, follows the first
                expected.addAll(next);
                assertEquals(title, expected.size(), list.getAdapter().getCount());
                // After the pull-up, the list must hold both pages in the server's order, compared
                // id by id.
                for (int r = 0; r < expected.size(); r++) {
                    assertEquals(title, expected.get(r).getAsJsonObject().get("id").getAsInt(),
                            ((SpeedBehavior) list.getAdapter().getItem(r)).getId());
                }
                if (next.size() > 0) {
                    paged.add(title);
                }
            }
            // Only the over-speed list shows a "km/h" speed. A speed on any other list would fail
            // this check.
            assertEquals(title, title.equals("OverSpeed"), screens.texts().stream().anyMatch(t -> t.endsWith("km/h")));
            screens.current().finish();
        }
        // Every kind was opened exactly once, in the same order the settings list its rows.
        assertEquals(kinds, opened);
        // Only the ignition alarms number more than ten, so only AccOn has a second page.
        assertEquals("twelve ignitions: a second page", Arrays.asList("AccOn"), paged);
    }

    @Test
    public void messageTabRefreshesAndLoadsTheNextPage() throws Exception {
        screens.click("message_page").settle();
        View tab = home.getSupportFragmentManager().findFragmentById(R.id.fragment_message).getView();
        ListView messages = tab.findViewById(R.id.list_view);
        // The first page holds ten messages; a pull-up adds one more, and a pull-down refresh
        // drops back to the first page.
        assertEquals(10, messages.getAdapter().getCount());
        assertTrue(screens.describe(), screens.texts().contains("您的爱车距下次保养还有约1880公里，请及时预约保养。"));
        screens.pullUp(messages).settle();
        assertEquals(11, messages.getAdapter().getCount());
        assertEquals("保养提醒", ((MessageListRsp.MessageListBean) messages.getAdapter().getItem(10)).getTitle());
        screens.pullDown(messages).settle();
        assertEquals(10, messages.getAdapter().getCount());
    }

    @Test
    public void alarmSettingsFollowTheServerSaveEachSwitchAndRevertWhenSavingFails() throws Exception {
        // The config changes on the server before the settings screen opens, so the screen must
        // read it from the server.
        call("SetPushConfig", "fault=false");   // switched off on another phone
        openTile("alarm_setting");
        assertTrue(screens.describe(), screens.current() instanceof AlarmSettingActivity);
        ListView rows = screens.view("list_view");
        assertEquals("点火提醒", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        CheckBox accOn = rows.getChildAt(0).findViewById(R.id.status);
        assertTrue(accOn.isChecked());
        // Row 7 reflects the fault=false set above. It is also a row that opens the alarm-message
        // list.
        assertFalse(((AlarmSetting) rows.getAdapter().getItem(7)).isStatus());
        clickRow(rows, 7);   // a row without its own list: the alarm messages of its type
        assertTrue(screens.describe(), screens.current() instanceof AlarmMessageActivity);
        assertEquals("故障提醒", screens.<TextView>view("title_view").getText().toString());
        assertTrue(screens.describe(), screens.texts().contains("检测到故障码P0301（气缸1失火）。"));
        screens.current().finish();   // back to the settings

        // A single toggle sends the whole config: acc is now off, and every other switch is sent
        // with the value it shows.
        accOn.performClick();
        screens.settle();
        JsonObject config = call("GetPushConfig", "").getAsJsonObject("pushConfig");
        assertFalse(config.get("acc").getAsBoolean());
        assertFalse("the others are sent as shown", config.get("fault").getAsBoolean());
        assertTrue(config.get("impact").getAsBoolean());

        // With the server stopped, saving fails. The toast history is cleared so the latest toast
        // comes from this failure.
        StandInServer.stop();
        ShadowToast.reset();
        // The checkbox is looked up again from the list's current first row, so the checks read
        // the view the list shows now.
        accOn = rows.getChildAt(0).findViewById(R.id.status);
        accOn.performClick();
        screens.settle();
        accOn = rows.getChildAt(0).findViewById(R.id.status);
        assertFalse("the switch flips back", accOn.isChecked());
        assertEquals("网络不可达", ShadowToast.getTextOfLatestToast());
    }

    /** An older device (type 8, model 2) with few features and no messages. */
    @Test
    public void anOlderDeviceSeesOnlyWhatItMeasures() throws Exception {
        // The second account's device measures fewer things and has no messages.
        logIn("13900000000");
        screens.click("message_page").settle();
        View empty = home.getSupportFragmentManager().findFragmentById(R.id.fragment_message).getView()
                .findViewById(R.id.no_message);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Returning to the main tab makes the home tiles reachable again.
        screens.click("main_page");
        openTile("alarm_setting");
        ListView rows = screens.view("list_view");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            titles.add(((AlarmSetting) rows.getAdapter().getItem(i)).getTitle());
        }
        // Only eight alarm rows appear for this device, none of them driving-behaviour alarms.
        assertEquals(Arrays.asList("点火提醒", "停车提醒", "震动提醒", "故障提醒", "低电压提醒", "保养提醒", "保险提醒", "年检提醒"), titles);

        openTile("drive_behavior");
        assertEquals("6.1km", text(R.id.fragment_day, "total_mileage"));
        // Counts the device cannot measure show "--" rather than zero.
        assertEquals("--", text(R.id.fragment_day, "over_speed"));
        assertEquals("--", text(R.id.fragment_day, "speed_up"));

        openTile("drive_review");
        assertTrue(screens.describe(), screens.texts().contains("消耗油量：--"));
        assertTrue(screens.describe(), screens.texts().contains("急转弯：--"));
    }
}
