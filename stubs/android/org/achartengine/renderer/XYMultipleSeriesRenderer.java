// Stand-in for AChartEngine XYMultipleSeriesRenderer: keeps the chart settings the app sets; the
// stand-in GraphicalView draws with the axis range, margins, colours, text labels and grid.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private int[] mMargins = {20, 30, 10, 20};
    /**
     * The chart and axis titles, labels colour, legend and title text sizes, x labels angle, label
     * counts, y labels colours and alignment, pan, zoom, margins colour and fit-legend are only
     * stored, with no getter, so nothing here shows or applies them; the library's chart uses
     * each.
     */
    private String mChartTitle = "";
    private String mXTitle = "";
    private String mYTitle = "";
    /**
     * These bounds start at 0 and are never taken from the data; the library derives any bound
     * left unset from the series' own range.
     */
    private double mMinX, mMaxX, mMinY, mMaxY;
    private int mAxesColor = Color.LTGRAY;
    private int mLabelsColor = Color.LTGRAY;
    private float mLabelsTextSize = 10;
    private float mLegendTextSize = 12;
    private float mChartTitleTextSize = 15;
    private float mAxisTitleTextSize = 12;
    private float mXLabelsAngle;
    private int mXLabels = 5;
    private int mYLabels = 5;
    private int mXLabelsColor = Color.LTGRAY;
    private final Map<Integer, Integer> mYLabelsColor = new TreeMap<>();
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private boolean mPanXEnabled = true, mPanYEnabled = true;
    private int mMarginsColor;
    private int mBackgroundColor;
    private boolean mApplyBackgroundColor;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize = 10;
    private boolean mZoomButtonsVisible;
    private boolean mZoomEnabled = true;
    private float mBarWidth = -1;
    private double mBarSpacing;
    private boolean mFitLegend;
    private final Map<Double, String> mXTextLabels = new TreeMap<>();
    private boolean mShowGrid;
    private int mGridColor = Color.argb(75, 200, 200, 200);
    private boolean mClickEnabled;
    private int mSelectableBuffer = 15;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    /** top, left, bottom, right in pixels */
    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public void setXTitle(String title) {
        mXTitle = title;
    }

    public void setYTitle(String title) {
        mYTitle = title;
    }

    public void setXAxisMin(double min) {
        mMinX = min;
    }

    public double getXAxisMin() {
        return mMinX;
    }

    public void setXAxisMax(double max) {
        mMaxX = max;
    }

    public double getXAxisMax() {
        return mMaxX;
    }

    public void setYAxisMin(double min) {
        mMinY = min;
    }

    public double getYAxisMin() {
        return mMinY;
    }

    public void setYAxisMax(double max) {
        mMaxY = max;
    }

    public double getYAxisMax() {
        return mMaxY;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public int getAxesColor() {
        return mAxesColor;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLegendTextSize(float textSize) {
        mLegendTextSize = textSize;
    }

    public void setChartTitleTextSize(float textSize) {
        mChartTitleTextSize = textSize;
    }

    public void setAxisTitleTextSize(float textSize) {
        mAxisTitleTextSize = textSize;
    }

    public void setXLabelsAngle(float angle) {
        mXLabelsAngle = angle;
    }

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    public int getXLabelsColor() {
        return mXLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        mYLabelsColor.put(scale, color);
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setChartValuesTextSize(float textSize) {
        mChartValuesTextSize = textSize;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public double getBarSpacing() {
        return mBarSpacing;
    }

    public void setFitLegend(boolean fit) {
        mFitLegend = fit;
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return mXTextLabels;
    }

    public void setShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
    }

    public boolean isShowGrid() {
        return mShowGrid;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public void setSelectableBuffer(int buffer) {
        mSelectableBuffer = buffer;
    }

    public int getSelectableBuffer() {
        return mSelectableBuffer;
    }
}
