/*
 * Makes the status bar see-through and moves a title bar down by the status bar height, so the bar
 * does not sit under the system icons. initStatusBar picks its method by API level: a transparent
 * colour with layout flags from 21, a translucent flag on 19 and 20, and nothing below 19.
 * fitTitleBar follows the same cutoff at 19.
 */
package com.landetia.rcc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 沉浸式状态栏辅助类：状态栏透明，标题栏让出状态栏高度
 */
public class TitleBarHelper {

    public static void init(Activity activity) {
        initStatusBar(activity);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = activity.getWindow().getDecorView();
            // Existing UI flags are kept by OR-ing the layout flags in, so content is laid out
            // behind the status bar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void setStatusBar(Activity activity, View titleBar) {
        fitTitleBar(activity, titleBar);
    }

    /**
     * 标题栏顶部留出状态栏高度（固定高度的标题栏同时加高）
     */
    public static void fitTitleBar(Context context, View titleBar) {
        if (Build.VERSION.SDK_INT < 19 || titleBar == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // A positive height is a fixed pixel height, so it grows along with the padding, while
        // match_parent and wrap_content are negative and only get padding. A 48 px bar with a 24
        // px status bar becomes 72 px with 24 px more top padding. Each call adds again, so call
        // it once per view.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public static void adjustLayoutTop(Activity activity, View layoutTop) {
        fitTitleBar(activity, layoutTop);
    }

    /**
     * 浅色背景下使用深色状态栏图标
     */
    public static void setStatusBarMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // The existing flags are kept, so this can follow initStatusBar without undoing its
            // layout flags.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system status_bar_height dimension is not found, which leaves the
        // title bar unchanged.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
