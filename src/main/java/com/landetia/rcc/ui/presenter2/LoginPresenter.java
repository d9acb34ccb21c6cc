/*
 * Ties a DeviceBindView to BasePresenter with no added members or behaviour.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.DeviceBindView;

public class LoginPresenter extends BasePresenter<DeviceBindView> {
}
