/*
 * Starts navigation between two route nodes passed in the intent. On the first onResume it shows a
 * loading indicator and, one second later, calls planRoute. That method builds a start-to-end
 * list and asks BaiduNaviManager to plan the route. RoutePlanCallback then either opens
 * BNGuideActivity with the start node or reports failure, and in every case finishes this
 * activity. Once the screen has paused, the paused flag makes the callbacks skip the guide screen
 * and the toast.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.activity_navigation, title = R.string.app_name)
public class NavigationActivity extends BaseActivity {
    @BindView(R.id.indicator)
    AVLoadingIndicatorView mIndicator;
    /**
     * Makes the indicator and the route request happen once, even though onResume runs again after
     * each pause.
     */
    private boolean shouldShowIndicator = true;
    /**
     * Only ever set to true, so once the activity has paused, the callbacks just finish it.
     */
    private boolean paused;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldShowIndicator) {
            mIndicator.smoothToShow();
            shouldShowIndicator = false;
            // The route request starts 1000 ms after the indicator is shown. The Handler is
            // created on the main thread, so planRoute runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    planRoute();
                }
            }, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        mIndicator.smoothToHide();
        super.onDestroy();
    }

    /**
     * 开始算路
     */
    private void planRoute() {
        BNRoutePlanNode startNode = (BNRoutePlanNode) getIntent().getSerializableExtra("start");
        BNRoutePlanNode endNode = (BNRoutePlanNode) getIntent().getSerializableExtra("end");

        // Both nodes are required. If either extra is absent, the activity closes without
        // planning.
        if (startNode != null && endNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(startNode);
            list.add(endNode);

            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new RoutePlanCallback(startNode));
        } else {//无起始点导航
            finish();
        }
    }

    private class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {
        private BNRoutePlanNode startNode = null;

        private RoutePlanCallback(BNRoutePlanNode startNode) {
            this.startNode = startNode;
        }

        @Override
        public void onJumpToNavigator() {
            // If the screen was left while the route was being planned, the guide screen is not
            // opened.
            if (paused) {
                finish();
                return;
            }
            Intent intent = new Intent(NavigationActivity.this, BNGuideActivity.class);
            Bundle bundle = new Bundle();
            // BNGuideActivity receives only the start node, under the key "routePlanNode".
            bundle.putSerializable("routePlanNode", startNode);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

        @Override
        public void onRoutePlanFailed() {
            if (!paused)
                toast("算路失败");
            finish();
        }
    }
}
