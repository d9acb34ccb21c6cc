/*
 * Drives the login screen through Screens against StandInServer. Each test restarts the server,
 * launches the app and taps 同意, so every case begins on LoginActivity. Tests type into views by
 * their id names and settle so requests and screen changes finish. They then check the current
 * activity, the login_state preferences, AccountDao's saved accounts, toasts or field errors. The
 * login helper always sets all three inputs (username, password, terms box), so successive calls
 * in loginChecks each start from a fully rewritten form.
 */
package com.landetia.rcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landetia.rcc.db.AccountDao;
import com.landetia.rcc.testing.Screens;
import com.landetia.rcc.testing.StandInServer;
import com.landetia.rcc.ui.activity.ForgetPwdActivity;
import com.landetia.rcc.ui.activity.HomeActivity;
import com.landetia.rcc.ui.activity.LoginActivity;
import com.landetia.rcc.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 7: logging in against the stand-in server, its checks, visitor, remembered accounts and links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Account the server accepts; loginChecks pairs it with 654321 to get the wrong-password
     * reply.
     */
    private static final String USER = "13800000000";
    private static final String PASSWORD = "123456";
    private Screens screens;

    @Before
    public void startAtLogin() throws Exception {
        // Restarting first gives each test fresh server data; the launch then settles and taps 同意
        // to get past the first screen before LoginActivity is asserted.
        StandInServer.restart();
        screens = Screens.launch().settle().tap("同意");
        assertTrue(screens.current() instanceof LoginActivity);
    }

    /**
     * Opens the same login_state file the app writes, so the assertions see user_name, is_visitor
     * and auto_login exactly as stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    /**
     * Types both fields, sets the check_box terms box, clicks login_btn and settles so the request
     * and any following screen change finish before returning.
     */
    private Screens login(String user, String password, boolean agree) throws Exception {
        return screens.type("login_username", user).type("login_password", password).check("check_box", agree)
                .click("login_btn").settle();
    }

    @Test
    public void loginOpensHomeAndSavesTheAccount() throws Exception {
        login(USER, PASSWORD, true);
        assertTrue(screens.describe(), screens.current() instanceof HomeActivity);
        assertEquals(USER, prefs().getString("user_name", ""));
        // The default passed to getBoolean is true, so this only passes if is_visitor was actually
        // stored as false.
        assertFalse(prefs().getBoolean("is_visitor", true));
        assertTrue(new AccountDao(RuntimeEnvironment.getApplication()).hasAccount(USER));
    }

    @Test
    public void loginChecks() throws Exception {
        login(USER, PASSWORD, false);
        // With the terms unticked only a toast is expected, read now before later cases replace
        // it.
        assertEquals(screens.current().getString(R.string.must_agree_user_terms), ShadowToast.getTextOfLatestToast());

        login("", PASSWORD, true);
        // An empty username is reported as the EditText's error, not a toast; String.valueOf turns
        // a null error into text so a mismatch still shows in the failure.
        assertEquals(screens.current().getString(R.string.username_empty),
                String.valueOf(screens.<EditText>view("login_username").getError()));

        login(USER, "", true);
        assertEquals(screens.current().getString(R.string.password_empty),
                String.valueOf(screens.<EditText>view("login_password").getError()));

        login(USER, "654321", true);
        // A wrong password reaches the server, whose reply text is shown as the toast, and the app
        // stays on LoginActivity.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(screens.current() instanceof LoginActivity);
    }

    @Test
    public void visitorLogsInWithTheDemoAccount() throws Exception {
        // The visitor button logs in with nothing typed.
        screens.click("visitor").settle();
        assertTrue(screens.describe(), screens.current() instanceof HomeActivity);
        // Default false here, so only a stored true passes; the demo account 10000000000 must also
        // not be added to the saved accounts.
        assertTrue(prefs().getBoolean("is_visitor", false));
        assertFalse(new AccountDao(RuntimeEnvironment.getApplication()).hasAccount("10000000000"));
    }

    @Test
    public void autoLoginRemembersThePasswordAndLogsInOnOpen() throws Exception {
        // Ticking auto_login also ticks remember_pwd, which is checked before logging in.
        screens.check("auto_login", true);
        assertTrue(screens.<android.widget.CheckBox>view("remember_pwd").isChecked());
        login(USER, PASSWORD, true);
        assertTrue(screens.current() instanceof HomeActivity);

        // A fresh launch with auto_login stored goes straight to HomeActivity.
        screens = Screens.launch().settle();
        assertTrue(screens.describe(), screens.current() instanceof HomeActivity);

        screens = Screens.launch();
        // Clearing auto_login after launch but before settling keeps this start on the login
        // screen, where remember_pwd can then be unticked.
        prefs().edit().putBoolean("auto_login", false).commit();
        screens.settle();
        screens.check("remember_pwd", false);
        assertFalse(prefs().getBoolean("auto_login", true));
    }

    @Test
    public void savedAccountsDropDownFillsAndDeletes() throws Exception {
        // The account is stored before launch so the login screen loads it into the drop-down.
        new AccountDao(RuntimeEnvironment.getApplication()).insertAccount(USER, PASSWORD);
        screens = Screens.launch().settle();
        EditText user = screens.view("login_username");
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP one pixel inside the field's right edge (x = width - 1, y = 1) opens
        // the saved-accounts popup.
        user.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, user.getWidth() - 1, 1, 0));
        // Robolectric records the most recent PopupWindow shown, which is how the popup is
        // reached.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(USER, user.getText().toString());
        assertEquals(PASSWORD, screens.<EditText>view("login_password").getText().toString());

        // A fresh row view for position 0 exposes its delete button; clicking it removes the
        // account from AccountDao.
        list.getAdapter().getView(0, null, list).findViewById(R.id.account_delete).performClick();
        assertFalse(new AccountDao(RuntimeEnvironment.getApplication()).hasAccount(USER));
    }

    @Test
    public void linksOpenTermsPrivacyAndForgottenPassword() throws Exception {
        // Holding the LoginActivity lets its shadow hand back each started intent in order through
        // getNextStartedActivity.
        LoginActivity login = (LoginActivity) screens.current();
        screens.click("user_terms");
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(login.getString(R.string.user_terms), terms.getStringExtra("web_title"));
        screens.click("user_privacy");
        assertEquals(login.getString(R.string.privacy_policy),
                shadowOf(login).getNextStartedActivity().getStringExtra("web_title"));
        screens.click("forget_pwd");
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The links only start intents, so the login screen is still current afterwards.
        assertSame(login, screens.current());
    }
}
