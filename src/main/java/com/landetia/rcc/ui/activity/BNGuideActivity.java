/*
 * Hosts turn-by-turn guidance from the navigation SDK and forwards the activity's lifecycle, back,
 * key and configuration events to it. The useNaviModule flag chooses between a common navigation
 * module, whose view becomes the content, and the route guide manager singleton, and every
 * forwarding method checks the same flag. onCreate reads a route plan node from the intent extras
 * and schedules message 1 for five seconds later. The main-thread handler turns that message into
 * a custom layer marking the node's position. onDestroy clears the event dialog manager and drops
 * any pending handler messages.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviCommonModule;
import com.baidu.navisdk.adapter.NaviModuleFactory;
import com.landetia.rcc.R;
import com.landetia.rcc.navi.dialog.NaviEventDialogManager;

import java.util.ArrayList;
import java.util.List;

public class BNGuideActivity extends Activity {
    private final String className = BNGuideActivity.class.getName();
    /**
     * Destination from the "routePlanNode" extra; it stays null when the intent carries no extras,
     * and then no marker item is set.
     */
    private BNRoutePlanNode routePlanNode = null;
    private BaiduNaviCommonModule naviCommonModule = null;
    /**
     * True as initialised, so the module branch runs; setting it false sends every callback to
     * BNRouteGuideManager instead.
     */
    private boolean useNaviModule = true;
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 导航过程中设置为常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The handler must exist before the delayed message is posted at the end of onCreate.
        initHandler();

        View view = null;
        if (useNaviModule) {
            naviCommonModule = NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(
                0, this, 5, navigationListener);
            // If the factory returns null, no content view is set and every later forwarding call
            // skips the module.
            if (naviCommonModule != null) {
                naviCommonModule.onCreate();
                view = naviCommonModule.getView();
            }
        } else {
            view = BNRouteGuideManager.getInstance().onCreate(this, navigationListener);
        }

        if (view != null) {
            setContentView(view);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                routePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
            }
        }

        // Message 1 maps to showDestinationLayer in initHandler, so the marker appears after a
        // 5000 ms delay.
        if (handler != null) {
            // 5s后显示终点标志
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useNaviModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onResume();
            }
        } else {
            BNRouteGuideManager.getInstance().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useNaviModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onPause();
            }
        } else {
            BNRouteGuideManager.getInstance().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useNaviModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onDestroy();
            }
        } else {
            BNRouteGuideManager.getInstance().onDestroy();
        }
        // removeCallbacksAndMessages(null) clears every pending message, so a delayed message 1
        // cannot reach the SDK after destruction.
        NaviEventDialogManager.getInstance().clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (useNaviModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onStop();
            }
        } else {
            BNRouteGuideManager.getInstance().onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so leaving the screen is up to the guidance
        // component, for example through onNaviGuideEnd calling finish. The module receives true
        // and the manager receives false.
        if (useNaviModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onBackPressed(true);
            }
        } else {
            BNRouteGuideManager.getInstance().onBackPressed(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useNaviModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onConfigurationChanged(newConfig);
            }
        } else {
            BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (useNaviModule && naviCommonModule != null) {
            // The key is packed under "keyCode" and "event" and sent as module parameter type 1.
            // The module reports whether it consumed the key by putting a Boolean under
            // "module.ret" in the same bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("keyCode", keyCode);
            bundle.putParcelable("event", event);
            naviCommonModule.setModuleParams(1, bundle);
            try {
                // The cast sits in try, so a non-Boolean result falls through to default key
                // handling. If ret is true the method returns true and super is skipped.
                Boolean ret = (Boolean) bundle.get("module.ret");
                if (ret != null && ret) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useNaviModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onStart();
            }
        } else {
            BNRouteGuideManager.getInstance().onStart();
        }

    }

    /**
     * Ending guidance closes the activity. Other actions are only logged, and actionType 0 is
     * logged as arrival at the destination.
     */
    private BNRouteGuideManager.OnNavigationListener navigationListener =
        new BNRouteGuideManager.OnNavigationListener() {

            @Override
            public void onNaviGuideEnd() {
                finish();
            }

            @Override
            public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
                if (actionType == 0) {
                    Log.i(className, "notifyOtherAction actionType = " + actionType + "," + "导航到达目的地！");
                }

                Log.i(className, "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj.toString());
            }
        };

    private void showDestinationLayer() {
        List<BNRouteGuideManager.CustomizedLayerItem> items =
            new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
        // With no node, no items are set here, but the custom layer is still switched on.
        if (routePlanNode != null) {
            BNRouteGuideManager.CustomizedLayerItem item = new BNRouteGuideManager.CustomizedLayerItem(
                routePlanNode.getLongitude(), routePlanNode.getLatitude(),
                routePlanNode.getCoordinateType(), ContextCompat.getDrawable(this, R.mipmap.ic_launcher),
                1);
            items.add(item);
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

    private void initHandler() {
        // Guarded so that repeated calls keep the same handler and its queued messages.
        if (handler == null) {
            // Bound to the main looper, so handleMessage runs on the UI thread where the SDK layer
            // calls are made.
            handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // what 1 shows the destination layer, 2 hides the custom layer, and 3 resets
                    // the end node mid-guidance to a fixed GCJ02 node; other values are ignored.
                    if (msg.what == 1) {
                        // 显示终点标志
                        showDestinationLayer();
                    } else if (msg.what == 2) {
                        // 隐藏终点标志
                        BNRouteGuideManager.getInstance().showCustomizedLayer(false);
                    } else if (msg.what == 3) {
                        // 导航过程中修改终点
                        BNRouteGuideManager.getInstance()
                            .resetEndNodeInNavi(new BNRoutePlanNode(116.21142, 40.85087,
                                "百度大厦11", null, BNRoutePlanNode.CoordinateType.GCJ02));
                    }
                }
            };
        }
    }

}
