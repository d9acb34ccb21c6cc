/*
 * Extends BaseView with one callback for a PushConfigRsp.PushConfigBean and another, taking no
 * arguments, that reverts a selected setting.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.PushConfigRsp;

public interface PushConfigView extends BaseView {
	void showPushConfig(PushConfigRsp.PushConfigBean pushConfig);
	void revertSelectedSetting();
}
