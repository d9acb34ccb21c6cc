/*
 * Assigns a NewsPageFragment's title scroll view, title row and pager from the inflated layout,
 * throwing when a view is missing or has the wrong type. The per-type pages are not bound here,
 * because NewsPageFragment inflates them itself later. unbind clears the three fields and the
 * fragment reference, and a second call throws.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class NewsPageFragment_ViewBinding implements Unbinder {
    private NewsPageFragment target;

    @UiThread
    public NewsPageFragment_ViewBinding(NewsPageFragment target, View source) {
        this.target = target;

        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
        target.mNewsTypeTitle = Utils.findRequiredViewAsType(source, R.id.news_type, "field 'mNewsTypeTitle'", LinearLayout.class);
        target.mNewsListPage = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsListPage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsPageFragment target = this.target;
        // target is nulled right after this check, so the check catches the next unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHorizontalScrollView = null;
        target.mNewsTypeTitle = null;
        target.mNewsListPage = null;
    }
}
