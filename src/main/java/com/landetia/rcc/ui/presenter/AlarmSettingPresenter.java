/*
 * Contract between an alarm-settings screen and its presenter: the presenter loads and saves
 * AlarmSetting lists and reports back, with separate error callbacks for loading and saving.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.PushConfigRsp;

import java.util.List;

public interface AlarmSettingPresenter {
    void loadAlarmSettings();

    void saveAlarmSettings(List<AlarmSetting> settings);

    interface AlarmSettingView {

        void showPushConfig(PushConfigRsp.PushConfigBean rsp);

        void showLoadError(String msg);

        void showToast(String msg);

        void showSaveError(String errMsg);
    }
}
