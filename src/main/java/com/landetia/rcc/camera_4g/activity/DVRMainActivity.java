/*
 * Hosts the recorder's two tabs, a live camera preview and a phone album, as pages of a swipeable
 * pager kept in step with a tab bar, plus a settings panel that slides in over the main content.
 * initData builds one tab entry and one page per title id. Tab clicks and page swipes each move
 * the other control and then call updatePages, which marks the matching page as shown. Lifecycle
 * callbacks are forwarded to every page. An event bus event with code 86 toggles between portrait
 * and a landscape layout without toolbar or tabs.
 */
package com.landetia.rcc.camera_4g.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.camera.entity.TabEntity;
import com.landetia.rcc.camera_4g.CameraHelper;
import com.landetia.rcc.camera_4g.adapter.MyPagerAdapter;
import com.landetia.rcc.camera_4g.base.BasePagerView;
import com.landetia.rcc.camera_4g.base.DVRBaseActivity;
import com.landetia.rcc.camera_4g.util.AppManager;
import com.landetia.rcc.camera_4g.view.CameraPreviewView;
import com.landetia.rcc.camera_4g.view.DVRSettingView;
import com.landetia.rcc.camera_4g.view.DVRViewPager;
import com.landetia.rcc.camera_4g.view.PhoneFilesView;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.event.CodeEvent;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行车记录仪主界面Activity
 */
public class DVRMainActivity extends DVRBaseActivity implements DVRViewPager.SlideEnableListener {

    /**
     * Parallel arrays indexed by tab position, so all three must keep the same length and order.
     * Index 0 builds the CameraPreviewView that toggleOrientation casts pages.get(0) to.
     */
    private int[] normalIcons = {R.drawable.tab_4g_camera_n, R.drawable.tab_4g_album_n};
    private int[] selectedIcons = {R.drawable.tab_4g_camera_s, R.drawable.tab_4g_album_s};
    private int[] titleIds = {R.string.tab_4g_camera, R.string.tab_4g_album};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<BasePagerView> pages = new ArrayList<>();

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    DVRViewPager mViewPager;
    @BindView(R.id.dvr_main)
    LinearLayout dvrMain;
    @BindView(R.id.dvr_setting)
    DVRSettingView dvrSetting;
    /**
     * Read from the launching intent in initData before the pages are created, so the preview page
     * receives the intent's value rather than this default.
     */
    private int cameraCount = 1;//摄像头数量


    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_dvr_main;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onEventBusCome receives events for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
        AppManager.init(this);
        CameraHelper.init();
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(view -> onNavigationClick(view));
        }
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Logger.log("dvr_main", " onTabSelect position: " + position);
                // The toolbar title and menu follow the tab, because onCreateOptionsMenu asks the
                // current tab's page for its menu.
                DVRMainActivity.this.setToolbarTitle(DVRMainActivity.this.getString(titleIds[position]));
                invalidateOptionsMenu();
                // Moves the pager only when it shows another page. The matching guard in
                // onPageSelected keeps the two listeners from driving each other in a loop.
                if (position != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(position);
                    updatePages();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(titleIds[0]));
        //获取摄像头数量
        Intent intent = getIntent();
        // Defaults to 1 when the intent carries no cameraCount extra.
        cameraCount = intent.getIntExtra("cameraCount", 1);

        //create tab and pager
        for (int i = 0; i < titleIds.length; i++) {
            tabEntities.add(new TabEntity(getString(titleIds[i]), selectedIcons[i], normalIcons[i]));
            pages.add(createPage(titleIds[i]));
        }
        mTabLayout.setTabData(tabEntities);

        MyPagerAdapter adapter = new MyPagerAdapter(pages);
        mViewPager.setSlideEnableListener(this);
        // The limit of 5 exceeds the two pages here, so neither page's view is torn down when
        // swiping between them.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Rebuilds the menu for the newly selected page.
            invalidateOptionsMenu();
            Logger.log("dvr_main", " onPageSelected position: " + position);
            // A swipe syncs the tab bar and pages only if the tab is not already on this position.
            if (position != mTabLayout.getCurrentTab()) {
                mTabLayout.setCurrentTab(position);
                //更新数据
                updatePages();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Compares each page's id, which createPage sets to its title string id, with the title id of
     * the current tab. For example, tab 1 maps to tab_4g_album, so only the PhoneFilesView is
     * shown and the preview is hidden.
     */
    private void updatePages() {
        for (BasePagerView page : pages) {
            if (page.getViewID() == titleIds[mTabLayout.getCurrentTab()]) {
                page.setShow(true);
            } else {
                page.setShow(false);
            }
        }
    }

    /**
     * Builds the page for a tab title id. The camera page also gets the settings view and
     * cameraCount, so cameraCount must already be read when this runs.
     */
    private BasePagerView createPage(int viewID) {
        BasePagerView pageView = null;
        switch (viewID) {
            case R.string.tab_4g_camera:
                pageView = new CameraPreviewView(this);
                pageView.setSettingView(dvrSetting);
                ((CameraPreviewView) pageView).setCameraCount(cameraCount);
                break;
            case R.string.tab_4g_album:
                pageView = new PhoneFilesView(this);
                break;
        }
        if (pageView != null) {
            pageView.setViewID(viewID);

            //取出当前选中的设备
            SharedPreferences pres = getSharedPreferences("login_state",
                    MODE_PRIVATE);
            Gson jsonParser = new Gson();
            // Reads the selected device, stored as JSON under device_info in the login_state
            // preferences. If Gson returns null, the page gets no device id.
            UserInfoRsp.DeviceBean device = jsonParser.fromJson(pres.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
            if (device != null)
                pageView.setCameraDeviceId(device.getId());
        }

        return pageView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the shown flag that onPause cleared before each page resumes.
        updatePages();
        for (BasePagerView viewPage : pages) {
            viewPage.onPageResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every page is paused and marked hidden. onResume reverses both steps.
        for (BasePagerView viewPage : pages) {
            viewPage.onPagePause();
            viewPage.setShow(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Pages are destroyed before AppManager is released and the event bus listener is removed.
        // super.onDestroy runs last.
        for (BasePagerView viewPage : pages) {
            viewPage.onPageDestroy();
        }
        AppManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the settings panel is visible the menu is emptied. switchSetting calls
        // invalidateOptionsMenu, so this method runs again after each panel change.
        if (dvrSetting.getVisibility() != View.VISIBLE) {
            pages.get(mTabLayout.getCurrentTab()).onCreatePageMenu(getMenuInflater(), menu);
        } else {
            menu.clear();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hands the item to the current tab's page and reports it handled in every case.
        pages.get(mTabLayout.getCurrentTab()).onPageMenuItemSelected(item);
        return true;
    }

    @Override
    public boolean isSlideEnabled(MotionEvent event) {
        // Swiping between pages is allowed for every touch event.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses unwind in order: first close the settings panel, then leave landscape, and
        // only then ask whether to exit.
        if (dvrSetting.getVisibility() == View.VISIBLE) {
            switchSetting(false);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleOrientation();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("提示")
                    .setMessage("确定退出行车记录仪吗？")
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        onExitConfirm(dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.show();

        }
    }

    private void onExitConfirm(DialogInterface dialog, int which) {
        // Calls the superclass back handling directly, skipping this class's override so the
        // dialog is not shown again.
        super.onBackPressed();
    }


    /**
     * true slides the main content out and the settings panel in, and sets the settings title.
     * false reverses this only if the panel is visible, restoring the current tab's title. Either
     * way the menu is rebuilt.
     */
    public void switchSetting(boolean show) {
        if (show) {
            dvrMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_left));
            dvrSetting.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_left));
            dvrSetting.setVisibility(View.VISIBLE);
            dvrMain.setVisibility(View.GONE);
            setToolbarTitle(getString(R.string.dvr_4g_setting));
        } else {
            if (dvrSetting.getVisibility() == View.VISIBLE) {
                setToolbarTitle(getString(titleIds[mTabLayout.getCurrentTab()]));
                dvrSetting.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_right));
                dvrMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_right));
                dvrSetting.setVisibility(View.GONE);
                dvrMain.setVisibility(View.VISIBLE);
            }
        }
        invalidateOptionsMenu();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(CodeEvent<Object> event) {
        Logger.log("test", "接收到全屏事件：" + event.getCode());
        // Code 86 marks a fullscreen event. Other codes are only logged.
        if (event.getCode() == 86) {//全屏事件
            toggleOrientation();
        }
    }

    /**
     * A portrait request switches to landscape, hides the toolbar and tabs, and leaves lp at full
     * size. Any other requested orientation, including an unset one, switches to portrait with
     * height 0 and weight 0.8, so the preview takes its share of the vertical LinearLayout. The
     * first page must be the CameraPreviewView.
     */
    public void toggleOrientation() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getToolbar().setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getToolbar().setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            lp.height = 0;
            lp.weight = 0.8f;
        }
        ((CameraPreviewView) pages.get(0)).setScreenMode(lp);
    }
}
