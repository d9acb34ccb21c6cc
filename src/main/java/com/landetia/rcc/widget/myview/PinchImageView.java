/*
 * An image view that zooms between 1x and 4x around the pinch focus, and pans by dragging while
 * zoomed. It keeps its own matrix and scale, switches to matrix scaling on the first pinch, and
 * returns to fit-center once the scale falls back to about 1.
 */
package com.landetia.rcc.widget.myview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片控件；缩回原大小时恢复居中显示
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so scale stays between 1 and MAX_SCALE. At scale 3, a factor
                // of 2 becomes 4/3, giving 4; at scale 1.5, a factor of 0.5 becomes 2/3, giving 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                startZoom();
                scale *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                // distanceX is the previous position minus the current one, so negating it moves
                // the image with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大状态下由本控件处理拖动，不让 ViewPager 翻页
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }

    private void startZoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            // This starts from the matrix fit-center was drawing with, so the first pinch does not
            // make the image jump.
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void applyZoom() {
        // Values just above 1 left by float rounding count as unzoomed; the next pinch then copies
        // the fit-center matrix again.
        if (scale <= 1.01f) {
            scale = 1f;
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        setImageMatrix(zoomMatrix);
    }
}
