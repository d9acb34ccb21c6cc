/*
 * Login screen that reads the username and password, checks the terms box, and passes the login to
 * AlarmPresenter. The presenter reports back through the SystemCheckView callbacks. The
 * auto-login, remember-password and agree-terms boxes are stored in loginPrefs and linked so that
 * auto-login implies remember-password. Past accounts come from AccountDao and are shown in an
 * AccountPopup opened by tapping an icon at the right end of the username field. A successful
 * login saves the account and opens HomeActivity.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.AccountInfo;
import com.landetia.rcc.db.AccountDao;
import com.landetia.rcc.ui.presenter2.AlarmPresenter;
import com.landetia.rcc.ui.views.SystemCheckView;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.StringUtils;
import com.landetia.rcc.util.TitleBarHelper;
import com.landetia.rcc.widget.myview.AccountPopup;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.activity_login, title = R.string.app_name)
public class LoginActivity extends BaseActivity implements SystemCheckView, AccountPopup.OnAccountSelectListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /** Read by the older screens: the logged-in user (set by LoginPresenter), the user's rating, the screen. */
    public static String loginUserName;
    public static int grades;
    /**
     * Taken from the system resources once, when the class loads.
     */
    public static DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.login_username)
    EditText mInputUsername;
    @BindView(R.id.login_password)
    EditText mInputPassword;
    @BindView(R.id.auto_login)
    CheckBox mAutoLogin;
    @BindView(R.id.remember_pwd)
    CheckBox mRememberPwd;
    @BindView(R.id.check_box)
    CheckBox mAgreeTerms;

    private AccountDao accountStore;
    /**
     * Set by the two login buttons just before startLogin and read in onLoginSuccess, so a visitor
     * login does not write to account history.
     */
    private boolean loginAsVisitor;
    private List<AccountInfo> accountList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AlarmPresenter newPresenter() {
        return new AlarmPresenter(this);
    }

    @Override
    protected void initView() {
        TitleBarHelper.adjustLayoutTop(this, layoutTop);

        TitleBarHelper.setStatusBarMode(this);

        // Restores the three boxes from loginPrefs, with each one off when its key is missing.
        mAutoLogin.setChecked(loginPrefs.getBoolean("auto_login", false));
        mRememberPwd.setChecked(loginPrefs.getBoolean("remember_pwd", false));
        mAgreeTerms.setChecked(loginPrefs.getBoolean("agree_terms_before_login", false));

        accountStore = new AccountDao(this);

        if (loginPrefs.getBoolean("remember_pwd", false)) {
            mInputUsername.setText(loginPrefs.getString("user_name", ""));
            mInputPassword.setText(loginPrefs.getString("user_pwd", ""));
        }
    }

    @Override
    protected void initData() {
        if (mAutoLogin.isChecked()) {
            // Auto-login goes through clickLogin, so the agree-terms check still applies.
            new Handler().postDelayed(this::clickLogin, 500);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccountHistory();
        // Marks the SDK as not ready each time the login screen comes back into view.
        CarGuardApp.getInstance().setSdkReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole process once this activity is destroyed.
        System.exit(0);
    }

    @OnClick(R.id.login_btn)
    public void clickLogin() {
        if (!mAgreeTerms.isChecked()) {
            toast(getString(R.string.must_agree_user_terms));
            return;
        }

        loginAsVisitor = false;

        // Only the normal login requires the terms box. clickVisitor skips that check.
        startLogin();
    }

    @OnClick(R.id.visitor)
    public void clickVisitor() {

        loginAsVisitor = true;

        startLogin();
    }

    /**
     * Turning auto-login on also turns remember-password on. setChecked on that box fires
     * setRememberPwd(true), which only writes the same flag.
     */
    @OnCheckedChanged(R.id.auto_login)
    public void setAutoLogin(boolean isAutoLogin) {
        SharedPreferences.Editor edit = loginPrefs.edit();
        if (isAutoLogin) {
            edit.putBoolean("remember_pwd", true);
            mRememberPwd.setChecked(true);
        }
        edit.putBoolean("auto_login", isAutoLogin);
        edit.apply();
    }

    @OnCheckedChanged(R.id.remember_pwd)
    public void setRememberPwd(boolean isRemember) {
        SharedPreferences.Editor edit = loginPrefs.edit();
        // Turning remember-password off also turns auto-login off, and mAutoLogin.setChecked fires
        // setAutoLogin(false), which writes it as false. Together the two handlers keep the rule
        // that auto-login is never on without remember-password.
        if (!isRemember) {
            edit.putBoolean("auto_login", false);
            mAutoLogin.setChecked(false);
        }
        edit.putBoolean("remember_pwd", isRemember);
        edit.apply();
    }

    @OnCheckedChanged(R.id.check_box)
    public void setAgreeTerms(boolean isChecked) {
        SharedPreferences.Editor edit = loginPrefs.edit();
        edit.putBoolean("agree_terms_before_login", isChecked);
        edit.apply();
    }

    @OnClick(R.id.user_terms)
    public void clickUserTerms() {
        Bundle extras = new Bundle();
        extras.putString("web_title", getString(R.string.user_terms));
        extras.putString("web_url", "http://portal.example/ws/protocol/user.html");
        openActivity(WebViewActivity.class, extras);
    }

    @OnClick(R.id.user_privacy)
    public void clickUserPrivacy() {
        Bundle extras = new Bundle();
        extras.putString("web_title", getString(R.string.privacy_policy));
        extras.putString("web_url", "http://portal.example/ws/protocol/privacy.html");
        openActivity(WebViewActivity.class, extras);
    }

    @OnClick(R.id.forget_pwd)
    public void clickForgetPwd() {
        openActivity(ForgetPwdActivity.class);
    }

    @Override
    public void showUsernameEmpty() {
        mInputUsername.requestFocus();
        mInputUsername.setError(getString(R.string.username_empty));
    }

    @Override
    public void showPasswordEmpty() {
        mInputPassword.requestFocus();
        mInputPassword.setError(getString(R.string.password_empty));
    }

    @Override
    public void onLoginSuccess() {
        String userName = mInputUsername.getText().toString().trim();
        String userPwd = mInputPassword.getText().toString().trim();

        if (!loginAsVisitor) {
            if (accountStore.hasAccount(userName)) {
                accountStore.updatePassword(userName, mRememberPwd.isChecked() ? userPwd : "");
            } else {
                accountStore.insertAccount(userName, mRememberPwd.isChecked() ? userPwd : "");
            }
        }

        openActivity(HomeActivity.class, getIntent().getExtras());
    }

    /**
     * Reloads the account list from the DAO, shows the dropdown icon only when the list is not
     * empty, and clears the four cached info entries in loginPrefs on every call.
     */
    private void loadAccountHistory() {
        accountList.clear();
        accountList.addAll(accountStore.getAllAccounts());
        if (accountList.size() > 0) {
            Drawable accountExpand = ContextCompat.getDrawable(this, R.drawable.account_expand);
            if (accountExpand != null) {
                accountExpand.setBounds(0, 0, accountExpand.getMinimumWidth(), accountExpand.getIntrinsicHeight());
                mInputUsername.setCompoundDrawables(null, null, accountExpand, null);
            }
            // The listener stays attached after the list becomes empty. onUsernameTouch then finds
            // no right drawable and returns false, so typing works normally.
            mInputUsername.setOnTouchListener((v, event) -> onUsernameTouch(v, event));
        } else {
            mInputUsername.setCompoundDrawables(null, null, null, null);
        }
        SharedPreferences.Editor edit = loginPrefs.edit();
        edit.putString("store_info", "");
        edit.putString("user_info", "");
        edit.putString("car_info", "");
        edit.putString("device_info", "");
        edit.apply();
    }

    private boolean onUsernameTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        Drawable accountExpand = mInputUsername.getCompoundDrawables()[2];
        if (accountExpand == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // A tap counts when it lands on the icon area at the right end. For example, with width
        // 600, right padding 20 and an icon 48 wide, any x above 532 opens the popup. Returning
        // true consumes the tap, and other touches return false so the field handles them
        // normally.
        if (event.getX() > mInputUsername.getWidth() - mInputUsername.getPaddingRight() - accountExpand.getIntrinsicWidth()) {
            AccountPopup accountPopup = new AccountPopup(this, accountList, mInputUsername, this);
            accountPopup.showAsDropDown(mInputUsername);
            return true;
        }
        return false;
    }

    @Override
    public void onAccountSelected(int position) {
        mInputUsername.setText(accountList.get(position).getUsername());
        mInputPassword.setText(accountList.get(position).getPassword());
        // The remember box follows whether the chosen account has a saved password. Unchecking it
        // also clears auto-login through setRememberPwd.
        if (StringUtils.isNotEmpty(accountList.get(position).getPassword())) {
            mRememberPwd.setChecked(true);
        } else {
            mRememberPwd.setChecked(false);
        }
    }

    @Override
    public void onAccountDeleted(int position) {
        accountStore.deleteAccount(accountList.get(position).getUsername());
        // Reloading refreshes both the list shown in the popup and whether the dropdown icon is
        // shown.
        loadAccountHistory();
    }

    /**
     * Passes the trimmed username and password and the visitor flag to the presenter, which shows
     * R.string.login_now while the login runs.
     */
    void startLogin() {
        Logger.info(TAG, "startLogin.....");
        String userName = mInputUsername.getText().toString().trim();
        String userPwd = mInputPassword.getText().toString().trim();

        ((AlarmPresenter) presenter).login(getString(R.string.login_now), userName, userPwd, loginAsVisitor);
    }
}
