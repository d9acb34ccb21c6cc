/*
 * Connects a PushConfigView screen to an AlarmSettingPresenterImpl model that loads and saves
 * alarm push settings. Both requests raise a loading indicator, and all four callbacks hide it
 * first. A load error and a plain message both end as a toast. A save error also asks the view to
 * revert its selected setting.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.PushConfigRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.AlarmSettingPresenter;
import com.landetia.rcc.ui.presenter.AlarmSettingPresenterImpl;
import com.landetia.rcc.ui.views.PushConfigView;

import java.util.List;

public class PushSettingPresenter extends BasePresenter<PushConfigView> implements AlarmSettingPresenter.AlarmSettingView {

    private AlarmSettingPresenter model = new AlarmSettingPresenterImpl(this);

    public void loadAlarmSettings() {
        getView().showLoading("");
        model.loadAlarmSettings();
    }

    /**
     * The list is handed to the model as it is; the outcome comes back through showToast or
     * showSaveError.
     */
    public void savePushSettings(List<AlarmSetting> settings) {
        getView().showLoading("");
        model.saveAlarmSettings(settings);
    }

    @Override
    public void showPushConfig(PushConfigRsp.PushConfigBean config) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showPushConfig(config);
        }
    }

    @Override
    public void showLoadError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }

    /**
     * Behaves the same as showLoadError: hides the indicator, then shows the text as a toast.
     */
    @Override
    public void showToast(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }

    @Override
    public void showSaveError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
            // Called only for save errors; load errors leave the view's selection as it is.
            getView().revertSelectedSetting();
        }
    }
}
