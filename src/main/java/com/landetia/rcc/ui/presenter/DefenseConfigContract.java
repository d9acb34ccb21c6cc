package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DefenseConfigRsp;

public interface DefenseConfigContract {

    interface DefenseConfigView {

        void showConfig(DefenseConfigRsp.DeviceConfigBean deviceConfg);

        void showLoading(String errMsg);

        void showToast(String errMsg);

    }

    void loadConfig(int deviceId);

    void saveConfig(int deviceId, int defenseStatus, int defenseRadius);
}
