/*
 * Pairs an about screen with its presenter, which loads about info and checks an app version;
 * results or errors go back to the view.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.AboutInfoRsp;
import com.landetia.rcc.bean.AppVersionRsp;

public interface AboutContract {

    interface AboutView {
        void onError(String errMsg);

        void showAboutInfo(AboutInfoRsp.AboutInfoBean aboutInfo);

        void showVersion(AppVersionRsp.VersionBean version);
    }

    void loadAbout();

    void updateVersion(String appName, int versionCode);
}
