/*
 * Shows the car and device details cached in loginPrefs under "car_info" and "device_info". Each
 * value is formatted into its caption string. The edit button in the title bar opens a dialog for
 * a new license plate, and a non-empty value goes to SimplePresenter.updateLicense. When the reply
 * reaches showError, the new plate is shown and written back into the cached car info. The
 * licensePlate field carries the typed value between those two steps.
 */
package com.landetia.rcc.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.presenter2.SimplePresenter;
import com.landetia.rcc.ui.views.ShareView;

@ClassMeta(layout = R.layout.activity_car_info, title = R.string.car_info)
public class CarInfoActivity extends BaseActivity implements ShareView {

    @BindView(R.id.device_id)
    TextView mDeviceId;
    @BindView(R.id.sim_number)
    TextView mSimNumber;
    @BindView(R.id.car_brand)
    TextView mCarBrand;
    @BindView(R.id.car_license)
    TextView mCarLicense;
    @BindView(R.id.car_body)
    TextView mCarBody;
    @BindView(R.id.motor_number)
    TextView mMotorNumber;

    /**
     * Set in the dialog's confirm handler and read later in showError, so it always holds the most
     * recent entry.
     */
    private String licensePlate;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected SimplePresenter newPresenter() {
        return new SimplePresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        Gson gsonHelper = new Gson();
        // When fromJson returns null for the stored string, every label is formatted with an empty
        // value, so the captions still show.
        UserInfoRsp.CarInfoBean carInfo = gsonHelper.fromJson(loginPrefs.getString("car_info", ""), UserInfoRsp.CarInfoBean.class);
        if (carInfo != null) {
            mCarBrand.setText(String.format(getString(R.string.car_brand), carInfo.getBrandSeries()));
            mCarLicense.setText(String.format(getString(R.string.car_license), carInfo.getLicense()));
            mCarBody.setText(String.format(getString(R.string.car_body), carInfo.getCarBodyNum()));
            mMotorNumber.setText(String.format(getString(R.string.motor_number), carInfo.getMotorNum()));
        } else {
            mCarBrand.setText(String.format(getString(R.string.car_brand), ""));
            mCarLicense.setText(String.format(getString(R.string.car_license), ""));
            mCarBody.setText(String.format(getString(R.string.car_body), ""));
            mMotorNumber.setText(String.format(getString(R.string.motor_number), ""));
        }
        // Device info follows the same pattern from "device_info", with empty values when nothing
        // is cached.
        UserInfoRsp.DeviceBean deviceInfo = gsonHelper.fromJson(loginPrefs.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (deviceInfo != null) {
            mDeviceId.setText(String.format(getString(R.string.device_id), deviceInfo.getSerialNumber()));
            mSimNumber.setText(String.format(getString(R.string.sim_number), deviceInfo.getSimNumber()));
        } else {
            mDeviceId.setText(String.format(getString(R.string.device_id), ""));
            mSimNumber.setText(String.format(getString(R.string.sim_number), ""));
        }
        // rightButton comes from the base class. It is shown here with the edit icon so
        // onClickEdit can be reached.
        rightButton.setImageResource(R.drawable.ic_edit);
        rightButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.right_button)
    public void onClickEdit() {
        // Visitors get only a message; the edit dialog never opens for them.
        if (isVisitor) {
            toast(getString(R.string.visitor_no_permission));
        } else {
            View view = View.inflate(this, R.layout.dialog_update_license, null);
            final EditText editText = (EditText) view.findViewById(R.id.update_license);
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_car_license)
                    .setTitle(R.string.car_license_update)
                    .setView(view)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Trimming makes an all-blank entry count as empty, so only a real
                            // plate is sent to the presenter.
                            licensePlate = editText.getText().toString().trim();
                            if (!TextUtils.isEmpty(licensePlate))
                                ((SimplePresenter) presenter).updateLicense(licensePlate);
                        }
                    })
                    .create()
                    .show();
        }
    }

    // Called after the licence update; stores the new plate in the cached car info
    @Override
    public void showError(String message) {
        toast(message);
        // The label updates even when no car info is cached. The cache is written only when an
        // entry already exists to update.
        mCarLicense.setText(String.format(getString(R.string.car_license), licensePlate));
        Gson gsonHelper = new Gson();
        SharedPreferences.Editor editor = loginPrefs.edit();
        UserInfoRsp.CarInfoBean carInfo = gsonHelper.fromJson(loginPrefs.getString("car_info", ""), UserInfoRsp.CarInfoBean.class);
        if (carInfo != null) {
            carInfo.setLicense(licensePlate);
            // The updated bean is stored back under "car_info" through toJson, and apply saves it
            // without blocking the UI thread.
            editor.putString("car_info", gsonHelper.toJson(carInfo));
            editor.apply();
        }
    }

}
