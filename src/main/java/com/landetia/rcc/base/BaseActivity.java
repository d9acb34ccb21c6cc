/*
 * Base screen for the app's activities that takes its layout and title string from the required
 * ClassMeta annotation, makes the status bar transparent, binds views and attaches a presenter,
 * then loads login and device data from the "login_state" preferences before handing off to the
 * subclass's initView and initData. Teardown in onDestroy reverses this by leaving the activity
 * stack, detaching the presenter and unbinding views. openActivity checks the stored device type
 * and model before starting the real status, maintain mode and fault diagnosis screens. Subclasses
 * that return true from isEventBusEnabled receive CodeEvents, registered only between onStart and
 * onStop.
 */
package com.landetia.rcc.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.app.ActivityStack;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.activity.FaultDiagnosisActivity;
import com.landetia.rcc.ui.activity.MaintainModeActivity;
import com.landetia.rcc.ui.activity.RealStatusActivity;
import com.landetia.rcc.util.TitleBarHelper;
import com.landetia.rcc.util.event.CodeEvent;
import com.landetia.rcc.util.event.EventBusUtils;
import com.landetia.rcc.widget.myview.ConfirmDialog;
import com.landetia.rcc.widget.myview.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * V is the view interface the presenter talks to and T is its presenter; the activity is itself a
 * BaseView, so presenters call showLoading, hideLoading and showToast on it, and it is the
 * ConfirmDialog callback for onRetry and onCancel2.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends AppCompatActivity implements BaseView,
        ConfirmDialog.Callback {

    /**
     * Set by createPresenter in onCreate and may be null, so every use here checks it first.
     */
    protected T presenter;

    /**
     * layoutId comes from ClassMeta.layout() and titleResId from ClassMeta.title(), read once in
     * onCreate.
     */
    protected int layoutId;
    protected int titleResId;
    /**
     * These stay null when the layout has no view with id title_bar.
     */
    protected LinearLayout titleBar;
    protected TextView titleView;
    protected ImageView backButton;
    protected ImageView rightButton;

    /**
     * Filled from the "login_state" preferences; a missing key yields "", 0 or false.
     */
    protected SharedPreferences loginPrefs;
    protected String userName;
    protected String userPwd;
    /**
     * Device and store fields stay at 0 or null until a stored device_info or store_info parses to
     * a non-null bean.
     */
    protected int deviceType;
    protected int deviceModel;
    protected int userTires;
    protected String deviceSerial;
    protected String serialNumber;
    protected String telHelp;
    protected int deviceId;
    protected String mobileId;
    protected boolean isVisitor;

    /**
     * Both dialogs are created lazily on first use and then reused.
     */
    protected ConfirmDialog loadingDialog;
    protected MessageDialog messageDialog;
    private Unbinder unbinder;

    /**
     * May return null, in which case no attach or detach happens.
     */
    protected abstract T createPresenter();

    /**
     * Runs after views are bound, the title bar is set up, the presenter is attached and
     * preferences are read; initData runs right after it.
     */
    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any layout work, so a subclass without ClassMeta fails at once in
        // onCreate.
        if (!getClass().isAnnotationPresent(ClassMeta.class)) {
            throw new RuntimeException("Class must add annotation of ActivityFragmentInitParams.class");
        }
        ClassMeta annotation = getClass().getAnnotation(ClassMeta.class);
        this.layoutId = annotation.layout();
        this.titleResId = annotation.title();
        setStatusBarTransparent(this);
        // The window flags from setStatusBarTransparent are applied before the layout is set.
        setContentView(layoutId);
        // Paired with ActivityStack.remove in onDestroy.
        ActivityStack.push(this);
        // Binding must follow setContentView because it looks up views in the inflated layout; the
        // Unbinder is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);

        initTitleBar();

        // The presenter is attached before initView and initData so calls made there can report
        // back to this view.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach((V) this);
        }
        // loadLoginState must come first because loadDeviceInfo reads the loginPrefs field it
        // sets; reversing them would dereference a null field.
        loadLoginState();
        loadDeviceInfo();
        initView();
        initData();
    }

    private void initTitleBar() {
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        if (titleBar != null) {
            TitleBarHelper.initStatusBar(this);
            TitleBarHelper.fitTitleBar(this, titleBar);
            titleView = titleBar.findViewById(R.id.title_view);
            // Whenever the layout has a title bar, ClassMeta.title() must name a valid string
            // resource or getString fails.
            titleView.setText(getString(titleResId));
            backButton = titleBar.findViewById(R.id.back_btn);
            rightButton = titleBar.findViewById(R.id.right_btn);
            // Only the back button gets a listener here; rightButton is left for subclasses to
            // wire.
            backButton.setOnClickListener(this::onBackClick);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadLoginState() {
        loginPrefs = getSharedPreferences("login_state", Context.MODE_PRIVATE);
        userName = loginPrefs.getString("user_name", "");
        userPwd = loginPrefs.getString("user_pwd", "");
        userTires = loginPrefs.getInt("user_tires", 0);
        mobileId = loginPrefs.getString("mobile_id", "");
        isVisitor = loginPrefs.getBoolean("is_visitor", false);
    }

    private void loadDeviceInfo() {
        Gson gson = new Gson();
        // A missing key is read as "", and on a null result the device fields keep the values they
        // already held.
        UserInfoRsp.DeviceBean device = gson.fromJson(loginPrefs.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (device != null) {
            deviceId = device.getId();
            deviceSerial = device.getSerialNumber();
            // deviceSerial and serialNumber always hold the same serial number.
            serialNumber = device.getSerialNumber();
            deviceType = device.getDeviceType();
            deviceModel = device.getDeviceModel();
        }
        UserInfoRsp.StoreBean store = gson.fromJson(loginPrefs.getString("store_info", ""), UserInfoRsp.StoreBean.class);
        if (store != null) {
            telHelp = store.getTelHelp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session call here pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showLoading(String msg) {
        // One MessageDialog is reused, so a second showLoading call just replaces the message.
        if (this.messageDialog == null) {
            this.messageDialog = new MessageDialog(this);
        }

        this.messageDialog.setMessage(msg);
        this.messageDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (this.messageDialog != null) {
            this.messageDialog.dismissDialog();
        }
    }

    /**
     * ConfirmDialog callbacks, empty by default for subclasses to override.
     */
    @Override
    public void onRetry() {
        //to override
    }

    @Override
    public void onCancel2() {
        //to override
    }

    public void showProgressDialog() {
        if (loadingDialog == null) {
            // This activity is passed as the callback, so the dialog's retry and cancel actions
            // reach onRetry and onCancel2.
            loadingDialog = new ConfirmDialog(this, this);
        }
        loadingDialog.showDialog();
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<?> cl) {
        openActivity(cl, null);
    }

    /**
     * When checkDeviceSupport refuses, the user only sees a toast and nothing is started; a null
     * bundle adds no extras.
     */
    protected void openActivity(Class<?> cl, Bundle bundle) {
        if (!checkDeviceSupport(cl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Device info is reloaded first so a device_info saved after onCreate is used. Example:
     * deviceType 8 with deviceModel 2 opening RealStatusActivity passes the type check but is
     * refused by the model check, while MaintainModeActivity is allowed.
     */
    private boolean checkDeviceSupport(Class<?> cl) {
        loadDeviceInfo();   //reload device info
        if ((cl == RealStatusActivity.class || cl == MaintainModeActivity.class || cl == FaultDiagnosisActivity.class) &&
                !isLimitedDevice()) {
            toast(getString(R.string.device_not_support));
            return false;
        }
        if (cl == RealStatusActivity.class && deviceModel == 2) {
            toast(getString(R.string.device_not_support));
            return false;
        }
        return true;
    }

    // Device types that may open the real status, maintain mode and fault diagnosis screens
    private boolean isLimitedDevice() {
        // Only these seven deviceType values pass; any other value, including 0 when no device is
        // stored, blocks the three gated screens.
        return deviceType == 2 ||
                deviceType == 8 ||
                deviceType == 9 ||
                deviceType == 20 ||
                deviceType == 25 ||
                deviceType == 26 ||
                deviceType == 30;
    }

    protected void openAppSettings() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen open in its own task; the "package" URI selects this
        // app's details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the pending PermissionRequest
     * is always resolved by one of the two buttons.
     */
    protected void showPermissionRationale(final int resId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.default_ok, (dialog, which) -> proceedWithPermission(request, dialog, which))
                .setNegativeButton(R.string.default_cancel, (dialog, which) -> cancelPermission(request, dialog, which))
                .setCancelable(false)
                .setTitle(R.string.attention)
                .setMessage(resId)
                .show();
    }

    /**
     * The dialog and button arguments only match the click-listener shape and are ignored.
     */
    private static void proceedWithPermission(PermissionRequest request, DialogInterface dialogInterface, int i) {
        request.proceed();
    }

    private static void cancelPermission(PermissionRequest request, DialogInterface dialogInterface, int i) {
        request.cancel();
    }

    /**
     * trigger is inserted into default_warn_text with String.format; the positive button opens app
     * settings and the negative one only closes the dialog and shows a toast.
     */
    protected void showWarningDialog(final String trigger) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.default_ensure, (dialog, which) -> onEnsureOpenSettings(dialog, which))
                .setNegativeButton(R.string.default_cancel, (dialog, which) -> onCancelLogin(dialog, which))
                .setCancelable(false)
                .setTitle(R.string.default_title)
                .setMessage(String.format(getString(R.string.default_warn_text), trigger))
                .show();
    }

    private void onEnsureOpenSettings(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        openAppSettings();
    }

    private void onCancelLogin(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        toast(getString(R.string.can_not_login_by_permission_denied));
    }

    private void setStatusBarTransparent(Activity activity) {
        // On API 21 and above the content is laid out under a transparent status bar; on 19 and 20
        // a translucent status flag is set instead; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the status bar
                // with stable insets, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
                // setStatusBarColor to take effect.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * EventBus start
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events are delivered only while
        // the activity is started.
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isEventBusEnabled()) {
            EventBusUtils.unregister(this);
        }
    }

    /**
     * Off by default; subclasses override this to receive events.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Delivered on the main thread and forwarded to the handleEvent hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(CodeEvent<Object> event) {
        handleEvent(event);
    }

    public void handleEvent(CodeEvent<Object> event) {
    }

    /**
     * Being sticky, this also receives the last sticky CodeEvent posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(CodeEvent<Object> event) {
        handleStickyEvent(event);
    }

    public void handleStickyEvent(CodeEvent<Object> eventCenter) {
    }
}
