// Stand-in for Android-PickerView's WheelView (com.contrarywind.view.WheelView): a plain view that
// shows the selected item with its neighbours; dragging or tapping a neighbour moves the selection
// and reports it to OnItemSelectedListener. setCurrentItem only sets it (no callback), as in the library.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedItem;
    private boolean isLoop = true;
    private String label;
    private int textColorCenter = 0xFF2A2A2A;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downItem;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public void setCurrentItem(int currentItem) {
        selectedItem = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        return Math.max(0, Math.min(selectedItem, adapter.getItemsCount() - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    /** Index at offset steps from the selection, or -1 past the ends of a non-cyclic wheel. */
    private int indexAt(int offset) {
        int count = getItemsCount();
        int i = getCurrentItem() + offset;
        if (isLoop) {
            return ((i % count) + count) % count;
        }
        return i >= 0 && i < count ? i : -1;
    }

    private void moveBy(int steps) {
        int i = indexAt(steps);
        if (i < 0) {
            i = steps < 0 ? 0 : getItemsCount() - 1;
        }
        selectedItem = i;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as tall as its visible rows, as in the library (wrap_content would otherwise take all the space left);
        // at least as wide as its widest item with the label, so a layout that wraps its content doesn't collapse
        int rows = (int) (paint.getTextSize() * 2) * VISIBLE_ITEMS;
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, paint.measureText(adapter.getItem(i) + (label != null ? label : "")));
        }
        int width = Math.max(getSuggestedMinimumWidth(), (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        int h = itemHeight();
        float baseline = (h - paint.descent() - paint.ascent()) / 2;
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            int offset = row - VISIBLE_ITEMS / 2;
            int i = indexAt(offset);
            if (i < 0) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(i));
            if (offset == 0 && label != null) {
                text += label;
            }
            // Rows are drawn flat, with no divider lines; the library bends them round a drum and
            // draws dividers around the centre row.
            paint.setColor(offset == 0 ? textColorCenter : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, row * h + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = getCurrentItem();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The selection jumps a whole row each time the finger passes one row height, and
                // there is no fling or settling, whereas the library scrolls smoothly and snaps to
                // the nearest item.
                int steps = (int) ((downY - event.getY()) / itemHeight());
                if (steps != 0) {
                    dragged = true;
                    downY -= steps * itemHeight();
                    moveBy(steps);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // a tap on a neighbour row selects it
                    moveBy((int) (event.getY() / itemHeight()) - VISIBLE_ITEMS / 2);
                }
                // The listener is called once on lift-off and only if the item changed; the
                // library reports once its scroll has come to rest.
                if (getCurrentItem() != downItem && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
