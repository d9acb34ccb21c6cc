/*
 * Robolectric tests of the first launch that drive the screens through the Screens helper and read
 * the flag first_use_app from the private preferences file login_state. On a fresh install the
 * splash screen shows a consent dialog. Agreeing clears the flag and opens login, while refusing
 * finishes the screen and leaves the flag unset. A flag already stored as false skips the dialog.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.ui.activity.LoginActivity;
import com.landetia.rcc.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher shows the splash, asks a new user to agree to the terms once, then opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void newUserAgreesAndReachesLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CarGuardApp);
        Screens screens = Screens.launch().settle();
        assertTrue(screens.current() instanceof SplashActivity);
        assertNotNull("first run asks for consent", screens.dialog());

        screens.tap("同意");

        assertTrue(screens.current() instanceof LoginActivity);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .getBoolean("first_use_app", true));
    }

    @Test
    public void disagreeingCloses() throws Exception {
        Screens screens = Screens.launch().settle();
        screens.tap("不同意");
        assertTrue(screens.current().isFinishing());
        // getBoolean falls back to true, so this holds whether the flag was never written or was
        // written as true.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .getBoolean("first_use_app", true));
    }

    @Test
    public void laterStartsGoStraightToLogin() throws Exception {
        // commit() writes synchronously, so the flag is stored before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putBoolean("first_use_app", false).commit();
        Screens screens = Screens.launch();
        // The dialog is checked straight after launch, before settle(), and must already be
        // absent.
        assertNull(screens.dialog());
        assertEquals(LoginActivity.class, screens.settle().current().getClass());
    }
}
