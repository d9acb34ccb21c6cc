/*
 * Fragment counterpart of the base activity that inflates the ClassMeta layout in onCreateView,
 * binds views, sets up the title bar, attaches the presenter and reads login, device and feature
 * data from the "login_state" preferences before calling initView and initData. Unlike the
 * activity it sets no back listener and no status bar colour, and it attaches the presenter
 * without a null check. openActivity adds per-feature checks that use the device's stored feature
 * flags.
 */
package com.landetia.rcc.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.activity.FaultDiagnosisActivity;
import com.landetia.rcc.ui.activity.MaintainModeActivity;
import com.landetia.rcc.ui.activity.RealStatusActivity;
import com.landetia.rcc.util.TitleBarHelper;
import com.landetia.rcc.widget.myview.MessageDialog;

public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment implements BaseView {

    protected T presenter;

    protected int layoutId;
    protected int titleResId;
    protected LinearLayout titleBar;
    protected TextView titleView;
    protected ImageView backButton;
    protected ImageView rightButton;

    protected boolean isVisitor;
    protected SharedPreferences loginPrefs;
    protected String userName;
    protected String userPwd;
    protected int deviceType;
    protected int deviceModel;
    protected int userTires;
    protected String deviceSerial;
    protected String serialNumber;
    protected String telHelp;
    protected int deviceId;

    /**
     * Inflated in onCreateView and returned from it; the title bar is looked up inside it.
     */
    private View rootView;
    protected MessageDialog messageDialog;

    private Unbinder unbinder;

    /* Limited features */
    private boolean hasMaintainConfig;
    /**
     * Both come from the device's feature block and stay false when it is absent, which blocks
     * maintain mode and fault diagnosis.
     */
    private boolean hasFault;

    protected abstract T createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!this.getClass().isAnnotationPresent(ClassMeta.class)) {
            throw new RuntimeException("Class must add annotation of ActivityFragmentInitParams.class");
        }
        ClassMeta annotation = this.getClass().getAnnotation(ClassMeta.class);
        this.layoutId = annotation.layout();
        this.titleResId = annotation.title();
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initTitleBar();

        if (presenter != null) {
            presenter.detach();
        }
        presenter = createPresenter();
        // Not null-checked, so createPresenter must return a presenter for every subclass.
        presenter.attach((V) this);
        // Login state must be read first because initDeviceInfo reads the loginPrefs field it
        // sets.
        initLoginState();
        initDeviceInfo();
        initView();
        initData();
        return rootView;
    }

    private void initTitleBar() {
        titleBar = rootView.findViewById(R.id.title_bar);
        if (titleBar != null) {
            // Only the title bar is fitted; no status bar setup is done here.
            TitleBarHelper.fitTitleBar(getContext(), titleBar);
            titleView = titleBar.findViewById(R.id.title_view);
            titleView.setText(getString(titleResId));
            backButton = titleBar.findViewById(R.id.back_btn);
            // No click listeners are set; subclasses wire both buttons.
            rightButton = titleBar.findViewById(R.id.right_btn);
        }
    }

    private void initLoginState() {
        // getActivity() is non-null while onCreateView runs.
        loginPrefs = getActivity().getSharedPreferences("login_state", Context.MODE_PRIVATE);
        userName = loginPrefs.getString("user_name", "");
        userPwd = loginPrefs.getString("user_pwd", "");
        userTires = loginPrefs.getInt("user_tires", 0);
    }

    private void initDeviceInfo() {
        Gson gson = new Gson();
        UserInfoRsp.DeviceBean device = gson.fromJson(loginPrefs.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (device != null) {
            deviceId = device.getId();
            deviceSerial = device.getSerialNumber();
            serialNumber = device.getSerialNumber();
            deviceType = device.getDeviceType();
            deviceModel = device.getDeviceModel();
            UserInfoRsp.DeviceBean.FeatureBean feature = device.getFeature();
            // A null feature block sets both flags to false.
            if (feature != null) {
                hasMaintainConfig = feature.isMaintainConfig();
                hasFault = feature.isFault();
            } else {
                hasMaintainConfig = false;
                hasFault = false;
            }
        }
        UserInfoRsp.StoreBean store = gson.fromJson(loginPrefs.getString("store_info", ""), UserInfoRsp.StoreBean.class);
        if (store != null) {
            telHelp = store.getTelHelp();
        }
    }

    @Override
    public void onDestroy() {
        // Views are unbound and the presenter detached before the superclass teardown.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(String msg) {
        if (this.messageDialog == null) {
            this.messageDialog = new MessageDialog(getActivity());
        }

        this.messageDialog.setMessage(msg);
        this.messageDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        if (this.messageDialog != null) {
            this.messageDialog.dismissDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    protected void toast(String msg) {
        // Skipped when the fragment is detached and has no activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void openActivity(Class<?> cl) {
        openActivity(cl, null);
    }

    protected void openActivity(Class<?> cl, Bundle bundle) {
        if (!checkDeviceSupport(cl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Device info is reloaded first, then four checks run in order. Example: deviceType 20 opening
     * MaintainModeActivity passes the type check but is refused when the stored maintainConfig
     * flag is false; deviceType 3 with deviceModel 1 opening RealStatusActivity passes, because
     * model 1 counts as supported and only model 2 is refused.
     */
    private boolean checkDeviceSupport(Class<?> cl) {
        initDeviceInfo();   //reload device info
        if ((cl == RealStatusActivity.class || cl == MaintainModeActivity.class || cl == FaultDiagnosisActivity.class) &&
                !isLimitedDevice()) {
            toast(getString(R.string.device_not_support));
            return false;
        }
        if (cl == RealStatusActivity.class && deviceModel == 2) {
            toast(getString(R.string.device_not_support));
            return false;
        }
        if (cl == MaintainModeActivity.class && !hasMaintainConfig) {
            toast(getString(R.string.device_not_support));
            return false;
        }
        if (cl == FaultDiagnosisActivity.class && !hasFault) {
            toast(getString(R.string.device_not_support));
            return false;
        }
        return true;
    }

    // Device types and models that may open the real status, maintain mode and fault diagnosis screens
    private boolean isLimitedDevice() {
        // Unlike the activity version, deviceModel 1 also passes regardless of deviceType.
        return deviceType == 2 ||
                deviceType == 8 ||
                deviceType == 9 ||
                deviceType == 20 ||
                deviceType == 25 ||
                deviceType == 26 ||
                deviceType == 30 ||
                deviceModel == 1;
    }
}
