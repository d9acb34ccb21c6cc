// Stand-in for android-wheel (kankan) WheelView: shows the current item between its neighbours;
// dragging moves the current item, a tap on a neighbour goes to OnWheelClickedListener, and every
// change of the current item goes to OnWheelChangedListener (no fling or scroll animation).
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    /**
     * Fixed at three rows; the real wheel shows five by default and lets setVisibleItems change
     * that.
     */
    private static final int VISIBLE_ITEMS = 3;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean isCyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private float lastY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuildItems();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * animated is ignored here, so the wheel always jumps; the real wheel scrolls to the item when
     * animated is true.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (!isCyclic) {
                return;
            }
            index = ((index % itemCount) + itemCount) % itemCount;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /** Index at offset rows from the current item, or -1 where a non-cyclic wheel has none. */
    private int indexAt(int offset) {
        int count = viewAdapter.getItemsCount();
        int i = currentItem + offset;
        if (isCyclic && count > 0) {
            return ((i % count) + count) % count;
        }
        return i >= 0 && i < count ? i : -1;
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int offset = -(VISIBLE_ITEMS / 2); offset <= VISIBLE_ITEMS / 2; offset++) {
            int i = indexAt(offset);
            View item = i < 0 ? null : viewAdapter.getItem(i, null, this);
            if (item == null) {
                item = new View(getContext());
            }
            // Side rows are only dimmed by alpha; the real wheel draws a centre bar and top and
            // bottom shadows.
            item.setAlpha(offset == 0 ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private int rowHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int rows = (int) ((lastY - event.getY()) / rowHeight());
                if (rows != 0) {
                    dragged = true;
                    lastY -= rows * rowHeight();
                    setCurrentItem(currentItem + rows);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int rowsFromCenter = (int) (event.getY() / rowHeight()) - VISIBLE_ITEMS / 2;
                    int index = indexAt(rowsFromCenter);
                    if (rowsFromCenter != 0 && index >= 0) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
