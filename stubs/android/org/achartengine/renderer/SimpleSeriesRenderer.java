// Stand-in for AChartEngine SimpleSeriesRenderer: how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int mColor = Color.BLUE;
    private float mChartValuesSpacing = 5f;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setChartValuesSpacing(float spacing) {
        mChartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return mChartValuesSpacing;
    }
}
