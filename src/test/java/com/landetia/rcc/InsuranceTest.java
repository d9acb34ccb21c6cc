/*
 * Robolectric tests for the maintenance, inspection and insurance settings screens, the insurance
 * quote screen and the lists opened from the Me tab. Each test restarts StandInServer and logs in
 * through Screens.loginAs, so it starts on HomeActivity. The settings screens send their values
 * only when they are destroyed, so leave finishes and destroys the screen by hand before the test
 * reads what the server recorded through section or stored. The quote flow passes through the
 * brand and series screens and returns through bringBack, which replays the singleTask redelivery
 * the system would do. Expected dates are worked out from LocalDate.now(), for example 150 days
 * ago for the last maintenance.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.CarBrandActivity;
import com.landetia.rcc.ui.activity.CarSeriesActivity;
import com.landetia.rcc.ui.activity.HomeActivity;
import com.landetia.rcc.ui.activity.InspectionSetActivity;
import com.landetia.rcc.ui.activity.InsuranceAccountActivity;
import com.landetia.rcc.ui.activity.InsuranceSetActivity;
import com.landetia.rcc.ui.activity.MaintainSetActivity;
import com.landetia.rcc.ui.activity.MyInsuranceHistoryActivity;
import com.landetia.rcc.ui.activity.MySafeguardActivity;
import com.landetia.rcc.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Jobs 34 to 39: maintenance, inspection and insurance settings, the insurance quote, my insurance, my orders. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    /**
     * The date format the settings screens display.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        StandInServer.restart();
        screens = Screens.loginAs("13800000000", "123456");
    }

    /**
     * Starts from HomeActivity, switches to the Me tab and clicks the given row of fragment_me's
     * list; position 3 opens the maintenance settings, 4 inspection, 5 insurance, 0 my insurance
     * and 1 my orders.
     */
    private void openMeItem(int position) throws Exception {
        HomeActivity home = (HomeActivity) screens.current();
        screens.click("me_page");
        click(home.getSupportFragmentManager().findFragmentById(R.id.fragment_me).getView().findViewById(R.id.list_view),
                position);
        screens.settle();
    }

    /**
     * Builds the row view from the adapter and passes the position as both position and row id, as
     * a user tap would give for this list.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** What the system does to a finished activity (Robolectric leaves that to the test). */
    private static void destroy(Activity activity) {
        // Only a finishing activity is torn down, so the lifecycle calls follow a real finish.
        assertTrue(activity.isFinishing());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, destroy is the order the system uses; a save made in any of these callbacks
        // therefore runs.
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
    }

    /** The user taps back: the screen finishes and is destroyed; its calls then reach the server. */
    private void leave() throws Exception {
        // Taken before the click because the current screen changes once back is pressed.
        Activity activity = screens.current();
        screens.click("back_btn");
        destroy(activity);
        // The settle lets requests sent during destruction reach the server before the test reads
        // its records.
        screens.settle();
    }

    /**
     * The system brings a singleTask activity back with this intent: the screens above it are destroyed and
     * it gets the intent in onNewIntent (Robolectric starts every intent as a new activity otherwise).
     */
    private void bringBack(Activity target, Intent intent, Activity... above) throws Exception {
        // The manifest's launch mode must be singleTask for this replay to match what the system
        // would do.
        ActivityInfo info = target.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        assertEquals(target.getClass().getName(), intent.getComponent().getClassName());
        // The screens above are finished and destroyed in the order given, topmost first.
        for (Activity activity : above) {
            activity.finish();
            destroy(activity);
        }
        // Delivers the intent to the existing instance instead of starting a new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(target, intent);
        // Screens then treats the target as the current screen.
        screens.backTo(target).settle();
    }

    private String text(String id) {
        return screens.<TextView>view(id).getText().toString();
    }

    /**
     * Returns the records for one call from /stub/state, or an empty array when the call was never
     * made, so a size of 0 means nothing was sent.
     */
    private static JsonArray stored(String call) throws Exception {
        try (InputStream in = new URL(System.getProperty("rcc.server") + "/stub/state").openStream()) {
            JsonArray records = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                    .getAsJsonArray(call);
            return records != null ? records : new JsonArray();
        }
    }

    private static JsonObject section(String call, String name) throws Exception {
        return new Gson().fromJson(ServerState.get(call), JsonObject.class).getAsJsonObject(name);
    }

    @Test
    public void maintenanceSettingsAreSavedOnLeaving() throws Exception {
        openMeItem(3);
        assertTrue(screens.describe(), screens.current() instanceof MaintainSetActivity);
        LocalDate last = LocalDate.now().minusDays(150);
        assertEquals("35620", text("cur_mileage"));
        assertEquals("30000", text("last_mileage"));
        // 30000 + 7500 = 37500, last maintenance plus the mileage interval.
        assertEquals("37500", text("next_maintain_mileage"));
        // The default time interval is six months after the last maintenance.
        assertEquals(last.plusMonths(6).format(SHOWN), text("next_maintain_date"));

        screens.type("last_mileage", "35000");
        // Editing the last mileage recomputes at once: 35000 + 7500 = 42500.
        assertEquals("42500", text("next_maintain_mileage"));
        // One turn moves the time interval from six to seven months.
        Screens.turn(screens.view("interval_month"));   // every 7 months
        assertEquals(last.plusMonths(7).format(SHOWN), text("next_maintain_date"));
        leave();
        JsonObject maintain = section("GetCarSubInfo", "maintain");
        assertEquals(35000, maintain.get("lastMaintainMileage").getAsInt());
        assertEquals(7500, maintain.get("mileageInterval").getAsInt());
        assertEquals(7, maintain.get("timeInterval").getAsInt());
        // The last maintenance date is sent unchanged, in ISO yyyy-MM-dd form as
        // LocalDate.toString gives it.
        assertEquals(last.toString(), maintain.get("lastMaintainDate").getAsString());
    }

    @Test
    public void inspectionSettingsAreSavedOnLeaving() throws Exception {
        openMeItem(4);
        assertTrue(screens.describe(), screens.current() instanceof InspectionSetActivity);
        LocalDate last = LocalDate.now().minusDays(210);
        // The default cycle is one year after an inspection 210 days ago.
        assertEquals(last.plusYears(1).format(SHOWN), text("next_inspection_date"));
        Screens.turn(screens.view("interval_month"));   // every 2 years
        assertEquals(last.plusYears(2).format(SHOWN), text("next_inspection_date"));
        leave();
        JsonObject inspection = section("GetCarSubInfo", "yearlyInspection");
        assertEquals(last.toString(), inspection.get("lastYearlyInspectionDate").getAsString());
        assertEquals(2, inspection.get("yearlyInspectionCycle").getAsInt());
    }

    @Test
    public void insuranceDatesAreSavedOnLeaving() throws Exception {
        openMeItem(5);
        assertTrue(screens.describe(), screens.current() instanceof InsuranceSetActivity);
        LocalDate begin = LocalDate.now().minusDays(200);
        assertEquals(begin.format(SHOWN), text("last_insurance_date"));
        // The current policy began 200 days ago and ends 365 days after that.
        assertEquals(LocalDate.now().plusDays(165).format(SHOWN), text("next_insurance_date"));
        Screens.turn(screens.view("end_day"));   // a day later (the wheel goes round within the month)
        // The day wheel wraps within the month: a 15th becomes the 16th, and the 31st of a 31-day
        // month becomes the 1st (31 % 31 + 1).
        LocalDate renewed = begin.withDayOfMonth(begin.getDayOfMonth() % begin.lengthOfMonth() + 1);
        // The end date follows the new begin date by one year.
        assertEquals(renewed.plusYears(1).format(SHOWN), text("next_insurance_date"));
        leave();
        JsonObject insurance = section("GetCarSubInfo", "autoInsurance");
        assertEquals(renewed.toString(), insurance.get("insuranceBeginDate").getAsString());
        assertEquals(renewed.plusYears(1).toString(), insurance.get("insuranceEndDate").getAsString());
    }

    @Test
    public void insuranceInTheEndYearWheelsLastYearEndsAYearLater() throws Exception {
        openMeItem(5);
        WheelView endYear = screens.view("end_year");
        // At most ten turns, stopping at the wheel's last item.
        for (int n = 0; n < 10 && endYear.getCurrentItem() < endYear.getItemsCount() - 1; n++) {
            Screens.turn(endYear);   // a year later, up to the wheel's last year (the day wheel goes back to 1)
        }
        // Per the checks below, the last year the wheel offers is four years after the current
        // one, the month stays, and the day wheel resets to 1.
        LocalDate renewed = LocalDate.now().minusDays(200).withYear(LocalDate.now().getYear() + 4).withDayOfMonth(1);
        assertEquals(renewed.plusYears(1).format(SHOWN), text("next_insurance_date"));
        leave();
        JsonObject insurance = section("GetCarSubInfo", "autoInsurance");
        assertEquals(renewed.toString(), insurance.get("insuranceBeginDate").getAsString());
        assertEquals(renewed.plusYears(1).toString(), insurance.get("insuranceEndDate").getAsString());
    }

    /** Picks brand and series from the quote screen; the quote screen comes back with the model. */
    private InsuranceAccountActivity chooseModel(int brand, int series) throws Exception {
        // Kept so the quote screen can be brought back after the series is chosen.
        InsuranceAccountActivity quote = (InsuranceAccountActivity) screens.current();
        screens.click("choose_brand").settle();
        assertTrue(screens.describe(), screens.current() instanceof CarBrandActivity);
        Activity brands = screens.current();
        StickyListHeadersListView brandList = screens.view("brand_list");
        assertEquals(5, brandList.getAdapter().getCount());
        // StickyListHeadersListView wraps a ListView, so the click goes to the wrapped list.
        click(brandList.getWrappedList(), brand);
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof CarSeriesActivity);
        Activity seriesScreen = screens.current();
        ListView seriesList = screens.view("list_view");
        click(seriesList, series);
        // The intent the series screen starts to return to the quote is captured instead of
        // letting Robolectric start a second quote screen.
        Intent back = shadowOf(seriesScreen).getNextStartedActivity();
        // Series first, then brands, the order they sit above the quote.
        bringBack(quote, back, seriesScreen, brands);
        return quote;
    }

    /** The total and market price shown, and the market price sent with the last AddInsuranceIntention. */
    private JsonObject assertQuote(String total, String score) throws Exception {
        // Both prices are shown with the currency suffix; the failure message describes the
        // screen.
        assertEquals(screens.describe(), total + "元", text("company_price"));
        assertEquals(score + "元", text("market_price"));
        JsonArray sent = stored("AddInsuranceIntention");
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        // A delta of 0 demands the market price exactly as sent.
        assertEquals(Double.parseDouble(score), last.get("price").getAsDouble(), 0);
        return last;
    }

    @Test
    public void insuranceQuoteForAChosenModel() throws Exception {
        screens.click("insurance_account").settle();
        assertTrue(screens.describe(), screens.current() instanceof InsuranceAccountActivity);
        // A price and the no-plate choice on the licence date, but still no model.
        screens.type("price_input", "200000").click("license_date");
        screens.tap("暂无车牌");
        // no model yet: asked for one, nothing priced or sent
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        assertEquals("", text("company_price"));
        // Without a model nothing is priced and no AddInsuranceIntention is recorded.
        assertEquals(0, stored("AddInsuranceIntention").size());

        chooseModel(3, 0);
        assertEquals("大众 帕萨特", text("choose_brand"));
        // new car, defaults: compulsory 950, third party 50万 1721, loss 2400, theft 1584, glass 300,
        // self-ignition 300, excess 824, no-fault 344, 1 passenger 50, body 5000元 570
        JsonObject last = assertQuote("9043", "8590");
        assertEquals("1721元", text("third_party_insurance"));
        assertEquals("2400元", text("car_loss_insurance"));
        assertEquals("大众 帕萨特", last.get("brandSeries").getAsString());
        assertEquals(200000, last.get("carPrice").getAsInt());
        // A car age of 0 is sent for a new car.
        assertEquals(0, last.get("carAge").getAsInt());
    }

    @Test
    public void quoteChecksPriceLicenceDateAndClaims() throws Exception {
        screens.click("insurance_account").settle();
        screens.type("price_input", "200000");
        chooseModel(3, 0);
        // Price and model alone send nothing until a licence date is set.
        assertEquals(0, stored("AddInsuranceIntention").size());   // no licence date yet

        // a licence date in the future goes back to today: a new car, no claims to choose
        screens.click("license_date");
        DatePicker picker = screens.dialog().findViewById(R.id.date_picker);
        Calendar today = Calendar.getInstance();
        // A date a year ahead is clamped by the picker to the current year, as the next assertion
        // checks.
        picker.updateDate(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DATE));
        assertEquals(today.get(Calendar.YEAR), picker.getYear());
        screens.tap("确定");
        assertQuote("9043", "8590");
        screens.click("claim_situation");
        // The claims choice is refused before any dialog for a car on the road less than a year.
        assertEquals("上牌时间满1年以上才能选择理赔情况", ShadowToast.getTextOfLatestToast());
        assertNull(screens.dialog());

        // two years on the road, no claims: 85%, and 90% of that at market price
        screens.click("license_date");
        picker = screens.dialog().findViewById(R.id.date_picker);
        // The first of the month two years ago gives more than a year on the road.
        picker.updateDate(today.get(Calendar.YEAR) - 2, today.get(Calendar.MONTH), 1);
        screens.tap("确定");
        assertEquals("上年无理赔", text("claim_situation"));
        // 9043 × 0.85 = 7686.55, shown as 7686, and 7686 × 0.9 = 6917.4, shown as 6917.
        assertQuote("7686", "6917");

        // two claims last year: 125%
        screens.click("claim_situation");
        // Row 2 of the claims dialog is two claims last year.
        click(((AlertDialog) screens.dialog()).getListView(), 2);
        screens.tap("确定");
        assertEquals("上年理赔2次", text("claim_situation"));
        // 9043 × 1.25 = 11303.75, shown as 11303, and 11303 × 0.9 = 10172.7, shown as 10172.
        assertQuote("11303", "10172");

        // a price of 0 is not priced: nothing more is sent
        int sent = stored("AddInsuranceIntention").size();
        screens.type("price_input", "0").settle();
        assertEquals(sent, stored("AddInsuranceIntention").size());
    }

    @Test
    public void myInsuranceListsPoliciesByTypeAndOpensThem() throws Exception {
        openMeItem(0);
        assertTrue(screens.describe(), screens.current() instanceof MySafeguardActivity);
        ListView types = screens.view("list_view");
        // Three insurance types; row 1 opens the commercial policies, row 2 has none.
        assertEquals(3, types.getAdapter().getCount());
        assertTrue(screens.describe(), screens.texts().contains("商业险"));
        click(types, 1);
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof MyInsuranceHistoryActivity);
        assertEquals("商业险", text("title_view"));
        ListView policies = screens.view("list_view");
        // The server returns two policies for this type.
        assertEquals(2, policies.getAdapter().getCount());
        assertTrue(screens.describe(), screens.texts().stream().anyMatch(t -> t.contains("PDAA202533010000000002")));
        click(policies, 0);
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof WebViewActivity);
        assertEquals("商业险", text("title_view"));
        String url = shadowOf(screens.<WebView>view("web_view")).getLastLoadedUrl();
        // The policy opens in the web view at the service page with the policy parameter.
        assertTrue(url, url.endsWith("/www/service.html?p=syx1"));
    }

    @Test
    public void anInsuranceTypeWithNoPoliciesShowsTheServersWord() throws Exception {
        openMeItem(0);
        click(screens.view("list_view"), 2);
        screens.settle();
        assertEquals("驾乘险", text("title_view"));
        // The empty-list message comes from the server's response, shown as a toast.
        assertEquals("暂无保单信息", ShadowToast.getTextOfLatestToast());
        // The empty view replaces the list.
        assertEquals(View.VISIBLE, screens.view("empty_view").getVisibility());
        assertTrue(screens.describe(), screens.texts().contains("暂无保单"));
    }

    @Test
    public void myOrdersOpenTheOrderPageWithTheToken() throws Exception {
        openMeItem(1);
        assertTrue(screens.describe(), screens.current() instanceof WebViewActivity);
        assertEquals("我的订单", text("title_view"));
        String url = shadowOf(screens.<WebView>view("web_view")).getLastLoadedUrl();
        // The order page URL carries the session token of the logged-in user.
        assertTrue(url, url.endsWith("/GetOrderList.do?token=" + ApiManagerHolder.getApiManager().getToken()));
    }
}
