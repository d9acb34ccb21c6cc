/*
 * Shows a single CameraView in fullscreen mode. The view is active only between onResume and
 * onPause, so it is switched off whenever the activity leaves the foreground.
 */
package com.landetia.rcc.camera_4g.activity;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.base.DVRBaseActivity;
import com.landetia.rcc.camera_4g.view.CameraView;

public class DVRFullScreenActivity extends DVRBaseActivity {

    /**
     * Assigned by DVRFullScreenActivity_ViewBinding from the layout view with this id, and set
     * back to null by its unbind.
     */
    @BindView(R.id.camera_view)
    CameraView mCameraView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_dvr_full_screen;
    }

    @Override
    protected void initView() {
        mCameraView.setFullscreen();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.setActive(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
