/*
 * Checks the reminder, maintenance and mileage screens against the car data StandInServer holds
 * for the logged-in account. Each test restarts the server and logs in through Screens.loginAs, so
 * one test's saved mileage never reaches another. Displayed values are found with texts(), which
 * gathers the strings on screen, and describe() gives the failure message. The mileage test also
 * reads GetCarObd back through ServerState, using the token the app holds, to confirm the save
 * reached the server.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.landetia.rcc.bean.MeListBean;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.MaintainCycleActivity;
import com.landetia.rcc.ui.activity.MileageSetActivity;
import com.landetia.rcc.ui.activity.RemindServiceActivity;
import com.landetia.rcc.ui.fragment.MePageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 31 to 33: reminders, maintenance items by mileage, and setting the car's mileage. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Screens screens;

    @Before
    public void logIn() throws Exception {
        StandInServer.restart();
        screens = Screens.loginAs("13800000000", "123456");
    }

    @Test
    public void remindersCountDownToMaintenanceInspectionAndInsurance() throws Exception {
        screens.click("remind_service").settle();
        assertTrue(screens.describe(), screens.current() instanceof RemindServiceActivity);
        // Maintenance is next due at 30000 + 7500 = 37500 km, so 37500 - 35620 = 1880 km remain; a
        // yearly inspection done 210 days ago leaves 365 - 210 = 155 days.
        List<String> texts = screens.texts();
        // last maintenance at 30000 km every 7500 km, car at 35620 km
        assertTrue(screens.describe(), texts.contains("1880"));
        // inspection 210 days ago, yearly; insurance ends in 165 days
        assertTrue(screens.describe(), texts.contains("155"));
        // Insurance days are shown exactly as the server gives them.
        assertTrue(screens.describe(), texts.contains("165"));
    }

    @Test
    public void maintenanceItemsForAMileage() throws Exception {
        screens.click("maintain_cycle").settle();
        assertTrue(screens.describe(), screens.current() instanceof MaintainCycleActivity);
        screens.type("maintain_mileage", "38000").click("confirm_btn").settle();
        // next service at 40000 km: every item whose interval divides 40000
        ListView list = screens.view("maintain_list");
        // Six items are expected to qualify at 40000 km, among them 机油 and 刹车油.
        assertEquals(6, list.getAdapter().getCount());
        List<String> texts = screens.texts();
        assertTrue(screens.describe(), texts.contains("机油"));
        assertTrue(screens.describe(), texts.contains("刹车油"));
    }

    @Test
    public void mileageSetFromTheMeTabReachesTheServer() throws Exception {
        // The 我的 tab's fragment lives in the activity's support fragment manager, so its list is
        // found by searching the attached fragments for MePageFragment.
        screens.tap("我的");
        ListView items = null;
        for (Fragment fragment : ((FragmentActivity) screens.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MePageFragment) {
                items = fragment.getView().findViewById(R.id.list_view);
            }
        }
        // Row 2 must be the set_mileage entry before it is clicked, so a reordered menu fails here
        // rather than opening another screen.
        assertEquals(screens.current().getString(R.string.set_mileage), ((MeListBean) items.getAdapter().getItem(2)).getTitle());
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        screens.settle();
        assertTrue(screens.describe(), screens.current() instanceof MileageSetActivity);
        // The field starts from the server's current mileage, 35620.
        assertEquals("35620", screens.<EditText>view("cur_mileage").getText().toString());
        screens.type("cur_mileage", "36000").click("confirm_btn").settle();
        // The saved value must appear in GetCarObd as an unquoted number, 36000.
        String obd = ServerState.get("GetCarObd");
        assertTrue(obd, obd.contains("\"curMileage\":36000"));
    }
}
