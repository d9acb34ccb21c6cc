// Stand-in for MPAndroidChart 3.0.x BarData: the data sets a BarChart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;
    private float mValueTextSize = 10f;
    private float mYMax;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets == null ? 0 : mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** Recomputes the highest value after the sets' values changed. */
    public void notifyDataChanged() {
        // The maximum starts at zero, so data that is all negative gives 0; the library starts
        // from the lowest float.
        mYMax = 0f;
        for (int i = 0; i < getDataSetCount(); i++) {
            mYMax = Math.max(mYMax, mDataSets.get(i).getYMax());
        }
    }

    public float getYMax() {
        return mYMax;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }
}
