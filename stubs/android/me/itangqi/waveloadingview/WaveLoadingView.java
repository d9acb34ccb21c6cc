// Stand-in for WaveLoadingView: a circle filled up to the progress value (0-100) with the centre
// title on top; the water is drawn flat (no wave animation; pause/resume only keep the state).
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private int mProgressValue = 50;
    private String mCenterTitle;
    private long mAnimDuration = 2000;
    private boolean mAnimating = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    /**
     * Attributes go only to View; the library view reads its shape, colours, titles and progress
     * from its own XML attributes.
     */
    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progress) {
        mProgressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        mCenterTitle = centerTitle;
        invalidate();
    }

    /**
     * Only stored: nothing here animates, while the library times its wave animation with it.
     */
    public void setAnimDuration(long duration) {
        mAnimDuration = duration;
    }

    public void pauseAnimation() {
        mAnimating = false;
    }

    public void resumeAnimation() {
        mAnimating = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mClip.reset();
        mClip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        mPaint.setColor(Color.argb(60, 33, 150, 243));
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(Color.rgb(33, 150, 243));
        canvas.drawRect(cx - r, cy + r - 2 * r * mProgressValue / 100f, cx + r, cy + r, mPaint);
        canvas.restore();
        if (mCenterTitle != null) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(r / 2);
            canvas.drawText(mCenterTitle, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
