// Stand-in for the Baidu Navigation SDK's module manager (what NaviModuleFactory hands out).
package com.baidu.navisdk.adapter;

import android.app.Activity;

public class NaviModuleImpl {
    NaviModuleImpl() {
    }

    public BaiduNaviCommonModule getNaviCommonModule(int moduleType, Activity activity, int callbackType,
                                                     BNRouteGuideManager.OnNavigationListener listener) {
        return new BaiduNaviCommonModule(activity, listener);
    }
}
