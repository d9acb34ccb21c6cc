/*
 * Extends BaseView with two display callbacks: one takes an AboutInfoRsp.AboutInfoBean and the
 * other an AppVersionRsp.VersionBean.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.AboutInfoRsp;
import com.landetia.rcc.bean.AppVersionRsp;

/**
 * 关于
 */
public interface AboutView extends BaseView {
    void showAboutInfo(AboutInfoRsp.AboutInfoBean bean);

    void showVersion(AppVersionRsp.VersionBean versionBean);
}
