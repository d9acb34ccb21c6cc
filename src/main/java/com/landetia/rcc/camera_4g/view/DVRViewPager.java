/*
 * The recorder's main pager: swiping between pages is allowed only where the listener says so.
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DVRViewPager extends ViewPager {

    /**
     * Asked on every touch the pager receives; returning false keeps the pager from intercepting
     * or handling that event, so no page swipe starts from it and child views keep it.
     */
    public interface SlideEnableListener {
        boolean isSlideEnabled(MotionEvent event);
    }

    /**
     * Null means no restriction: slideEnabled then returns true and the pager behaves as a plain
     * ViewPager.
     */
    private SlideEnableListener slideEnableListener;

    public DVRViewPager(Context context) {
        super(context);
    }

    public DVRViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideEnableListener(SlideEnableListener listener) {
        slideEnableListener = listener;
    }

    private boolean slideEnabled(MotionEvent event) {
        return slideEnableListener == null || slideEnableListener.isSlideEnabled(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when the listener refuses, the pager's own drag detection
        // never sees this event.
        return slideEnabled(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false for a down event also means Android sends the rest of that gesture
        // elsewhere, not to this pager.
        return slideEnabled(ev) && super.onTouchEvent(ev);
    }
}
