/*
 * Hosts the app's four main tabs, shows one at a time from a bottom radio group, and handles push
 * setup and a double-back exit. initView collects the four fragments placed in the layout and
 * shows the first, and onCheckedChanged swaps which one is visible. The app-wide sdkReady flag is
 * set in initData and cleared in onDestroy. Push data arriving as event 1001 goes to
 * AppPushPresenter.sendPush, and a stored push message is shown once on the next onStart.
 */
package com.landetia.rcc.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.app.ActivityStack;
import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.AppPushEntity;
import com.landetia.rcc.pojo.NewsTop;
import com.landetia.rcc.ui.presenter2.AppPushPresenter;
import com.landetia.rcc.ui.views.CarInfoView;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.PushInitializer;
import com.landetia.rcc.util.event.CodeEvent;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

@ClassMeta(layout = R.layout.activity_home, title = R.string.default_value)
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CarInfoView {

    @BindView(R.id.bottom_title)
    RadioGroup mBottomTitles;

    /**
     * The index order matches the tabs: 0 main, 1 news, 2 message, 3 me. onCheckedChanged relies
     * on this order.
     */
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    /**
     * Starts at 0, so the first back press is always far more than 3000 ms after it and only shows
     * the hint.
     */
    private long lastBackPressTime;
    /** Read by the older screens (their weather city, the top news); the live screens keep neither. */
    public static String currCity;
    public static List<NewsTop> newstop;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AppPushPresenter newPresenter() {
        return new AppPushPresenter();
    }

    @Override
    protected void initView() {
        int[] fragmentID = {R.id.fragment_main, R.id.fragment_news, R.id.fragment_message,R.id.fragment_me};
        fragments = new Fragment[fragmentID.length];
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every fragment is hidden in one transaction and only the first is shown, so the home tab
        // is the one visible at start.
        for (int i = 0; i < fragmentID.length; i++) {
            fragments[i] = fragmentManager.findFragmentById(fragmentID[i]);
            fragmentTransaction.hide(fragments[i]);
        }
        fragmentTransaction.show(fragments[0]).commit();
    }

    @Override
    protected void initData() {
        CarGuardApp.getInstance().setSdkReady(true);
        mBottomTitles.setOnCheckedChangeListener(this);
        // backButton is inherited, and here it opens CarInfoActivity rather than going back.
        backButton.setOnClickListener(v->onBackClick(v));
        HomeActivityPermissions.requestPermissions(this);
    }

    private void onBackClick(View v) {
        openActivity(CarInfoActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PushInitializer.registerPush(getApplicationContext());
        // The flag marks a stored push message. It is cleared at once with apply, so the message
        // shows only once even though the display runs 500 ms later.
        if (loginPrefs.getBoolean("is_rec_push", false)) {
            new Handler().postDelayed(()->this.showPushNotification(),500);
            SharedPreferences.Editor edit = loginPrefs.edit();
            edit.putBoolean("is_rec_push", false);
            edit.apply();
        }
    }

    private void showPushNotification() {
        // An empty title and type 0 are used when nothing was stored.
        PushInitializer.showPushNotification(this, loginPrefs.getString("push_msg_title", ""), loginPrefs.getInt("push_msg_type", 0));
    }

    @Override
    public void handleEvent(CodeEvent event) {
        // Event 1001 must carry an AppPushEntity as its data, or the cast throws.
        if (event.getCode() == 1001) {
            AppPushEntity pushInfo = (AppPushEntity) event.getData();
            Logger.info("push","push service type: " + pushInfo.getPushType() +"..token: "+pushInfo.getPushToken());
            ((AppPushPresenter) presenter).sendPush(pushInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarGuardApp.getInstance().setSdkReady(false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Hiding every fragment first leaves only the one shown below visible.
        // commitAllowingStateLoss lets a tab change go through after the state was saved, where
        // commit would throw.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
        switch (checkedId) {
            case R.id.main_page:
                fragmentTransaction.show(fragments[0]).commitAllowingStateLoss();
                break;
            case R.id.news_page:
                fragmentTransaction.show(fragments[1]).commitAllowingStateLoss();
                break;
            case R.id.message_page:
                fragmentTransaction.show(fragments[2]).commitAllowingStateLoss();
                break;
            case R.id.me_page:
                fragmentTransaction.show(fragments[3]).commitAllowingStateLoss();
                break;
            // An unknown id leaves the transaction uncommitted, so the visible tab does not
            // change.
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Two presses less than 3000 ms apart exit. A press at time t shows the hint and is
            // consumed; a second at t+1200 ms finishes all activities and calls loadPush; a second
            // at t+3500 ms counts as a new first press.
            if (currentTime - lastBackPressTime >= 3000) {
                lastBackPressTime = currentTime;
                Toast.makeText(this, getString(R.string.once_again_to_exit) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                ActivityStack.finishAll();
                ((AppPushPresenter) presenter).loadPush(mobileId,2);
            }
        }
        // The exit path also reaches this line, so the key event still goes to the base handling
        // after finishAll.
        return super.onKeyDown(keyCode, event);
    }

    void showRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn,request);
    }

    void onStoragePermissionGranted() {

    }

    void onStoragePermissionDenied() {
        toast(getString(R.string.storage_permission_denied));
    }

    void onStoragePermissionNeverAsk() {
        showWarningDialog(getString(R.string.storage_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to HomeActivityPermissions after the base class has seen them.
        HomeActivityPermissions.onPermissionsResult(this,requestCode,grantResults);
    }

}
