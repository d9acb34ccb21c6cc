/*
 * Base for grid items that stores the row span, column span and position required by GridItem,
 * leaving drawing and the header id to subclasses. Each item has its own Paint for its draw calls.
 * The spans are fixed at construction, and the position is assigned later through setPosition.
 */
package com.landetia.rcc.camera_4g.view;

import android.graphics.Paint;

public abstract class AbstractGridItem implements GridItem {
    /** Column span of this item. */
    public int columnSpan;
    /** Row span of this item. */
    public int rowSpan;
    /** Position of the item. */
    public int position;
    /** Paint used for drawing the item. */
    public Paint paint = new Paint();

    public AbstractGridItem(int rowSpan, int columnSpan) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getPosition() {
        return position;
    }


    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}
