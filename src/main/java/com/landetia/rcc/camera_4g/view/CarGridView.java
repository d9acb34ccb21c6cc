/*
 * A one-row strip of GridItems (square cells as high as the view, each item columnSpan cells wide)
 * that the items draw themselves into; it scrolls sideways with a fling (FlingScroller) and reports
 * a tap on an item. The selected item is framed.
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CarGridView extends View implements ScrollListener {

    public interface OnItemClickListener {
        void onItemClick(GridItem item);
    }

    private final List<GridItem> items = new ArrayList<>();
    private final FlingScroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint framePaint = new Paint();
    private OnItemClickListener listener;
    /**
     * -1 means no item is framed; the value is compared with each item's position in onDraw.
     */
    private int selection = -1;

    public CarGridView(Context context) {
        this(context, null);
    }

    public CarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FlingScroller(context);
        scroller.setListener(this);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.rgb(0, 191, 255));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true is required for GestureDetector to deliver the scroll, fling and
                // tap events that follow.
                scroller.abortAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so adding it moves the content
                // with the finger, kept within 0 and maxScroll.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a finger moving right must bring earlier items
                // into view; the fling is bounded by 0 and maxScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap position is turned into a content coordinate by adding the scroll
                // offset.
                GridItem item = itemAt(e.getX() + getScrollX());
                if (item != null && listener != null) {
                    listener.onItemClick(item);
                }
                return true;
            }
        });
    }

    /**
     * Positions are renumbered 0 to n-1, and the scroll is clamped again because the new content
     * may be shorter.
     */
    public void setItems(List<? extends GridItem> list) {
        items.clear();
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
        scrollTo(clamp(getScrollX()), 0);
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Frames the item at position and scrolls it into view.
     */
    public void setSelection(int position) {
        // Before layout the height is 0 and only the selection is stored; otherwise an item
        // outside the view is centred, for example width 1000, cells of 200 and position 7 with
        // span 1 give start 1400 and a scroll of 1000.
        selection = position;
        int cell = getHeight();
        if (cell > 0 && position >= 0) {
            int start = startOf(position);
            if (start < getScrollX() || start + cell > getScrollX() + getWidth()) {
                scrollTo(clamp(start - (getWidth() - cell) / 2), 0);
            }
        }
        invalidate();
    }

    /**
     * Each item's width is its column span times the view height; a position past the end gives
     * the width of the whole strip.
     */
    private int startOf(int position) {
        int x = 0;
        for (int i = 0; i < position && i < items.size(); i++) {
            x += items.get(i).getColumnSpan() * getHeight();
        }
        return x;
    }

    /**
     * Returns null for x beyond the last item.
     */
    private GridItem itemAt(float x) {
        int start = 0;
        for (GridItem item : items) {
            int end = start + item.getColumnSpan() * getHeight();
            if (x >= start && x < end) {
                return item;
            }
            start = end;
        }
        return null;
    }

    /**
     * This is 0 when the whole strip fits in the view.
     */
    private int maxScroll() {
        return Math.max(0, startOf(items.size()) - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxScroll()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; while the fling runs, each frame moves the scroll and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cell = getHeight();
        int start = 0;
        for (GridItem item : items) {
            int end = start + item.getColumnSpan() * cell;
            // Only items overlapping the visible range are drawn; the frame is inset by 2 px so
            // the 4 px stroke stays inside a single cell height.
            if (end >= getScrollX() && start <= getScrollX() + getWidth()) {
                item.draw(cell, canvas, start, 0, end, cell * item.getRowSpan());
                if (item.getPosition() == selection) {
                    canvas.drawRect(start + 2, 2, end - 2, cell - 2, framePaint);
                }
            }
            start = end;
        }
    }

    /**
     * Both ScrollListener callbacks only redraw.
     */
    @Override
    public void onFlingFinished() {
        invalidate();
    }

    @Override
    public void onSnapFinished() {
        invalidate();
    }
}
