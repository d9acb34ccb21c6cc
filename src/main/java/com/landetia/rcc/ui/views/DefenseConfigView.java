/*
 * Extends BaseView with one callback for a DefenseConfigRsp.DeviceConfigBean and another for an
 * error message string.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DefenseConfigRsp;

public interface DefenseConfigView extends BaseView {

    void showDeviceConfig(DefenseConfigRsp.DeviceConfigBean deviceConfig);

    void showError(String errorMsg);
}
