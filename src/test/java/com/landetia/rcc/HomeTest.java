/*
 * Robolectric tests that start the app from its launcher, log in against StandInServer and check
 * the home screen. They cover the tab switching, the dashboard and its polling, tiles gated by
 * device, password and plate edits, the double-back exit, push token binding and push taps, and
 * the storage permission flow. Each test begins in startAtLogin, which restarts the server and
 * leaves the shared Screens helper on LoginActivity; most then call login, which asserts that
 * HomeActivity is shown. Screens follows the foreground activity, and its settle and await advance
 * time so requests and polls run. Server records are read back over HTTP through get, and app
 * state through the login_state preferences.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.AlarmMessageActivity;
import com.landetia.rcc.ui.activity.CarInfoActivity;
import com.landetia.rcc.ui.activity.FaultDiagnosisActivity;
import com.landetia.rcc.ui.activity.HomeActivity;
import com.landetia.rcc.ui.activity.LoginActivity;
import com.landetia.rcc.ui.activity.MaintainModeActivity;
import com.landetia.rcc.ui.activity.PasswordSetActivity;
import com.landetia.rcc.ui.activity.PushStartActivity;
import com.landetia.rcc.ui.activity.RealStatusActivity;
import com.landetia.rcc.ui.activity.SpeedBehaviorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Jobs 8 to 14: the home screen after a real login against the stand-in server, and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The account that, per the note in tilesAreGatedByDeviceAndFeatures, has device type 2, model
     * 1 and all features; changePasswordChecksThenReturnsToLogin changes its password, which holds
     * only until the next restart.
     */
    private static final String USER = "13800000000";
    private static final String PASSWORD = "123456";
    /**
     * HomeActivity requests this permission with request code 8, as both storage tests assert.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private Screens screens;

    /** The launcher, the first-run consent (it starts the push SDK, as a later start of the app does), then Login. */
    @Before
    public void startAtLogin() throws Exception {
        // Restarting first gives every test fresh server records, so BindPushToken entries, a
        // changed mileage, plate or password from an earlier test cannot leak into this one.
        StandInServer.restart();
        // The settle lets the launcher reach the consent dialog before its button is tapped.
        screens = Screens.launch().settle().tap("同意");
        assertTrue(screens.current() instanceof LoginActivity);
    }

    /**
     * Types the credentials, ticks check_box and submits, then settles so the login request and
     * the move to Home complete; screens.describe() is the failure message, so a wrong screen is
     * reported by name.
     */
    private HomeActivity login(String user, String password) throws Exception {
        screens.type("login_username", user).type("login_password", password).check("check_box", true)
                .click("login_btn").settle();
        assertTrue(screens.describe(), screens.current() instanceof HomeActivity);
        return (HomeActivity) screens.current();
    }

    /**
     * The preferences file the app keeps login state in; the tests read is_rec_push and car_info
     * from it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole response body as UTF-8 from the server base URL in the rcc.server system
     * property; if that property is unset the URL starts with "null" and the constructor throws
     * MalformedURLException.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("rcc.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Looks the TextView up by its id name through Screens.
     */
    private String text(String id) {
        return screens.<TextView>view(id).getText().toString();
    }

    /**
     * Shows the Me tab, finds the list inside fragment_me and clicks the row the adapter builds
     * for that position, passing the position as the row id too; the one-second settle lets the
     * started screen come up (position 6 opens PasswordSetActivity).
     */
    private void openMeItem(HomeActivity home, int position) throws Exception {
        screens.click("me_page");
        ListView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_me).getView()
                .findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        screens.settle(Duration.ofSeconds(1));
    }

    /**
     * Null when no toast has been shown since the last ShadowToast.reset, which is why tests reset
     * between checks.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fourTabsSwitch() throws Exception {
        HomeActivity home = login(USER, PASSWORD);
        int[] tabs = {R.id.fragment_main, R.id.fragment_news, R.id.fragment_message, R.id.fragment_me};
        String[] buttons = {"news_page", "message_page", "me_page", "main_page"};
        // shown[i] is the index in tabs that buttons[i] should reveal: clicking news_page (i = 0)
        // must leave only fragment_news (index 1) visible, and main_page finally returns to index
        // 0.
        int[] shown = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            screens.click(buttons[i]).settle(Duration.ofSeconds(1));
            for (int t = 0; t < tabs.length; t++) {
                // A tab is expected to be hidden exactly when it is not the one the button shows.
                assertEquals(buttons[i] + " shows tab " + shown[i], t != shown[i],
                        home.getSupportFragmentManager().findFragmentById(tabs[t]).isHidden());
            }
        }
        screens.click("me_page");
        // The Me tab shows the user's name from the server's user info.
        assertTrue(screens.texts().contains("张三"));
    }

    /** Job 13: car on the mini-map, voltage, speed, mileage, km to maintenance, plate; polled every 30 s. */
    @Test
    public void dashboardShowsTheCarAndPollsEveryThirtySeconds() throws Exception {
        login(USER, PASSWORD);
        // Waits until the maintenance mileage and the plate have both replaced their initial
        // values, since the assertions below read them together.
        screens.await(() -> "1880".equals(text("maintain_mileage")) && !"--".equals(text("title_view")));
        assertEquals("浙A12345", text("title_view"));
        assertEquals("12.6", text("voltage"));
        assertEquals("0.0", text("speed"));
        assertEquals("35620", text("total_mileage"));
        assertEquals("1880", text("maintain_mileage"));   // 30000 + 7500 - 35620
        // the map centres on the car's last track point
        MapView map = screens.view("map_view");
        // The tolerance of 1e-6 degrees allows for floating-point rounding in the map status only.
        assertEquals(30.278, map.getMap().getMapStatus().target.latitude, 1e-6);
        assertEquals(120.138, map.getMap().getMapStatus().target.longitude, 1e-6);

        // the car reports more mileage; the dashboard shows it at the next 30 s poll, not before
        get("/ws/qicheweishi/v100/SetCarMileage?deviceId=1001&mileage=36000&token="
                + ApiManagerHolder.getApiManager().getToken());
        // 18 s after the change the value is still the old one, so the next poll has not run yet.
        screens.settle(Duration.ofSeconds(18));
        assertEquals("35620", text("total_mileage"));
        // After 33 s in all a 30 s poll has run; the maintenance distance follows it: 30000 + 7500
        // - 36000 = 1500.
        screens.settle(Duration.ofSeconds(15));
        assertEquals("36000", text("total_mileage"));
        assertEquals("1500", text("maintain_mileage"));
    }

    /** Job 13's gates: real status, maintenance mode and fault diagnosis by device type, model and features. */
    @Test
    public void tilesAreGatedByDeviceAndFeatures() throws Exception {
        // This account lacks the real status and maintenance features but has fault diagnosis.
        HomeActivity home = login("13900000000", PASSWORD);   // type 8, model 2, no maintenance config, fault check
        ShadowActivity shadow = shadowOf(home);
        screens.click("real_status");
        // No started activity plus the device_not_support toast means the tile refused on its own.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(home.getString(R.string.device_not_support), toast());
        // Reset so the next toast check cannot be satisfied by this toast.
        ShadowToast.reset();
        screens.click("maintain_mode");
        assertNull(shadow.getNextStartedActivity());
        assertEquals(home.getString(R.string.device_not_support), toast());
        ShadowToast.reset();
        screens.click("fault_diagnosis");
        assertEquals(FaultDiagnosisActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // No toast since the reset shows fault diagnosis opened without a refusal.
        assertNull(toast());

        // A fresh launch within the same test, without a server restart, to log in as the fully
        // featured account.
        screens = Screens.launch().settle();
        home = login(USER, PASSWORD);   // type 2, model 1, all features
        shadow = shadowOf(home);
        screens.click("real_status");
        assertEquals(RealStatusActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        screens.click("maintain_mode");
        assertEquals(MaintainModeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 8: Me tab, change password: its checks, then UpdateUserPassword and back to Login with the new one. */
    @Test
    public void changePasswordChecksThenReturnsToLogin() throws Exception {
        // Ticking remember_pwd on Login before logging in makes the return to Login fill in the
        // password, which is what the final check relies on.
        screens.check("remember_pwd", true);
        openMeItem(login(USER, PASSWORD), 6);
        assertTrue(screens.describe(), screens.current() instanceof PasswordSetActivity);
        Activity set = screens.current();

        // Each row is old password, new password, repeat and the expected toast; an empty repeat
        // gives the same message as an empty new password, and the mismatch row differs only in
        // the last digit.
        String[][] wrong = {
                {"", "654321", "654321", set.getString(R.string.old_password_empty)},
                {PASSWORD, "", "654321", set.getString(R.string.new_password_empty)},
                {PASSWORD, "654321", "", set.getString(R.string.new_password_empty)},
                {"111111", "654321", "654321", set.getString(R.string.old_password_error)},
                {PASSWORD, "654321", "654329", set.getString(R.string.new_password_not_equals)},
        };
        for (String[] w : wrong) {
            screens.type("old_password", w[0]).type("new_password", w[1]).type("password_again", w[2])
                    .click("confirm_btn").settle(Duration.ofSeconds(1));
            assertEquals(w[3], toast());
            // Identity with the same activity and no dialog shows a rejected entry keeps the user
            // on the screen without starting anything.
            assertTrue(set == screens.current() && screens.dialog() == null);
        }

        screens.type("old_password", PASSWORD).type("new_password", "654321").type("password_again", "654321")
                .click("confirm_btn").settle(Duration.ofSeconds(1));
        // The success toast from the UpdateUserPassword response.
        assertEquals("成功", toast());
        // Three more seconds let the app's delayed return to Login run.
        screens.settle(Duration.ofSeconds(3));
        assertTrue(screens.describe(), screens.current() instanceof LoginActivity);
        assertEquals("654321", text("login_password"));   // remembered: the new password, not the old one
        // Logging in with the new password proves the server stored it.
        login(USER, "654321");
    }

    /** Visitors may not change the password or the plate (jobs 8 and 14). */
    @Test
    public void visitorIsRefusedPasswordAndPlateChange() throws Exception {
        // The visitor button enters Home without an account.
        screens.click("visitor").settle();
        HomeActivity home = (HomeActivity) screens.current();
        screens.await(() -> !"--".equals(text("title_view")));
        assertEquals("N/A", text("title_view"));   // the demo car's plate is not shown
        openMeItem(home, 6);
        // No settle is needed: the refusal toast appears on the click itself.
        screens.type("old_password", "x").type("new_password", "y").type("password_again", "y").click("confirm_btn");
        assertEquals(home.getString(R.string.visitor_no_permission), toast());
        assertNull(screens.dialog());

        ShadowToast.reset();
        // The click goes through the HomeActivity reference because the password screen is still
        // in front.
        home.findViewById(R.id.back_btn).performClick();   // back on Home: the car-info icon
        screens.settle(Duration.ofSeconds(1));
        assertTrue(screens.describe(), screens.current() instanceof CarInfoActivity);
        // right_btn on the car info screen is the plate edit, refused for visitors before any
        // dialog opens.
        screens.click("right_btn");
        assertEquals(home.getString(R.string.visitor_no_permission), toast());
        assertNull(screens.dialog());
    }

    /** Job 14: the title-bar icon opens the car info; the plate edit sends UpdateUserInfo; a blank one is ignored. */
    @Test
    public void carInfoEditsThePlate() throws Exception {
        login(USER, PASSWORD);
        // back_btn on Home is the title-bar icon that opens CarInfoActivity.
        screens.click("back_btn").settle(Duration.ofSeconds(1));
        assertTrue(screens.describe(), screens.current() instanceof CarInfoActivity);
        assertEquals("车牌号：浙A12345", text("car_license"));
        // The value is shown in the car info as the server returns it.
        assertTrue(screens.texts().toString(), screens.texts().toString().contains("RCC2019000001"));

        ShadowToast.reset();
        screens.click("right_btn");
        // A plate of only spaces leaves the label unchanged and shows no toast, so no request was
        // made.
        screens.type("update_license", "   ").tap("确定");
        assertEquals("车牌号：浙A12345", text("car_license"));
        assertNull(toast());

        screens.click("right_btn");
        screens.type("update_license", "浙A88888").tap("确定").settle(Duration.ofSeconds(1));
        assertEquals("成功", toast());
        assertEquals("车牌号：浙A88888", text("car_license"));
        assertTrue(prefs().getString("car_info", "").contains("浙A88888"));   // what Home's title shows on return
        // The server's user info now returns the new plate, proving UpdateUserInfo reached it.
        assertTrue(get("/ws/qicheweishi/v100/GetUserInfo?token=" + ApiManagerHolder.getApiManager().getToken())
                .contains("浙A88888"));
    }

    /** Job 9: back once warns, back again within 3 s closes every screen and drops the session token. */
    @Test
    public void backTwiceExits() throws Exception {
        // Kept so the test can check that exiting finishes Login as well as Home.
        Activity loginScreen = screens.current();
        HomeActivity home = login(USER, PASSWORD);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly with a back key-down event rather than through the dispatch
        // path.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出车卫士", toast());
        Thread.sleep(3100);   // the app times the presses on the wall clock
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);   // too late: warns again
        assertFalse(home.isFinishing());
        // The token is still held, so the late second press did not log out.
        assertNotNull(ApiManagerHolder.getApiManager().getToken());

        // This press comes within 3 s of the previous one, so it exits.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        screens.settle(Duration.ofSeconds(1));
        // Both activities finishing shows the whole stack closes, not just Home.
        assertTrue(home.isFinishing() && loginScreen.isFinishing());
        assertNull(ApiManagerHolder.getApiManager().getToken());
    }

    /** Job 10: Home starts the push SDK the ROM calls for (the Mi one here); its token is bound on the server. */
    @Test
    public void pushTokenIsBoundOnTheServer() throws Exception {
        login(USER, PASSWORD);
        // /stub/state returns a JSON object keyed by call name; each BindPushToken call adds a
        // record, and since the server was restarted the last one comes from this login.
        JsonArray bound = new Gson().fromJson(get("/stub/state"), JsonObject.class).getAsJsonArray("BindPushToken");
        assertNotNull(bound);
        JsonObject record = bound.get(bound.size() - 1).getAsJsonObject();
        // The mobileId sent is the device's ANDROID_ID from secure settings.
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID), record.get("mobileId").getAsString());
        assertEquals("3", record.get("pushService").getAsString());
        assertEquals("3", record.get("appType").getAsString());
        // Only a non-empty token is checked, since its value comes from the push SDK.
        assertFalse(record.get("pushToken").getAsString().isEmpty());
    }

    /** Taps a notification: the push SDK starts PushStartActivity with the message. */
    private void tapPush(String title, String type, String uri) throws Exception {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context, not from an activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushStartActivity.class)
                .putExtra("title", title).putExtra("type", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null uri sends only the extras.
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        RuntimeEnvironment.getApplication().startActivity(intent);
        screens.settle();
    }

    /** Job 11 with Home running: a driving alarm opens its list, any other type the alarm messages. */
    @Test
    public void pushOpensTheAlarmScreenWhileHomeRuns() throws Exception {
        login(USER, PASSWORD);
        // Type 111 opens SpeedBehaviorActivity with the speed_remind string resource id as its
        // title extra.
        tapPush("超速", "111", null);
        assertTrue(screens.describe(), screens.current() instanceof SpeedBehaviorActivity);
        assertEquals(R.string.speed_remind, screens.current().getIntent().getIntExtra("title", 0));
        // A further settle lets the alarm list load before its title and rows are read.
        screens.settle();
        assertEquals("超速提醒", text("title_view"));
        assertTrue("the over-speed alarms load", screens.<ListView>view("list_view").getAdapter().getCount() > 0);

        // the data URI wins over the extras
        tapPush("超速", "111", "rcc://push?title=保养提醒&type=101");
        assertTrue(screens.describe(), screens.current() instanceof AlarmMessageActivity);
        assertEquals(101, screens.current().getIntent().getIntExtra("push_msg_type", -1));
        assertEquals("保养提醒", text("title_view"));
    }

    /** Job 11 before login: the message is kept, Login opens, and Home shows it once logged in. */
    @Test
    public void pushBeforeLoginIsShownAfterLogin() throws Exception {
        // With nobody logged in, the tap leads to Login and sets is_rec_push in the login
        // preferences.
        tapPush("保养提醒", "101", null);
        assertTrue(screens.describe(), screens.current() instanceof LoginActivity);
        assertTrue(prefs().getBoolean("is_rec_push", false));

        // Logged in by hand because login() would fail: the kept message opens the alarm screen on
        // top of Home.
        screens.type("login_username", USER).type("login_password", PASSWORD).check("check_box", true)
                .click("login_btn").settle();
        assertTrue(screens.describe(), screens.current() instanceof AlarmMessageActivity);
        assertEquals("保养提醒", text("title_view"));
        // The default of true makes this fail if the key is absent, so the flag must exist and be
        // false after the message is shown.
        assertFalse(prefs().getBoolean("is_rec_push", true));
    }

    /** Job 12: Home asks for storage; a denial toasts, a final denial offers the settings. */
    @Test
    public void storagePermissionDeniedThenSettings() throws Exception {
        HomeActivity home = login(USER, PASSWORD);
        // With no rationale needed, Home requests the permission directly, with code 8 and nothing
        // on screen.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(8, asked.requestCode);
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        assertNull(screens.dialog());

        PackageManager pm = home.getPackageManager();
        // While the system still asks for a rationale, a denial is answered with a toast only.
        shadowOf(pm).setShouldShowRequestPermissionRationale(STORAGE, true);
        home.onRequestPermissionsResult(8, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.storage_permission_denied), toast());
        assertNull(screens.dialog());

        shadowOf(pm).setShouldShowRequestPermissionRationale(STORAGE, false);   // "don't ask again"
        home.onRequestPermissionsResult(8, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // With no rationale left, a denial opens the dialog that offers the settings.
        assertTrue(screens.texts().contains("缺少存储权限，请到设置中开启"));
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the button's handler so the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details screen is opened for this app's own package.
        assertEquals("package:com.landetia.rcc", settings.getDataString());
    }

    /** Job 12: the rationale first when the system asks for one; nothing asked once granted. */
    @Test
    public void storagePermissionRationaleAndGrant() throws Exception {
        // Set before login so Home shows the permission warning instead of requesting at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        HomeActivity home = login(USER, PASSWORD);
        // Nothing is requested while the warning is waiting for an answer.
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertTrue(screens.texts().contains(home.getString(R.string.permission_warn)));
        // Cancelling the warning counts as a denial and toasts.
        screens.tap("取消");
        assertEquals(home.getString(R.string.storage_permission_denied), toast());

        // The rationale setting is on the application's package manager, so it still holds for
        // this new launch.
        screens = Screens.launch().settle();
        home = login(USER, PASSWORD);
        assertTrue(screens.texts().contains(home.getString(R.string.permission_warn)));
        // Confirming the warning makes the request with code 8.
        screens.tap("确定");
        assertEquals(8, shadowOf(home).getLastRequestedPermission().requestCode);

        // Once granted, a new login neither requests nor shows a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        screens = Screens.launch().settle();
        home = login(USER, PASSWORD);
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertNull(screens.dialog());
    }
}
