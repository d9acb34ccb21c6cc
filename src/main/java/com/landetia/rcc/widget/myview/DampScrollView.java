/*
 * A ScrollView that, once scrolled to the bottom, lets the user drag its first child further up
 * with growing resistance and springs it back on release. dispatchTouchEvent looks at every touch
 * before normal scrolling. On DOWN it records the start point and the child's bounds, on MOVE it
 * moves the child by a damped share of each finger step, and on UP or CANCEL it restores the
 * bounds and plays an easing animation. Every event is still passed on to ScrollView.
 */
package com.landetia.rcc.widget.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class DampScrollView extends ScrollView {

    /**
     * Set from the first child after inflation; while it is null, touches go straight to
     * ScrollView with no damping.
     */
    private View mChild;
    private int mDownY = 0;
    private int mLastY = 0;
    private int mCurrentY = 0;
    private int mDeltaY = 0;
    private Rect mOriginalRect = new Rect();
    /**
     * Running offset kept as a float so fractions of a pixel from each move are not lost.
     */
    private float mOffsetY;

    public DampScrollView(Context context) {
        super(context);
    }

    public DampScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //获得子View
        if (getChildCount() > 0) {
            mChild = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mChild == null) {
            return super.dispatchTouchEvent(ev);
        }
        float factor;//主要随ScrollView距离滑动的距离改变而改变，达到一个越来越不容易滑动的效果
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时候的Y轴坐标
                mDownY = (int) ev.getY();
                mLastY = mDownY;
                mOriginalRect.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
                mOffsetY = 0.0f;
                break;

            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int) ev.getY();
                mDeltaY = mCurrentY - mLastY;
                mLastY = mCurrentY;
                //滑到底部后继续上拉时的阻尼效果
                if (!canScrollVertically(1)) {
                    // Damping applies only while the finger is above the point where it went down,
                    // that is, while pulling up.
                    if (mCurrentY - mDownY < 0) {

                        float pullDistanc = mCurrentY - mDownY;
                        if (pullDistanc < 0) {
                            pullDistanc = pullDistanc * -1;
                        }
                        float viewHeight = getHeight();
                        if (viewHeight == 0) {
                            factor = 0.5f;
                        } else {
                            if (pullDistanc > viewHeight) {
                                factor = 0;
                            } else {
                                // Resistance falls as the pull grows: with height 1000 and a 200
                                // px pull, factor is 0.8 and resistance 0.45; a pull longer than
                                // the height gives factor 0 and resistance 0.25.
                                factor = (viewHeight - pullDistanc) / viewHeight;
                            }
                        }

                        if (mCurrentY - mDownY > 0) {
                            factor = 1 - factor;
                        }
                        //resistance控制上滑阻尼效果，变化范围在 0.25~0.5 之间
                        float resistance = (float) (0.25 * factor + 0.25);
                        // mDeltaY is negative when moving up, so a -10 px step at resistance 0.45
                        // moves the child up by 4.5 px.
                        mOffsetY += mDeltaY * resistance;
                        int top = (int) (mOriginalRect.top + mOffsetY);
                        int bottom = (int) (mOriginalRect.bottom + mOffsetY);
                        mChild.layout(mOriginalRect.left, top, mOriginalRect.right, bottom);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //手指放开时候，还原
                if (!mOriginalRect.isEmpty()) {
                    //开启动画
                    startResetAnimation();
                    //还原
                    mChild.layout(mOriginalRect.left, mOriginalRect.top, mOriginalRect.right, mOriginalRect.bottom);
                }

                mDownY = 0;
                mCurrentY = 0;
                mOriginalRect.setEmpty();
                break;

        }
        // The event always reaches ScrollView, so normal scrolling and child touches still work.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开启动画移动到开始位置
     */
    private void startResetAnimation() {
        // Animates vertically from the child's dragged top to its original top over 600 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                mChild.getTop(), mOriginalRect.top);
        anim.setDuration(600);

        //设置保持动画最后的状态
        anim.setFillAfter(true);

        //设置 interpolator 效果，EaseOutQuintInterpolator，可以自行设置其他效果
        anim.setInterpolator(new EaseOutQuintInterpolator());
        mChild.setAnimation(anim);
    }

    public class EaseOutQuintInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // Ease-out: at t = 0.5, (t-1)^5 = -0.03125, which gives 0.96875, so most of the motion
            // happens early.
            t = t - 1.0f;
            return t * t * t * t * t + 1;
        }
    }
}
