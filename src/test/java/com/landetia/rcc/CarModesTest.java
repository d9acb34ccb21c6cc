/*
 * Drives three car-mode screens from the home screen and checks each switch against the
 * configuration the server stores. Each test restarts StandInServer and logs in again, so a mode
 * switched by one test cannot leak into the next. A step clicks a view by its id name through
 * Screens and lets the screen settle. The test then fetches the stored configuration with
 * ServerState.get under a request name and looks for JSON fragments in it. Dates shown on screen
 * are matched against the stored from/to dates through quoted, so screen and server must agree
 * character for character.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.CarHideActivity;
import com.landetia.rcc.ui.activity.ElectricFenceActivity;
import com.landetia.rcc.ui.activity.MaintainModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 18 to 20: maintenance mode, stealth mode and electric fence, set from their home-screen tiles. */
@RunWith(RobolectricTestRunner.class)
public class CarModesTest {
    /**
     * The handle on the logged-in app, replaced before every test; views, dialogs and the current
     * activity are reached only through it.
     */
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        // The restart comes before the login so each test begins from the server's initial data
        // rather than from what an earlier test wrote.
        StandInServer.restart();
        screens = Screens.loginAs("13800000000", "123456");
    }

    /**
     * Builds a compact JSON string member, for example quoted("a", "b") gives "a":"b" with quotes
     * and no spaces, so it only matches JSON written without spaces around the colon.
     */
    private static String quoted(String name, String value) {
        return "\"" + name + "\":\"" + value + "\"";
    }

    @Test
    public void maintenanceModeSwitchesOnForTheChosenRangeAndOff() throws Exception {
        screens.click("maintain_mode").settle();
        assertTrue(screens.describe(), screens.current() instanceof MaintainModeActivity);
        // Switching on first opens a confirmation dialog; nothing is sent until confirm_btn is
        // clicked, so the dialog must be present here.
        screens.click("maintain_switch");
        assertTrue(screens.describe(), screens.dialog() != null);
        screens.click("confirm_btn").settle();
        String state = ServerState.get("GetMaintainConfig");
        assertTrue(state, state.contains("\"maintainStatus\":1"));
        String from = screens.<TextView>view("start_date").getText().toString();
        String to = screens.<TextView>view("end_date").getText().toString();
        // The pattern requires four leading digits and a dash, then a space and a trailing :00, so
        // both ends of the range must be whole minutes.
        assertTrue(state, from.matches("\\d{4}-.+ .+:00") && to.matches("\\d{4}-.+ .+:00"));
        assertTrue(state, state.contains(quoted("maintainFromDate", from)));
        assertTrue(state, state.contains(quoted("maintainToDate", to)));
        assertEquals(View.VISIBLE, screens.view("date_view").getVisibility());

        // Switching off goes through without a confirmation dialog, so a single click and settle
        // is enough for the server to show status 0.
        screens.click("maintain_switch").settle();
        state = ServerState.get("GetMaintainConfig");
        assertTrue(state, state.contains("\"maintainStatus\":0"));
    }

    @Test
    public void stealthModeSwitchesOnForADay() throws Exception {
        screens.click("car_hide").settle();
        assertTrue(screens.describe(), screens.current() instanceof CarHideActivity);
        // Stealth mode follows the same confirm-then-write order as maintenance mode.
        screens.click("hide_switch");
        assertTrue(screens.describe(), screens.dialog() != null);
        screens.click("confirm_btn").settle();
        String state = ServerState.get("GetDeviceInvisibleConfig");
        assertTrue(state, state.contains("\"invisibleStatus\":1"));
        // The start date is read twice, once for its format and once for the server match; both
        // reads see the same text since nothing happens in between.
        assertTrue(state, screens.<TextView>view("start_date").getText().toString().matches("\\d{4}-.+ .+:00"));
        assertTrue(state, state.contains(quoted("invisibleFromDate",
                screens.<TextView>view("start_date").getText().toString())));
        assertTrue(state, state.contains(quoted("invisibleToDate",
                screens.<TextView>view("end_date").getText().toString())));
    }

    @Test
    public void electricFenceSwitchesOnAndTakesAnotherRadius() throws Exception {
        screens.click("electric_fence").settle();
        assertTrue(screens.describe(), screens.current() instanceof ElectricFenceActivity);
        // Unlike the other two modes, the fence switch writes at once without a dialog, and the
        // first switch-on stores a radius of 500, shown as 500米.
        screens.click("fence_switch").settle();
        String state = ServerState.get("GetDeviceDefenseConfig");
        assertTrue(state, state.contains("\"defenseStatus\":1"));
        assertTrue(state, state.contains("\"defenseRadius\":500"));
        assertEquals(screens.describe(), "500米", screens.<TextView>view("fence_radius").getText().toString());

        screens.click("radius_view");
        // The radius picker is an AlertDialog list; its ListView is taken straight from the
        // dialog.
        ListView choices = ((AlertDialog) screens.dialog()).getListView();
        // performItemClick needs a row view, so the adapter builds one for row 5; position and id
        // are both 5, and this row gives a stored radius of 1000.
        choices.performItemClick(choices.getAdapter().getView(5, null, choices), 5, 5);
        // The choice is applied only when 确定 is tapped; the server then holds 1000 and the label
        // reads 1公里.
        screens.tap("确定").settle();
        state = ServerState.get("GetDeviceDefenseConfig");
        assertTrue(state, state.contains("\"defenseRadius\":1000"));
        assertEquals(screens.describe(), "1公里", screens.<TextView>view("fence_radius").getText().toString());

        // another radius picked, then cancelled: the fence keeps 1公里
        screens.click("radius_view");
        choices = ((AlertDialog) screens.dialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(7, null, choices), 7, 7);
        // 取消 dismisses the dialog without a settle or server call, so the row 7 choice must not
        // replace the stored 1000.
        screens.tap("取消");

        // Switching off keeps the fence's radius on the server side; only the status drops to 0.
        screens.click("fence_switch").settle();
        state = ServerState.get("GetDeviceDefenseConfig");
        assertTrue(state, state.contains("\"defenseStatus\":0"));

        // Switching back on must restore 1000 rather than the first-time 500, which shows the
        // chosen radius survives an off/on cycle and a cancelled pick.
        screens.click("fence_switch").settle();
        state = ServerState.get("GetDeviceDefenseConfig");
        assertTrue(state, state.contains("\"defenseStatus\":1") && state.contains("\"defenseRadius\":1000"));
        assertEquals(screens.describe(), "1公里", screens.<TextView>view("fence_radius").getText().toString());
    }
}
