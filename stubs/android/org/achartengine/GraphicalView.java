// Stand-in for AChartEngine GraphicalView: the view that draws a chart and tells which bar the
// last touch hit.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;

public class GraphicalView extends View {
    private final BarChart mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float oldX = -1, oldY = -1;

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        mChart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mChart.draw(canvas, getWidth(), getHeight(), mPaint);
    }

    /**
     * Records only where a press starts, for getCurrentSeriesAndPoint. AChartEngine's view also
     * pans and zooms the chart on touch when its renderer allows that, but this stub hands every
     * event on to View.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oldX = event.getX();
            oldY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public SeriesSelection getCurrentSeriesAndPoint() {
        return mChart.getSeriesAndPointForScreenCoordinate(oldX, oldY);
    }

    public void repaint() {
        postInvalidate();
    }
}
