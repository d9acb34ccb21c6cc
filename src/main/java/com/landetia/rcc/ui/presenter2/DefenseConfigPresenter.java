/*
 * Reads and writes a device's defense configuration for a DefenseConfigView through a
 * DefenseConfigContract model. Loading forwards the device id; saving forwards the id, status and
 * radius. Neither request shows a loading indicator. The model answers with showConfig,
 * onConfigSaved or onError.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DefenseConfigRsp;
import com.landetia.rcc.ui.views.DefenseConfigView;

public class DefenseConfigPresenter extends BasePresenter<DefenseConfigView> implements com.landetia.rcc.ui.presenter.DefenseConfigContract.DefenseConfigView {

    private com.landetia.rcc.ui.presenter.DefenseConfigContract model;

    public DefenseConfigPresenter() {
        model = new com.landetia.rcc.ui.presenter.DefenseConfigPresenter(this);
    }

    public void loadDefenseConfig(int deviceId) {
        model.loadConfig(deviceId);
    }

    public void saveDefenseConfig(int deviceId, int defenseStatus, int defenseRadius) {
        model.saveConfig(deviceId, defenseStatus, defenseRadius);
    }

    @Override
    public void showConfig(DefenseConfigRsp.DeviceConfigBean config) {
        if (isViewAttached() && getView() != null) {
            getView().showDeviceConfig(config);
        }
    }

    @Override
    public void onConfigSaved(String message) {
        // The save message goes to the view's showError. Unlike onError, this callback calls no
        // hideLoading.
        if (isViewAttached() && getView() != null) {
            getView().showError(message);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(message);
        }
    }
}
