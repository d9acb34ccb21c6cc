// Stand-in for AChartEngine's BarChart: draws the dataset's bars inside the renderer's margins and
// axis range, with the x text labels and grid; maps a screen point back to the nearest bar.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public class BarChart {
    /**
     * Only DEFAULT exists and mType is never read, so series always stand side by side; the
     * library also offers stacked bars.
     */
    public enum Type {
        DEFAULT
    }

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Type mType;
    private int mLeft, mTop, mRight, mBottom;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        mDataset = dataset;
        mRenderer = renderer;
        mType = type;
    }

    private float screenX(double x) {
        double min = mRenderer.getXAxisMin(), max = mRenderer.getXAxisMax();
        return (float) (mLeft + (x - min) / (max > min ? max - min : 1) * (mRight - mLeft));
    }

    private float screenY(double y) {
        double min = mRenderer.getYAxisMin(), max = mRenderer.getYAxisMax();
        return (float) (mBottom - (y - min) / (max > min ? max - min : 1) * (mBottom - mTop));
    }

    private float barWidth(int seriesCount) {
        if (mRenderer.getBarWidth() > 0) {
            return mRenderer.getBarWidth();
        }
        return (float) ((screenX(1) - screenX(0)) / (1 + mRenderer.getBarSpacing()) / Math.max(1, seriesCount));
    }

    /**
     * Draws no chart title, axis titles, legend, y labels or numeric x labels, all of which the
     * library's chart draws; only the x text labels appear.
     */
    public void draw(Canvas canvas, int width, int height, Paint paint) {
        int[] m = mRenderer.getMargins();
        mTop = m[0];
        mLeft = m[1];
        mBottom = height - m[2];
        mRight = width - m[3];
        if (mRenderer.isApplyBackgroundColor()) {
            canvas.drawColor(mRenderer.getBackgroundColor());
        }
        paint.setTextSize(mRenderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
            float x = screenX(label.getKey());
            if (mRenderer.isShowGrid()) {
                paint.setColor(mRenderer.getGridColor());
                canvas.drawLine(x, mTop, x, mBottom, paint);
            }
            paint.setColor(mRenderer.getXLabelsColor());
            canvas.drawText(label.getValue(), x, mBottom + mRenderer.getLabelsTextSize(), paint);
        }
        int count = mDataset.getSeriesCount();
        float bar = barWidth(count);
        canvas.save();
        canvas.clipRect(mLeft, mTop, mRight, mBottom);
        for (int s = 0; s < count; s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            paint.setColor(mRenderer.getSeriesRendererAt(s % mRenderer.getSeriesRendererCount()).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                float left = screenX(series.getX(i)) - bar * count / 2 + s * bar;
                float top = screenY(series.getY(i));
                canvas.drawRect(left, top, left + bar, mBottom, paint);
                if (mRenderer.isDisplayChartValues()) {
                    paint.setTextSize(mRenderer.getChartValuesTextSize());
                    // A fixed 2 px above the bar; the library places values by the series
                    // renderer's chart-values spacing instead.
                    canvas.drawText(String.valueOf(series.getY(i)), left + bar / 2, top - 2, paint);
                }
            }
        }
        canvas.restore();
        paint.setColor(mRenderer.getAxesColor());
        canvas.drawLine(mLeft, mBottom, mRight, mBottom, paint);
        canvas.drawLine(mLeft, mTop, mLeft, mBottom, paint);
    }

    /** The bar under the screen point (within the renderer's selectable buffer), or null. */
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
        int count = mDataset.getSeriesCount();
        float bar = barWidth(count);
        float buffer = mRenderer.getSelectableBuffer();
        for (int s = 0; s < count; s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                float left = screenX(series.getX(i)) - bar * count / 2 + s * bar;
                if (x >= left - buffer && x <= left + bar + buffer
                        && y >= screenY(series.getY(i)) - buffer && y <= mBottom + buffer) {
                    return new SeriesSelection(s, i, series.getX(i), series.getY(i));
                }
            }
        }
        return null;
    }
}
