package com.landetia.rcc;

import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInDevice;
import com.landetia.rcc.testing.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start (README): the stand-in server on 127.0.0.1, then the app from its launcher under Robolectric. Prints the
 * screen on top and its texts, and saves a screenshot (-Dstart.png, default target/start.png). -Dstart.steps takes
 * what a person does, separated by ';': a text taps the view showing it, id=value types into a field or, with on/off,
 * sets a check box, "allow" allows the permissions the screen asked for, wifi:NAME joins that Wi-Fi network (the
 * "168" dashcam stand-in answers on the rcc.device address). Not a test: surefire's default includes don't match
 * this name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("rcc.server") == null) {
            System.out.println("stand-in server: " + StandInServer.restart());
        }
        if (System.getProperty("rcc.device") == null) {
            System.out.println("stand-in dashcam: " + StandInDevice.address());
        }
        Screens screens = Screens.launch().settle();
        show(screens);
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            int eq = step.indexOf('=');
            if (step.equals("allow")) {
                ShadowActivity.PermissionsRequest request = shadowOf(screens.current()).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                screens.current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);   // each PERMISSION_GRANTED (0)
            } else if (step.startsWith("wifi:")) {
                screens.joinWifi("\"" + step.substring(5) + "\"");
            } else if (eq < 0) {
                screens.tap(step);
            } else if (screens.view(step.substring(0, eq)) instanceof CompoundButton) {
                screens.check(step.substring(0, eq), step.substring(eq + 1).equals("on"));
            } else {
                screens.type(step.substring(0, eq), step.substring(eq + 1));
            }
            System.out.println("> " + step);
            show(screens.settle());
        }
        String png = System.getProperty("start.png", "target/start.png");
        screens.screenshot(png);
        System.out.println("screenshot: " + png);
    }

    private static void show(Screens screens) {
        System.out.println("on screen: " + screens.current().getClass().getName()
                + (screens.dialog() != null ? " (with a dialog)" : ""));
        System.out.println("texts: " + screens.texts());
    }
}
