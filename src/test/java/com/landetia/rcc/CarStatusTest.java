/*
 * Opens three status screens from home-screen tiles and checks what they display against the
 * server's data. Each test restarts StandInServer and logs in, then reads displayed text through
 * Screens.texts or through a named list's adapter. The health check is given 25 settled seconds to
 * run through its items before its score, items and button label are read. Fault diagnosis is also
 * refreshed and must still hold exactly one fault.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.CarDetectionActivity;
import com.landetia.rcc.ui.activity.FaultDiagnosisActivity;
import com.landetia.rcc.ui.activity.RealStatusActivity;

import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.bean.HealthCheckRsp;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Jobs 15 to 17: real-time status, health check and fault diagnosis, opened from the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class CarStatusTest {
    /**
     * Fresh for each test from logIn; every view lookup and click goes through it.
     */
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        StandInServer.restart();
        screens = Screens.loginAs("13800000000", "123456");
    }

    @Test
    public void realStatusShowsTheCarsObdValues() throws Exception {
        screens.click("real_status").settle();
        assertTrue(screens.describe(), screens.current() instanceof RealStatusActivity);
        // A snapshot of the texts on screen after the settle; later changes on screen are not seen
        // in this list.
        List<String> texts = screens.texts();
        // data.json carObd: curMileage 35620, batteryVoltage 12.6, engineRevs 0, engineWaterTemperature 86
        assertTrue(screens.describe(), texts.contains("35620"));
        // The screen adds units to the raw values: V for voltage, rpm for revs, and the water
        // temperature gets one decimal, so 86 becomes 86.0℃.
        assertTrue(screens.describe(), texts.contains("12.6V"));
        assertTrue(screens.describe(), texts.contains("0rpm"));
        assertTrue(screens.describe(), texts.contains("86.0℃"));
    }

    @Test
    public void healthCheckGoesThroughTheItemsAndScores() throws Exception {
        screens.click("car_detection").settle();
        assertTrue(screens.describe(), screens.current() instanceof CarDetectionActivity);
        // The number is already on screen before any check is started.
        assertTrue(screens.texts().contains("0571-88880000"));
        // The check walks through its items over time, so the settle is stretched to 25 seconds
        // before the result is read.
        screens.click("start_check").settle(Duration.ofSeconds(25));
        // 100 minus the items' decreasePoint (5 + 3)
        assertEquals(screens.describe(), "92分", screens.<TextView>view("health_point").getText().toString());
        ListView items = screens.view("check_item");
        String[] names = {"发动机系统", "电源系统", "冷却系统", "进气系统", "排放系统", "车身系统"};
        // Exactly six items, no more, no fewer, in this fixed order.
        assertEquals(names.length, items.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Each adapter entry is a CheckItemListBean, compared by position, so a reordering of
            // the list fails the test.
            assertEquals(names[i], ((HealthCheckRsp.HealthCheckBean.CheckItemListBean) items.getAdapter().getItem(i)).getName());
        }
        // Once a check has finished, the start button's label changes to the restart_check string.
        assertEquals(screens.current().getString(R.string.restart_check),
                screens.<TextView>view("start_check").getText().toString());
    }

    @Test
    public void faultDiagnosisListsTheCarsErrors() throws Exception {
        screens.click("fault_diagnosis").settle();
        assertTrue(screens.describe(), screens.current() instanceof FaultDiagnosisActivity);
        List<String> texts = screens.texts();
        assertTrue(screens.describe(), texts.contains("P0301"));
        assertTrue(screens.describe(), texts.contains("气缸1检测到失火"));
        ListView faults = screens.view("list_view");
        // Exactly one fault is listed after the first load.
        assertEquals(1, faults.getAdapter().getCount());
        screens.<PtrFrameLayout>view("ptr_classic_header_rotate_view").autoRefresh();   // as a pull-down does
        // The refresh runs in the background, so two seconds are settled before counting again;
        // still one row means a reload replaces the list rather than appending to it.
        screens.settle(Duration.ofSeconds(2));
        assertEquals(screens.describe(), 1, faults.getAdapter().getCount());
    }
}
