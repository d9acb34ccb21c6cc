/*
 * Loads and saves an invisibility configuration, keyed by device id and mobile id, for an
 * InvisibleConfigView. Both requests show loading before calling the model, and all three
 * callbacks hide it again. A loaded config goes to showInvisibleConfig, a save message to
 * showError and a failure to a toast.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.InvisibleConfigRsp;
import com.landetia.rcc.ui.views.InvisibleConfigView;

public class InvisibleConfigPresenter extends BasePresenter<InvisibleConfigView> implements com.landetia.rcc.ui.presenter.InvisibleConfigPresenter.InvisibleConfigView {

    private com.landetia.rcc.ui.presenter.InvisibleConfigPresenter model;

    public InvisibleConfigPresenter() {
        model = new com.landetia.rcc.ui.presenter.InvisibleConfigPresenterImpl(this);
    }

    public void loadConfig(int deviceId, String mobileId) {
        getView().showLoading("");
        model.loadInvisibleConfig(deviceId, mobileId);
    }

    /**
     * The status and the start and end time strings are passed to the model as given, with no
     * validation at this layer.
     */
    public void saveConfig(int deviceId, String mobileId, int invisibleStatus, String startTime, String endTime) {
        getView().showLoading("");
        model.saveInvisibleConfig(deviceId, mobileId, invisibleStatus, startTime, endTime);
    }

    @Override
    public void showInvisibleConfig(InvisibleConfigRsp invisibleConfigRsp) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showInvisibleConfig(invisibleConfigRsp);
        }
    }

    @Override
    public void onConfigSaved(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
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
