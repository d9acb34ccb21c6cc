/*
 * Exercises the logged-in service screens against StandInServer. Each test restarts the server,
 * empties FileProvider's static root cache by reflection, and logs in through Screens. Helpers
 * open a screen from a tile and assert its class, click an adapter row and settle for a second,
 * open a row of the Me tab's list, and confirm the call dialog, returning the dialled number.
 * Results are checked on screen with texts() and dialog(), through Robolectric shadows for
 * intents, web views, permissions and toasts, and on the server through ServerState per account or
 * stored() for the whole state.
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
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.AboutUsActivity;
import com.landetia.rcc.ui.activity.AccidentCameraActivity;
import com.landetia.rcc.ui.activity.AccidentDisposeActivity;
import com.landetia.rcc.ui.activity.AddSubscribeActivity;
import com.landetia.rcc.ui.activity.CarBusinessDetailActivity;
import com.landetia.rcc.ui.activity.EmergencyCallActivity;
import com.landetia.rcc.ui.activity.EmergencyDisposeActivity;
import com.landetia.rcc.ui.activity.FeedbackActivity;
import com.landetia.rcc.ui.activity.FoursStewardActivity;
import com.landetia.rcc.ui.activity.HomeActivity;
import com.landetia.rcc.ui.activity.LiabilityJudgmentActivity;
import com.landetia.rcc.ui.activity.NewsDetailsActivity;
import com.landetia.rcc.ui.activity.PayCenterActivity;
import com.landetia.rcc.ui.activity.SubscribeListActivity;
import com.landetia.rcc.ui.activity.TrafficLawsActivity;
import com.landetia.rcc.ui.activity.TrafficLawsDetailActivity;
import com.landetia.rcc.ui.activity.ViolationSearchActivity;
import com.landetia.rcc.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

/** Jobs 40 to 49: 4S steward, appointments, violation search, pay center, rescue, accidents, guides, news, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private static final String HELP = "0571-88881111";   // the dealer's telHelp
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        StandInServer.restart();
        // FileProvider keeps its roots in a static cache, which outlives this test's storage folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so it is opened first, then read as a static with a null
        // owner and cleared; otherwise roots pointing into an earlier test's folders would be
        // reused for the photo and APK files.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        screens = Screens.loginAs("13800000000", "123456");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clicks a view by id name, settles, and fails with describe() unless the screen is of the
     * given class; isInstance also accepts subclasses.
     */
    private void open(String tile, Class<? extends Activity> screen) throws Exception {
        screens.click(tile).settle();
        assertTrue(screens.describe(), screen.isInstance(screens.current()));
    }

    private void row(AdapterView<?> list, int position) throws Exception {
        // The adapter builds the row view, and the position doubles as the id; the one-second
        // settle lets the row's screen or dialog appear.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        screens.settle(Duration.ofSeconds(1));
    }

    /**
     * Opens the Me tab, then clicks a row of the list inside fragment_me; rows 7 and 8 lead to
     * feedback and About in the tests below.
     */
    private void meRow(int position) throws Exception {
        screens.click("me_page");
        row(((HomeActivity) screens.current()).getSupportFragmentManager().findFragmentById(R.id.fragment_me)
                .getView().findViewById(R.id.list_view), position);
    }

    /** Confirms the call dialog and returns the number of the call the app started. */
    private String confirmCall() {
        screens.click("confirm_btn");
        Intent call = shadowOf(screens.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call's tel: data keeps the number in its scheme-specific part, so tel:95512 gives
        // 95512; calling tests grant CALL_PHONE first.
        return call.getData().getSchemeSpecificPart();
    }

    /**
     * Reads the server's whole stored state across accounts, where insurer calls, feedback and
     * uploads are recorded with their user.
     */
    private static String stored() throws Exception {
        try (InputStream in = new URL(System.getProperty("rcc.server") + "/stub/state").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 40: the dealer's name, address, note and phones; either phone is called after confirming. */
    @Test
    public void foursStewardShowsTheDealerAndCallsIt() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        open("fours_steward", FoursStewardActivity.class);
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("店名：示例汽车4S店", "地址：杭州市西湖区文三路100号",
                "简介：营业时间 8:30-18:00", "业务电话：0571-88880000", "服务电话：" + HELP)));
        screens.click("business_phone");
        // Tapping a phone first shows a confirmation naming the number; nothing is dialled until
        // confirm_btn.
        assertTrue(screens.texts().contains("确定拨打0571-88880000吗？"));
        assertEquals("0571-88880000", confirmCall());
        screens.click("service_phone");
        assertEquals(HELP, confirmCall());
    }

    /** Job 41: the list of appointments; a new one reaches the server and the list; one is deleted. */
    @Test
    public void appointmentIsAddedAndDeleted() throws Exception {
        open("fours_steward", FoursStewardActivity.class);
        open("subscribe_service", SubscribeListActivity.class);
        Activity list = screens.current();
        ListView books = screens.view("list_view");
        assertEquals(1, books.getAdapter().getCount());
        // The server starts with one appointment, 常规保养.
        assertTrue(screens.texts().contains("常规保养"));

        open("right_btn", AddSubscribeActivity.class);
        // The form's prefilled time is read so the server's bookDate can be matched; the server
        // keeps it with :00 seconds appended.
        String time = screens.<TextView>view("service_time").getText().toString();
        screens.type("content", "更换机油").type("phone_num", "13812345678").click("confirm_btn").settle();
        // A successful save finishes the form.
        assertTrue(screens.current().isFinishing());
        String state = ServerState.get("GetBookList");
        assertTrue(state, state.contains("\"content\":\"更换机油\",\"bookDate\":\"" + time + ":00\",\"contact\":\"13812345678\""));
        // back on the list, which reloads on resume
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // The list activity is resumed by hand because finishing the form does not bring it back
        // here; its reload then shows two rows.
        screens.settle();
        assertEquals(2, books.getAdapter().getCount());

        // delete the older one, after confirming
        books.getAdapter().getView(1, null, books).findViewById(R.id.delete).performClick();
        // Row 1 is the seeded 常规保养; its confirmation text is matched before confirming, after
        // which it must be gone from the server.
        assertTrue(screens.texts().contains(list.getString(R.string.sure_to_delete_sub)));
        screens.click("confirm_btn").settle();
        assertFalse(ServerState.get("GetBookList").contains("常规保养"));
        assertEquals(1, books.getAdapter().getCount());
        // With one row left the empty-list view stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.no_message).getVisibility());
    }

    /** Job 41's checks: phone before content, nothing sent; the last one deleted shows the empty view. */
    @Test
    public void appointmentNeedsPhoneAndContent() throws Exception {
        open("fours_steward", FoursStewardActivity.class);
        open("subscribe_service", SubscribeListActivity.class);
        Activity list = screens.current();
        open("right_btn", AddSubscribeActivity.class);
        // Each row holds content, phone and the string name of the expected toast. Phone is
        // checked before content, so a blank phone reports contact_empty whatever the content, and
        // a space counts as blank.
        String[][] wrong = {{"", "", "contact_empty"}, {"更换机油", " ", "contact_empty"}, {" ", "13812345678", "subscribe_content_empty"}};
        for (String[] w : wrong) {
            screens.type("content", w[0]).type("phone_num", w[1]).click("confirm_btn").settle(Duration.ofSeconds(1));
            // The resource name becomes an id at run time, so the app's string table decides the
            // expected text.
            assertEquals(list.getString(list.getResources().getIdentifier(w[2], "string", list.getPackageName())), toast());
            assertFalse(screens.current().isFinishing());
        }
        // None of the rejected forms reached the server.
        assertFalse(ServerState.get("GetBookList").contains("更换机油"));
        ListView books = list.findViewById(R.id.list_view);
        // Deleting the only seeded appointment empties the list and shows no_message.
        books.getAdapter().getView(0, null, books).findViewById(R.id.delete).performClick();
        screens.click("confirm_btn").settle();
        assertEquals(0, books.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_message).getVisibility());
    }

    /** Job 42: provinces and cities from the server; a city opens its 122 site in the web view. */
    @Test
    public void violationSearchOpensTheCitySite() throws Exception {
        open("violation_search", ViolationSearchActivity.class);
        assertTrue(screens.texts().containsAll(List.of("浙江", "江苏", "上海")));
        ExpandableListView cities = screens.view("city_list");
        // Group 1 is 江苏; expanding it adds its cities as visible rows.
        cities.expandGroup(1);
        screens.settle(Duration.ofMillis(200));
        assertTrue(screens.texts().containsAll(List.of("南京", "苏州")));
        // A null view is enough here; flat positions count visible group and child rows, so with
        // only group 1 open, position 3 lands on 苏州.
        cities.performItemClick(null, 3, 3);   // 浙江, 江苏, 南京, 苏州
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof WebViewActivity);
        assertEquals("违章查询", screens.texts().get(0));
        assertEquals("https://js.122.gov.cn", shadowOf((WebView) screens.view("web_view")).getLastLoadedUrl());
    }

    /** Job 43: the recharge page with token and device; weixin pay links leave the app; a failed load shows a retry page. */
    @Test
    public void payCenterLoadsTheRechargePage() throws Exception {
        open("pay_center", PayCenterActivity.class);
        WebView web = screens.view("web_view");
        assertEquals(View.GONE, screens.view("tabs").getVisibility());   // one page is built: no tabs to other pages
        String token = com.landetia.rcc.base.ApiManagerHolder.getApiManager().getToken();
        // The page URL must carry the token the app currently holds and deviceId 1001.
        assertEquals(System.getProperty("rcc.server") + "/www/service.html?token=" + token + "&deviceId=1001",
                shadowOf(web).getLastLoadedUrl());

        // The client is driven directly: a weixin: link returns true and leaves the app through an
        // ACTION_VIEW intent.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent pay = shadowOf(screens.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());
        // An http link is also taken over, but loaded in the same WebView with a Referer header
        // added.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://pay.example/next"));
        assertEquals("http://pay.example/next", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://www.vendor.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // A load error, even with null request and error, puts the error tips in front of the
        // page.
        client.onReceivedError(web, null, null);
        assertTrue(screens.texts().contains(screens.current().getString(R.string.web_error_tips)));
        // The error view is the first child of the WebView's parent LinearLayout; clicking its
        // error_tips reloads once, and the next onPageStarted removes the tips.
        ViewGroup page = (LinearLayout) web.getParent();
        page.getChildAt(0).findViewById(R.id.error_tips).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertFalse(screens.texts().contains(screens.current().getString(R.string.web_error_tips)));
    }

    /** Job 44: rescue (type 3) calls the dealer only; the insurers' list (type 5) also reports the call. */
    @Test
    public void emergencyRescueCallsTheDealerAndInsurersAreReported() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        open("emergency_rescue", EmergencyCallActivity.class);
        ListView list = screens.view("list_view");
        // The rescue list holds a single row, the dealer.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(screens.texts().containsAll(List.of("紧急救援", "示例汽车4S店", "4S店救援电话，24小时", HELP)));
        row(list, 0);
        assertEquals(HELP, confirmCall());
        screens.settle();
        // Calling the dealer records no AddInsuranceCall.
        assertFalse(stored().contains("AddInsuranceCall"));

        // Logging in again returns to the home screen to reach accident dispose.
        screens = Screens.loginAs("13800000000", "123456");
        open("accident_dispose", AccidentDisposeActivity.class);
        row(screens.view("list_view"), 2);   // 保险报案
        assertTrue(screens.describe(), screens.current() instanceof EmergencyCallActivity);
        list = screens.view("list_view");
        // The server returns 32 insurers; row 1 dials 95512, and the call is stored with the user
        // who made it.
        assertEquals(32, list.getAdapter().getCount());
        assertTrue(screens.texts().contains("平安汽车保险"));
        row(list, 1);
        assertEquals("95512", confirmCall());
        screens.settle();
        assertTrue(stored(), stored().contains("\"AddInsuranceCall\":[{\"phoneNum\":\"95512\",\"_user\":\"13800000000\"}]"));
    }

    /** Job 45: liability judgement and how-tos from the assets; a photo with the phone's address is uploaded. */
    @Test
    public void accidentGuidesAndPhotoUpload() throws Exception {
        open("accident_dispose", AccidentDisposeActivity.class);
        Activity accident = screens.current();
        row(screens.view("list_view"), 0);
        assertTrue(screens.describe(), screens.current() instanceof LiabilityJudgmentActivity);
        assertTrue(screens.texts().containsAll(List.of("追尾", "后车未与前车保持安全距离发生追尾的，一般由后车承担全部责任")));
        // The list is taken from the held accident activity, because later rows are clicked after
        // other screens have opened on top of it.
        ListView items = accident.findViewById(R.id.list_view);
        row(items, 3);   // 搭电救援
        assertTrue(screens.describe(), screens.current() instanceof EmergencyDisposeActivity);
        assertEquals("搭电救援", screens.texts().get(0));
        assertTrue(screens.texts().size() > 2);

        // the camera refused: the settings warning
        row(items, 1);
        // Row 1 asks for CAMERA first; denying it through the result callback with request code 1
        // brings up the settings warning dialog.
        assertEquals(Manifest.permission.CAMERA, shadowOf(accident).getLastRequestedPermission().requestedPermissions[0]);
        accident.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screens.describe(), screens.dialog() != null && screens.texts().contains("缺少相机权限，请到设置中开启"));
        screens.dialog().dismiss();

        // allowed, with a camera app and a fix near 广州塔
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A camera activity with an IMAGE_CAPTURE filter in the DEFAULT category is registered so
        // the capture intent resolves to it.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // A GPS fix at 23.1064, 113.3245 with the current time is fed to LocationManager; the
        // address shown must then contain 阅江西路222号.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1064);
        fix.setLongitude(113.3245);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        row(items, 1);
        assertTrue(screens.describe(), screens.current() instanceof AccidentCameraActivity);
        Activity photo = screens.current();
        ShadowActivity.IntentForResult shot;   // the screen's own start is recorded too
        // Started intents are drained until the capture one appears; null means none was started,
        // and the latest toast then explains why in the failure.
        do {
            shot = shadowOf(photo).getNextStartedActivityForResult();
        } while (shot != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction()));
        assertNotNull(toast(), shot);
        String address = screens.<TextView>view("address_view").getText().toString();
        assertTrue(address, address.contains("阅江西路222号"));
        // the camera app writes the photo where the app asked
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo file is named by the EXTRA_OUTPUT Uri's last path segment inside external
        // Pictures and filled with 2048 zero bytes, as a camera app would.
        File file = new File(photo.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(file.toPath(), new byte[2048]);
        // Returning RESULT_OK makes the screen toast success and upload the photo.
        shadowOf(photo).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(photo.getString(R.string.take_photo_success), toast());
        screens.settle();
        String state = stored();
        assertTrue(state, state.contains("\"UploadAccidentImage\":[{\"addr\":\"" + address + "\""));
        // The recorded _bytes must be a four-digit count from 2000 to 4999, which the 2048-byte
        // file meets.
        assertTrue(state, state.matches("(?s).*\"UploadAccidentImage\":\\[\\{[^}]*\"_bytes\":\"[2-4][0-9]{3}\".*"));
    }

    /** Job 46: a car-business guide from the assets with its call bar; a traffic-law chapter list and text. */
    @Test
    public void carBusinessGuidesAndTrafficLaws() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        open("car_business", com.landetia.rcc.ui.activity.CarBusinessActivity.class);
        ListView items = screens.view("list_view");
        // The assets give 19 guide rows; row 1 is 车辆过户.
        assertEquals(19, items.getAdapter().getCount());
        row(items, 1);
        assertTrue(screens.describe(), screens.current() instanceof CarBusinessDetailActivity);
        assertTrue(screens.texts().containsAll(List.of("车辆过户", "所需材料：买卖双方身份证明、机动车登记证书、行驶证、二手车交易发票。", HELP)));
        // The call bar dials the dealer's service number.
        screens.click("one_key_call");
        assertEquals(HELP, confirmCall());

        row(items, 15);   // 交通法规
        assertTrue(screens.describe(), screens.current() instanceof TrafficLawsActivity);
        assertTrue(screens.texts().containsAll(List.of("交通法规", "道路通行基本规定", "信号灯与标志标线", "酒后驾驶")));
        // The chosen chapter's title heads the detail screen, followed by its text.
        row(screens.view("list_view"), 1);
        assertTrue(screens.describe(), screens.current() instanceof TrafficLawsDetailActivity);
        assertEquals("信号灯与标志标线", screens.texts().get(0));
        assertTrue(screens.texts().get(1).startsWith("红灯亮时禁止通行"));
    }

    /** Job 47: news types and the first type's list; another tab loads its own; an article with its picture gallery. */
    @Test
    public void newsTabListsAndOpensAnArticle() throws Exception {
        screens.click("news_page").settle();
        View news = ((HomeActivity) screens.current()).getSupportFragmentManager().findFragmentById(R.id.fragment_news).getView();
        ViewGroup types = news.findViewById(R.id.news_type);
        // The news fragment shows three type buttons, and the first type's list loads on opening.
        assertEquals(3, types.getChildCount());
        ListView first = news.findViewById(R.id.list_view);
        assertEquals(4, first.getAdapter().getCount());   // 用车常识: ids 7, 4, 2, 1
        assertTrue(screens.texts().containsAll(List.of("轮胎的保养与更换", "雨天行车安全")));

        types.getChildAt(2).performClick();   // 门店活动
        screens.settle();
        assertTrue(screens.texts().toString(), screens.texts().contains("本月保养八折优惠"));

        // Going back to type 0 reloads into the same ListView held as first, so row 3 is read from
        // that reload.
        types.getChildAt(0).performClick();
        screens.settle();
        row(first, 3);   // 夏季用车注意事项, with a picture
        assertTrue(screens.describe(), screens.current() instanceof NewsDetailsActivity);
        assertTrue(screens.texts().containsAll(List.of("夏季用车注意事项", "高温天气请注意检查冷却液和轮胎气压。",
                "车内不要放置打火机、香水等易燃物品。")));
        ViewGroup body = screens.view("news_content");
        // The first child of the article body is its picture; clicking it opens a gallery dialog
        // with one page.
        body.getChildAt(0).performClick();
        assertTrue(screens.describe(), screens.dialog() != null);
        assertEquals(1, ((android.support.v4.view.ViewPager) screens.dialog().findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /** Job 48: blank feedback is ignored; feedback with contact reaches the server and closes the form. */
    @Test
    public void feedbackIsSentUnlessBlank() throws Exception {
        meRow(7);
        assertTrue(screens.describe(), screens.current() instanceof FeedbackActivity);
        // Toasts are reset so the later 成功 can only come from this form.
        ShadowToast.reset();
        // Whitespace-only content sends nothing and keeps the form open.
        screens.type("content", "  ").type("contact", "13800000000").click("confirm_btn").settle();
        assertFalse(stored().contains("AddFeedback"));
        assertFalse(screens.current().isFinishing());
        // Only the content is retyped; the contact typed before is kept and sent with it.
        screens.type("content", "希望增加油耗统计").click("confirm_btn").settle();
        assertTrue(stored(), stored().contains("\"AddFeedback\":[{\"contact\":\"13800000000\",\"content\":\"希望增加油耗统计\"}]"));
        assertEquals("成功", toast());
        assertTrue(screens.current().isFinishing());
    }

    /** Job 49: About shows the version; a newer one is offered, downloaded and handed to the installer. */
    @Test
    public void aboutOffersTheNewVersionAndInstallsIt() throws Exception {
        // Row 8 opens About, which compares the installed version with the server's and offers the
        // update in a dialog.
        meRow(8);
        assertTrue(screens.describe(), screens.current() instanceof AboutUsActivity);
        assertTrue(screens.texts().containsAll(List.of("当前版本：1.0", "发现新版本：1.1", "修复已知问题，提升稳定性")));
        // Earlier started intents are cleared so the next one can only be the installer.
        shadowOf(app()).clearNextStartedActivities();
        ((android.support.v7.app.AlertDialog) screens.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The download completes asynchronously, so await polls until an activity start is
        // recorded instead of settling once.
        screens.await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved as rcc.apk in external Downloads and handed over through a Uri ending
        // in that name.
        File apk = new File(screens.current().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "rcc.apk");
        assertTrue(apk.length() > 0);
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/rcc.apk"));

        // a phone that already has 1.1 is told so, with nothing offered
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        // Changing the package manager's own record of the app makes About read version 1.1 with
        // versionCode 2, so the server's 1.1 is no longer newer.
        info.versionCode = 2;
        info.versionName = "1.1";
        // A new login relaunches the app so About reads the changed version.
        screens = Screens.loginAs("13800000000", "123456");
        meRow(8);
        assertTrue(screens.describe(), screens.texts().containsAll(List.of("当前版本：1.1", "已是最新版本")));
        assertNull(screens.dialog());
    }
}
