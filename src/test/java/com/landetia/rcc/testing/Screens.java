package com.landetia.rcc.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.landetia.rcc.api2.RemoteApiClient;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as the system would under Robolectric: starts the activities and services the app asks for, lets
 * the main looper and the network threads run, and reads what a person sees (the top activity and any dialog over it).
 */
public final class Screens {
    private Activity current;
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private int startId;

    /** Starts the launcher activity that the manifest names, as the home screen would, on a phone with an id. */
    public static Screens launch() throws Exception {
        // a new process: no subscriber of an earlier test's screens stays on the event bus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c41d7e8b360");
        }
        Screens screens = new Screens();
        screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return screens;
    }

    /** Starts the app as a new user, agrees to the terms and logs in with the terms box ticked: Home opens. */
    public static Screens loginAs(String user, String password) throws Exception {
        Screens screens = launch().settle();
        if (screens.dialog() != null) {
            screens.tap("同意");
        }
        screens.type("login_username", user).type("login_password", password).check("check_box", true)
                .click("login_btn").settle();
        Assert.assertTrue(screens.describe(), screens.current() instanceof HomeActivity);
        return screens;
    }

    public Activity current() {
        return current;
    }

    /** An earlier screen is on top again (after the one above it finished and handed it a result or an intent). */
    public Screens backTo(Activity activity) {
        current = activity;
        return this;
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets time pass (timers, network replies), following every activity the app starts. The clock moves in 10 ms
     * steps, each running at most 500 due tasks, so an animation that reposts itself with no delay can't stall it.
     */
    public Screens settle(Duration duration) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long steps = Math.max(1, duration.toMillis() / 10);
        for (long i = 0; i < steps; i++) {
            for (int n = 0; n < 500 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            for (int n = 0; n < 1000 && calling(); n++) {
                Thread.sleep(5);   // a call in flight answers before the clock moves on
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            if (i % 5 == 0) {
                Thread.sleep(10);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                start(next);
            }
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                startService(service);
            }
        }
        return this;
    }

    /** Creates the service on its first start, then hands it each start's intent. */
    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<?> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, service);
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** The system ends the services it started (the app's process ends). */
    public void stopServices() {
        services.values().forEach(ServiceController::destroy);
        services.clear();
    }

    /** The phone joins a Wi-Fi network (its SSID in quotes, as the system reports it). */
    public Screens joinWifi(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration network = new WifiConfiguration();
        network.SSID = ssid;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(wifi.addNetwork(network));
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
        return settle(Duration.ofMillis(500));
    }

    /** Waits in real time, the clock standing still, until the condition holds (network replies), 5 s at most. */
    public Screens await(BooleanSupplier done) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            for (int n = 0; n < 500 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
        }
        return this;
    }

    /** Whether the app's API threads are still working on a call to the server. */
    private static boolean calling() throws ReflectiveOperationException {
        Field field = RemoteApiClient.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(ApiManagerHolder.getApiManager());
        return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
    }

    public Screens settle() throws Exception {
        return settle(Duration.ofSeconds(3));
    }

    /** The dialog on top, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View top() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** Taps the first shown view whose text is this (in the dialog on top if there is one), or the list row showing it. */
    public Screens tap(String text) throws Exception {
        View view = find(top(), text);
        if (view == null) {
            throw new IllegalArgumentException("no view shows \"" + text + "\" on " + describe());
        }
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return settle(Duration.ofMillis(500));
    }

    /** The view with this id name (com.landetia.rcc.R.id.<name>) on the top screen. */
    public <T extends View> T view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        T view = top().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describe());
        }
        return view;
    }

    /** Clicks the view with this id name and runs what the click posted (time passes on settle()). */
    public Screens click(String idName) {
        view(idName).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 500 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
        return this;
    }

    /** Scrolls the list to its end and pulls it up by touch, as a person pages on (time passes on settle()). */
    public Screens pullUp(AbsListView list) throws Exception {
        return pull(list, list.getCount() - 1, 0.8f, 0.2f);
    }

    /** Scrolls the list to its top and pulls it down by touch, as a person reloads it. */
    public Screens pullDown(AbsListView list) throws Exception {
        return pull(list, 0, 0.2f, 0.8f);
    }

    /** A finger drags across the list, from and to a share of its height, through the window's views. */
    private Screens pull(AbsListView list, int position, float from, float to) throws Exception {
        list.setSelection(position);
        settle(Duration.ofMillis(100));   // laid out there
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y0 = at[1] + list.getHeight() * from, y1 = at[1] + list.getHeight() * to;
        View window = list.getRootView();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + 16 * i, action, x, y0 + (y1 - y0) * Math.min(i, 10) / 10, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        return this;
    }

    /** Turns a wheel one notch down, as a tap on the row under the selection does. */
    public static void turn(View wheel) {
        Assert.assertTrue("wheel not laid out", wheel.getHeight() >= 5);
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() * 3.5f / 5;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public Screens type(String idName, String text) {
        this.<EditText>view(idName).setText(text);
        return this;
    }

    public Screens check(String idName, boolean checked) {
        this.<CompoundButton>view(idName).setChecked(checked);
        return this;
    }

    /** The texts a person sees: the top activity's, then the dialog's. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    public String describe() {
        return current.getClass().getSimpleName() + (dialog() != null ? " + dialog" : "") + " " + texts();
    }

    /** Draws the activity and the dialog over it into a PNG. */
    public void screenshot(String path) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
