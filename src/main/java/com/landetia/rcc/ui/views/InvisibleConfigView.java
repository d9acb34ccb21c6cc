/*
 * Extends BaseView with one callback for a whole InvisibleConfigRsp and another for an error
 * message string.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.InvisibleConfigRsp;

public interface InvisibleConfigView extends BaseView {

    void showInvisibleConfig(InvisibleConfigRsp invisibleConfig);

    void showError(String errorMsg);
}
