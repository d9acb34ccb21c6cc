/*
 * A page of the recorder's main pager (or a panel inside one). The activity calls the onPage*
 * methods; pages fill in the hooks (onResume/onPause/onDestroy, createMenu/handleMenuItem).
 */
package com.landetia.rcc.camera_4g.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.landetia.rcc.camera_4g.view.DVRSettingView;

/**
 * Base for pages and panels of the main pager; the activity drives them through the final onPage*
 * methods, which each call one overridable hook that does nothing by default.
 */
public abstract class BasePagerView extends FrameLayout {
    private int viewID;
    private boolean show;
    /**
     * Setting panel tied to this page, held only for callers to get back.
     */
    private DVRSettingView settingView;

    public BasePagerView(Context context) {
        super(context);
    }

    public BasePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewID() {
        return viewID;
    }

    public void setViewID(int viewID) {
        this.viewID = viewID;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public DVRSettingView getSettingView() {
        return settingView;
    }

    public void setSettingView(DVRSettingView settingView) {
        this.settingView = settingView;
    }

    /**
     * Does nothing here; pages that depend on a camera device override it.
     */
    public void setCameraDeviceId(int deviceId) {
    }

    /**
     * Final so callers always go through one entry point while subclasses change behaviour only by
     * overriding onResume.
     */
    public final void onPageResume() {
        onResume();
    }

    public final void onPagePause() {
        onPause();
    }

    public final void onPageDestroy() {
        onDestroy();
    }

    /**
     * Lets the page add its own items to the activity's options menu; handleMenuItem gets the
     * selections.
     */
    public final void onCreatePageMenu(MenuInflater inflater, Menu menu) {
        createMenu(inflater, menu);
    }

    public final void onPageMenuItemSelected(MenuItem item) {
        handleMenuItem(item);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void createMenu(MenuInflater inflater, Menu menu) {
    }

    public void handleMenuItem(MenuItem item) {
    }
}
