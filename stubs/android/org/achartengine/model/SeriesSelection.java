// Stand-in for AChartEngine SeriesSelection: the point a touch on the chart picked.
package org.achartengine.model;

public class SeriesSelection {
    private final int mSeriesIndex;
    private final int mPointIndex;
    private final double mXValue;
    private final double mValue;

    public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
        mSeriesIndex = seriesIndex;
        mPointIndex = pointIndex;
        mXValue = xValue;
        mValue = value;
    }

    public int getSeriesIndex() {
        return mSeriesIndex;
    }

    public int getPointIndex() {
        return mPointIndex;
    }

    public double getXValue() {
        return mXValue;
    }

    public double getValue() {
        return mValue;
    }
}
