/*
 * Shows the recorder's pages (views) in the main pager.
 */
package com.landetia.rcc.camera_4g.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.landetia.rcc.camera_4g.base.BasePagerView;

import java.util.List;

/**
 * Pager adapter whose items are the page views themselves, so the same view instances are reused
 * each time a page comes back into range.
 */
public class MyPagerAdapter extends PagerAdapter {
    private final List<BasePagerView> pages;

    public MyPagerAdapter(List<BasePagerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as the key object, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // addView throws if the view already has a parent, so a page still attached is returned as
        // it is instead of added twice.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page from the pager but keeps the instance in the list for later reuse.
        container.removeView((View) object);
    }
}
