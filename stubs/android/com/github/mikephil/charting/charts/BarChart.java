// Stand-in for MPAndroidChart 3.0.x BarChart: keeps its data and axes and draws plain bars
// of the first data set (no animation, zoom or highlighting).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private BarData mData;
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return mData;
    }

    /** Takes in changed data and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * These flags are only stored: onDraw reads none of them, nor the axis labels, grid settings,
     * legend or description, none of which is drawn.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        IBarDataSet set = mData.getDataSetByIndex(0);
        int count = set.getEntryCount();
        // The scale always starts at zero, with no spaceTop margin above the top value, and bars
        // taller than the maximum are clipped at the top.
        float max = mAxisLeft.mAxisMaximum > 0 ? mAxisLeft.mAxisMaximum : mData.getYMax();
        if (count == 0 || max <= 0) {
            return;
        }
        float slot = (float) getWidth() / count;
        float barWidth = slot * mData.getBarWidth();
        mPaint.setColor(set.getColor());
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            // The x value is taken as a slot index out of the entry count, so bars fit only when x
            // runs from 0 to count - 1. For example, 4 entries on a 400 px view give 100 px slots
            // and 85 px bars, so x = 2 starts at 207.5.
            float left = e.getX() * slot + (slot - barWidth) / 2;
            float top = getHeight() * (1 - Math.min(e.getY(), max) / max);
            canvas.drawRect(left, top, left + barWidth, getHeight(), mPaint);
        }
    }
}
