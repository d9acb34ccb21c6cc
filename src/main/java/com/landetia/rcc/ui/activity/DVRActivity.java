/*
 * Entry screen for the driving recorder. initData hands a permission request to DvrPermissions,
 * and openCameraScreen chooses where to go next. If the stored device info has the 4G remind
 * feature switched on, it saves camera_type 2 and opens DVRMainActivity with the device's camera
 * count. Otherwise a dialog lets the user pick a camera type, saved under camera_type, before
 * MainCameraActivity opens. If permission is denied, the screen shows a toast and closes.
 */
package com.landetia.rcc.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.camera.activity.MainCameraActivity;
import com.landetia.rcc.camera.c.SharedPrefs;
import com.landetia.rcc.camera_4g.activity.DVRMainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

@ClassMeta(layout = R.layout.activity_dvr, title = R.string.rcc_23)
public class DVRActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private String[] titles;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titles = new String[]{getString(R.string.rcc_23), getString(R.string.rcc_24), "4G行车记录仪"};
    }

    @Override
    protected void initData() {
        DvrPermissions.requestPermissions(this);//定位权限
    }
    /**
     * 判断设备功能中是否开启了4G提醒
     */
    private boolean isRemind4gEnabled() {
        // The device info is read as JSON from device_info, and its feature bean is serialized
        // back to a JSONObject so each key can be compared with the key_4G_remind string. The
        // result is true only when that key is present with the value true. A missing device or
        // feature, or a JSONException such as a non-boolean value, leaves it false.
        boolean b = false;
        Gson helper = new Gson();
        UserInfoRsp.DeviceBean deviceBean = helper.fromJson(loginPrefs.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (deviceBean != null) {
            UserInfoRsp.DeviceBean.FeatureBean feature = deviceBean.getFeature();
            if (feature != null) {
                try {
                    JSONObject json = new JSONObject(helper.toJson(feature));
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (getString(R.string.key_4G_remind).equals(key) && json.getBoolean(key)) {
                            b = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    private void showCameraTypeDialog() {
        String[] items = {getString(R.string.rcc_23), getString(R.string.rcc_24)};
        // Preselects the stored camera_type, or index 0 when none is stored.
        int select = SharedPrefs.getPrefs(this).getInt("camera_type", 0);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_camera_type)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                   @Override
                  public void onClick(DialogInterface dialog, int which) {
                       openActivity(MainCameraActivity.class);
                       finish();
                   }
               }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each tap on an item is saved at once, so the choice persists even though
                        // Confirm reads nothing; Confirm opens MainCameraActivity for either
                        // choice.
                        SharedPrefs.putInt(DVRActivity.this, "camera_type", which);
                    }
                })
                .create();
        // Because the dialog is not cancelable, back and outside taps do not dismiss it; the user
        // must press Confirm or Cancel, and both finish this activity.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    void openCameraScreen() {
        // 设备开启4G提醒时直接进入4G记录仪
        if (isRemind4gEnabled()) {
            // 2 is stored for the 4G path, while the dialog only offers indices 0 and 1.
            SharedPrefs.putInt(this, "camera_type", 2);
            // Used when there is no stored device or no feature bean.
            int cameraCount = 1;
            UserInfoRsp.DeviceBean deviceBean = new Gson().fromJson(loginPrefs.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
            if (deviceBean != null) {
                deviceId = deviceBean.getId();
                deviceSerial = deviceBean.getSerialNumber();
                serialNumber = deviceBean.getSerialNumber();
                deviceType = deviceBean.getDeviceType();
                deviceModel = deviceBean.getDeviceModel();
                UserInfoRsp.DeviceBean.FeatureBean feature = deviceBean.getFeature();
                if (feature != null) {
                    cameraCount = feature.getCameraCount();
                }
            }
            // 传参可视化摄像头数量
            Bundle bundle = new Bundle();
            bundle.putInt("cameraCount", cameraCount);
            openActivity(DVRMainActivity.class, bundle);
            // Finishing removes this chooser, so pressing back on the camera screen does not
            // return here.
            finish();
        } else {
            // 显示选择dialog
            showCameraTypeDialog();
        }
    }

    void showRationale(PermissionRequest request) {//权限提示
        showPermissionRationale(R.string.permission_warn, request);
    }

    void onLocationPermissionDenied() {//权限取消。
        // Without location permission the screen cannot continue, so it closes after the toast.
        toast(getString(R.string.can_not_location_by_permission_denied));
        finish();
    }

    void onLocationPermissionNeverAsk() {
        showWarningDialog(getString(R.string.car_location));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super is called first, then the codes and results go to DvrPermissions together with
        // this activity.
        DvrPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
