// Stand-in for MPAndroidChart 3.0.x Legend: keeps the layout settings the app sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Each enum keeps a single constant; the library's enums also offer other shapes, alignments
     * and a vertical orientation.
     */
    public enum LegendForm { SQUARE }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendOrientation { HORIZONTAL }

    private LegendForm mShape;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendOrientation mOrientation;
    private boolean mDrawInside;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }
}
