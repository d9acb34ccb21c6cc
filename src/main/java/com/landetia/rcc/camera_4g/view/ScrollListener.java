/*
 * Callback a FlingScroller notifies when its fling or snap motion ends.
 */
package com.landetia.rcc.camera_4g.view;

public interface ScrollListener {
    /**
     * Scroll event is finished.
     */
    void onFlingFinished();

    /**
     * Snap event is finished.
     */
    void onSnapFinished();

}
