/*
 * Loads a chain of vehicle data for the callback. On the first call it requests the user info,
 * caches parts of it in the "login_state" preferences, and then requests GPS, OBD and sub-info one
 * after another. Each request tags its params with an http_key, and onSuccess switches on that key
 * to pass the result to the callback and start the next request. The device id taken from the user
 * info is shared state used by the GPS and OBD requests, so the user info has to arrive before
 * them. A failure at any step reports an error and ends the chain, because only a success starts
 * the next request.
 */
package com.landetia.rcc.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.bean.DeviceGpsRsp;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.util.Logger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DeviceGpsPresenter extends ApiManagerHolder implements HttpCallback, DeviceGpsContract {
    private static final String TAG = "at";
    private DeviceGpsContract.DeviceGpsCallback callback;
    /**
     * Device id taken from the user info. It stays 0 until a user info with a device has arrived,
     * and later calls reuse it.
     */
    private int deviceId;
    /**
     * Set once the user info has loaded, so later getDeviceGps calls go straight to the GPS
     * request.
     */
    private boolean hasUserInfo;
    private SharedPreferences prefs;

    public DeviceGpsPresenter(Context context, DeviceGpsCallback callback) {
        this.callback = callback;
        prefs = context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    @Override
    public void getDeviceGps() {
        Logger.info(TAG, "getDeviceGps....");

        if (hasUserInfo) {
            fetchDeviceGps();
        } else {
            fetchUserInfo();
        }
    }

    @Override
    public void onSuccess(Map params, Object o) {
        String key = (String)params.get("http_key");
        switch (key) {
            case "user_info":
                hasUserInfo = true;
                UserInfoRsp uir = (UserInfoRsp)o;

                if (uir.getDevice() != null)
                    deviceId = uir.getDevice().getId();

                // The is_visitor flag is written at login. For a visitor the license is replaced
                // before the car info is stored below.
                if (prefs.getBoolean("is_visitor", false) && uir.getCarInfo() != null)
                    uir.getCarInfo().setLicense("N/A");

                SharedPreferences.Editor editor = prefs.edit();

                if (uir.getStore() != null) {
                    String splashUrl =  uir.getStore().getAppScreenUrl();
                    editor.putString("splash_url", splashUrl);
                }

                Gson gsonHelper = new Gson();

                // Gson turns a null part into the string "null", so each key is written even when
                // the response lacks that part.
                String storeInfo = gsonHelper.toJson(uir.getStore());
                editor.putString("store_info", storeInfo);

                String userInfo = gsonHelper.toJson(uir.getUser());
                editor.putString("user_info", userInfo);

                String carInfo = gsonHelper.toJson(uir.getCarInfo());
                editor.putString("car_info", carInfo);

                String deviceInfo = gsonHelper.toJson(uir.getDevice());
                editor.putString("device_info", deviceInfo);

                // apply saves in the background, and the GPS request starts without waiting for
                // the write.
                editor.apply();

                fetchDeviceGps();
                break;
            case "device_gps":
                callback.onDeviceGpsLoaded((DeviceGpsRsp)o);
                fetchCarObd();
                break;
            case "car_obd":
                callback.onCarObdLoaded((CarObdRsp)o);
                fetchMaintainInfo();
                break;
            case "maintain_info":
                callback.onCarSubInfoLoaded((CarSubInfoRsp)o);
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        // Uses the server's error text when it is non-empty, otherwise the exception message.
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }

    private void fetchUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "user_info");

        apiManager.getUserInfo(params, this);
    }

    private void fetchDeviceGps() {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "device_gps");

        apiManager.getDeviceGps(deviceId, params, this);
    }

    private void fetchCarObd() {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "car_obd");

        apiManager.getCarObd(deviceId, params, this);
    }

    private void fetchMaintainInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "maintain_info");

        apiManager.getCarSubInfo(params, this);
    }
}
