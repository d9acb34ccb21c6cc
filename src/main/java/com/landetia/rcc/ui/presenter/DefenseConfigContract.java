/*
 * Contract for reading and saving a device's defense status and radius; the view receives the
 * loaded config, a save message or an error.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DefenseConfigRsp;

public interface DefenseConfigContract {

    interface DefenseConfigView {

        void showConfig(DefenseConfigRsp.DeviceConfigBean deviceConfg);

        void onConfigSaved(String msg);

        void onError(String errMsg);

    }

    void loadConfig(int deviceId);

    void saveConfig(int deviceId, int defenseStatus, int defenseRadius);
}
