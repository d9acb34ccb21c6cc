// Stand-in for the Baidu Navigation SDK BaiduNaviCommonModule: the route-guide module, handing on to the
// stand-in BNRouteGuideManager.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public class BaiduNaviCommonModule {
    private final Activity activity;
    private final BNRouteGuideManager.OnNavigationListener listener;
    private View view;

    BaiduNaviCommonModule(Activity activity, BNRouteGuideManager.OnNavigationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onCreate() {
        view = BNRouteGuideManager.getInstance().onCreate(activity, listener);
    }

    public View getView() {
        return view;
    }

    public void onStart() {
        BNRouteGuideManager.getInstance().onStart();
    }

    public void onResume() {
        BNRouteGuideManager.getInstance().onResume();
    }

    public void onPause() {
        BNRouteGuideManager.getInstance().onPause();
    }

    public void onStop() {
        BNRouteGuideManager.getInstance().onStop();
    }

    public void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
    }

    public void onBackPressed(boolean needConfirm) {
        BNRouteGuideManager.getInstance().onBackPressed(needConfirm);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
    }

    /** Module parameters (key events); the stand-in guide consumes none, so the bundle is left as it is. */
    public void setModuleParams(int type, Bundle params) {
    }
}
