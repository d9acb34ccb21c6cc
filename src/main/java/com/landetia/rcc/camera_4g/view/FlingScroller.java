/*
 * Computes scroll positions over time for a fling, a snap-back and a plain interpolated scroll,
 * without touching any view itself. A caller starts a motion with fling or startSnapBack, then on
 * each frame calls computeScrollOffset and reads getCurrX and getCurrY until it returns false.
 * Fling and snap use constant deceleration: the position is the start point plus dirX/dirY times
 * s(t) = v*t - a*t*t/2, where distance holds v and currentVelocity holds a. extendOvershoot can
 * raise the deceleration mid-fling, and a ScrollListener is told when a fling or snap reaches its
 * end.
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
    // Default gravity used to derive the deceleration
    private static final float GRAVITY = SensorManager.GRAVITY_EARTH;

    // The mode for the Fling scroller
    private static final int MODE_FLING_SCROLL = 1;
    // The mode for the Snap scroller
    private static final int MODE_SNAP_SCROLL = 2;
    // The scale factor for acceleration
    // if the overscroll has to be handled
    private static final int DEFAULT_OVERSCROLL_FACTOR = 10;
    // The scale factor for the acceleration
    // if the view has to be snapped into a position
    private static final int DEFAULT_SNAP_FACTOR = 2;



    // The friction constant
    private final float friction;
    // The interpolator
    private Interpolator interpolator;
    // The duration for the action in ms
    private int duration;
    // The listener notified when a fling or a snap has finished
    private ScrollListener listener;
    // To decide which mode is currently used
    private int mode;

    /**
     * Positions in pixels: the start and target of the current motion, the clamping bounds for a
     * fling, and the latest computed point.
     */
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private int currX;
    private int currY;
    /**
     * Start time on the AnimationUtils.currentAnimationTimeMillis clock; timePassed and
     * computeScrollOffset subtract it from the current time.
     */
    private long startTime;
    /**
     * Despite its name, holds the starting speed in pixels per second in fling and snap modes.
     */
    private float distance;
    /**
     * timeScale, deltaX, deltaY and the viscous fields are read only by the mode 0 branch of
     * computeScrollOffset.
     */
    private float timeScale;
    private float deltaX;
    private float deltaY;
    private float viscousScale;
    private float viscousNorm;
    /**
     * Despite its name, holds the deceleration: friction times 1, 1 + dampingRate or 1 +
     * snapFactor, depending on the motion.
     */
    private float currentVelocity;

    /*
     * The direction of the fling represented by a unit vector for both the X
     * and the Y axis.
     * dirX : Holds the x component of the unit vector which describes the fling direction.
     * dirY : Holds the y component of the unit vector which describes the fling direction.
     */
    private float dirX = 0.0f;
    /**
     * Unit direction of motion; until the first fling or snap it points along +y.
     */
    private float dirY = 1.0f;

    // Finished animation flag (e.g. if animation is finished)
    private boolean finished = true;
    // The overscroll scaling factor
    private final int dampingRate;
    // The snap back scaling factor
    private final int snapFactor;


    /**
     * Derives the base deceleration from a gravity-like constant, the screen density and the
     * platform scroll friction; a gammaCF of 0 falls back to GRAVITY.
     */
    public FlingScroller(Context context, Interpolator interpolator, float gammaCF) {
        this.interpolator = interpolator;

        // gammaCF should be set, otherwise the default value is SensorManager.GRAVITY_EARTH
        final float g = gammaCF != 0 ? gammaCF : GRAVITY;
        final float use = 39.37f;
        // density * 160 gives the screen's dots per inch, so denser screens get a proportionally
        // larger deceleration in pixels.
        friction = g * use * (context.getResources().getDisplayMetrics().density * 160.0f) * ViewConfiguration.getScrollFriction();


        // Starts at the base deceleration; fling and startSnapBack set it again.
        this.currentVelocity = this.friction;

        this.dampingRate = DEFAULT_OVERSCROLL_FACTOR;

        this.snapFactor = DEFAULT_SNAP_FACTOR;
    }

    public FlingScroller(Context context, float gravityCF) {
        this(context, null, gravityCF);
    }

    public FlingScroller(Context context) {
        this(context, null, 0);
    }


    public final boolean isFinished() {
        return finished;
    }

    public final int getCurrX() {
        return currX;
    }

    public final int getCurrY() {
        return currY;

    }


    public float getCurrVelocity() {
        // Subtracts currentVelocity times the elapsed milliseconds over 1000 from the starting
        // speed. Example: speed 2000, currentVelocity 1000, 500 ms elapsed gives 2000 -
        // 1000*500/1000 = 1500.
        return distance - ((currentVelocity * timePassed()) / 1000.0f);
    }


    /**
     * Returns false only when the motion was already finished before this call; the call that
     * reaches the end still returns true, so callers draw the final position once.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (timePassed < duration) {
            switch (mode) {
                // Mode 0 is the initial mode; it feeds elapsed time times timeScale through the
                // interpolator, or viscousFluid when none is set, and scales deltaX and deltaY by
                // the result.
                case 0:
                    float x = timePassed * timeScale;
                    float coef = interpolator == null ? viscousFluid(x) : interpolator.getInterpolation(x);
                    currX = startX + Math.round(deltaX * coef);
                    currY = startY + Math.round(deltaY * coef);
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
                    break;
                case MODE_FLING_SCROLL:
                    float timePassedSeconds = timePassed / 1000.0f;
                    float distance;
                    // Example: v = 5000 px/s, a = 10000 px/s², 250 ms elapsed gives 5000*0.25 -
                    // 10000*0.0625/2 = 1250 - 312.5 = 937.5 px along the direction.
                    distance = (this.distance * timePassedSeconds) - ((this.currentVelocity * timePassedSeconds * timePassedSeconds) / 2.0f);

                    currX = startX + Math.round(dirX * distance);
                    // Fling positions are clamped to the bounds given to fling, so a fling can
                    // stop early on a bound.
                    currX = Math.min(currX, this.maxX);
                    currX = Math.max(currX, this.minX);

                    currY = startY + Math.round(dirY * distance);
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // Rounding can keep the point from ever matching the target exactly; the else
                    // branch below finishes the motion once duration has passed.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                        if (listener != null) {
                            listener.onFlingFinished();
                        }
                    }
                    break;
                case MODE_SNAP_SCROLL:
                    timePassedSeconds = timePassed / 1000.0f;
                    // Snap uses the same formula with its own speed and deceleration, and no
                    // clamping.
                    distance = (this.distance * timePassedSeconds) - ((this.currentVelocity * timePassedSeconds * timePassedSeconds) / 2.0f);

                    currX = startX + Math.round(dirX * distance);
                    currY = startY + Math.round(dirY * distance);
                    if ((currX == finalX) && (currY == finalY)) {
                        finished = true;
                        if (listener != null) {
                            listener.onSnapFinished();
                        }
                    }
                    break;
            }
        } else {
            // Once duration has passed, the position jumps to the target and the listener callback
            // for the mode fires; mode 0 has no callback.
            currX = finalX;
            currY = finalY;
            finished = true;
            if (listener != null) {
                if (mode == MODE_FLING_SCROLL) {
                    listener.onFlingFinished();
                } else if (mode == MODE_SNAP_SCROLL) {
                    listener.onSnapFinished();
                }
            }
        }
        return true;
    }


    /**
     * Starts a constant-deceleration fling. Example with friction 10000: velocities (3000, 4000)
     * give speed 5000 and direction (0.6, 0.8), duration 1000*5000/10000 = 500 ms and travel
     * 5000²/(2*10000) = 1250 px, so the target is the start plus (750, 1000), then clamped to the
     * bounds.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.currentVelocity = (friction);


        mode = MODE_FLING_SCROLL;
        finished = false;
        float velocity = (float) Math.hypot(velocityX, velocityY);

        this.distance = velocity;
        this.duration=(int)(1000.0f * velocity / this.currentVelocity);
        this.startTime=(AnimationUtils.currentAnimationTimeMillis());
        this.startX=(startX);
        this.startY=(startY);

        // With zero velocity, duration and travel are 0, so the next computeScrollOffset finishes
        // at the clamped start point; the direction of 1 only avoids dividing by zero.
        this.dirX=(velocity == 0.0f ? 1.0f : velocityX / velocity);
        this.dirY=(velocity == 0.0f ? 1.0f : velocityY / velocity);

        int totalDistance=(int)((velocity * velocity) / ((float) (2.0f * this.currentVelocity)));

        this.minX=(minX);
        this.maxX=(maxX);
        this.minY=(minY);
        this.maxY=(maxY);

        this.finalX=(startX + Math.round(((float) totalDistance) * this.dirX));
        this.finalX=(Math.min(this.finalX, this.maxX));
        this.finalX=(Math.max(this.finalX, this.minX));

        this.finalY=(startY + Math.round(((float) totalDistance) * this.dirY));
        this.finalY=(Math.min(this.finalY, maxY));
        this.finalY=(Math.max(this.finalY, minY));
    }


    /**
     * While flinging, restarts the motion from the current point and speed with deceleration
     * friction*(1 + dampingRate) = 11*friction, which shortens the remaining travel. Does nothing
     * in other modes.
     */
    public void extendOvershoot() {

        if (this.mode == MODE_FLING_SCROLL) {

            // The raised deceleration is already in use, so nothing changes.
            if (this.currentVelocity == this.friction + (this.friction * this.dampingRate)) {
                return;
            }
            this.mode = MODE_FLING_SCROLL;
            this.finished = false;

            this.startX = getCurrX();
            this.startY = getCurrY();

            // Read before startTime is reset, because getCurrVelocity depends on the time elapsed
            // in the old motion.
            this.distance = getCurrVelocity();

            this.currentVelocity = (this.friction + (this.friction * this.dampingRate));
            this.duration = (int) (this.distance * 1000.0f // s to ms
                    / currentVelocity);

            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            int totalDistance = (int) ((this.distance * this.distance) / ((2.0f * this.currentVelocity)));

            this.finalX = startX + Math.round(totalDistance * dirX);
            this.finalX = Math.min(this.finalX, maxX);
            this.finalX = Math.max(this.finalX, minX);

            this.finalY = startY + Math.round(totalDistance * dirY);
            this.finalY = Math.min(this.finalY, maxY);
            this.finalY = Math.max(this.finalY, minY);
            return;
        }
    }


    /**
     * Scales x by viscousScale and maps it through a curve that rises slowly below 1 and levels
     * off above 1, then multiplies the result by viscousNorm.
     */
    private float viscousFluid(float x) {
        float y;
        x *= this.viscousScale;
        if (x < 1.0f) {
            y = x - (1.0f - ((float) Math.exp(-x)));
        } else {
            y = (1.0f - ((float) Math.exp(1.0f - x))) * 0.63212055f + 0.36787945f;
        }
        return y * this.viscousNorm;
    }


    /**
     * Immediately finishes the current animation.
     */
    public void abortAnimation() {
        // Jumps to the target without notifying the listener.
        this.currX=(this.finalX);
        this.currY=(this.finalY);
        this.finished=(true);
    }


    /**
     * Time which is passed since start of the action.
     *
     * @return an integer
     */
    public int timePassed() {
       return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
    }


    /**
     * Register an {@link ScrollListener}.
     *
     * @param scrollListener a {@link ScrollListener}
     */
    public void setListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }


    /**
     * Let the view snap back over the given offset from the start position.
     *
     * @param velocityX X component of the offset to travel
     * @param startX    Start X position
     * @param velocityY Y component of the offset to travel
     * @param startY    Start Y position
     */
    public void startSnapBack(float velocityX, final int startX, float velocityY, final int startY) {

        // velocityX and velocityY are the offset to travel, not a speed. Deceleration is
        // friction*(1 + snapFactor) = 3*friction, and duration is chosen so that this deceleration
        // covers the offset. Example: offset 150 with a = 300 gives sqrt(2*150/300) s = 1000 ms,
        // starting speed 300 px/s, and travel 300*1 - 300/2 = 150 at the end.
        this.currentVelocity = (this.friction + (this.friction * this.snapFactor));

        this.mode=(MODE_SNAP_SCROLL);
        this.setFinished(false);
        float velocity = (float) Math.hypot(velocityX, velocityY);
        this.duration = (int) ((float) Math.sqrt((2.0f * velocity) / currentVelocity) * 1000.0f);
        this.distance=((float) this.duration * this.currentVelocity) / 1000.0f;
        this.startX=(startX);
        this.startY=(startY);
        this.dirX=(velocity == 0.0f ? 1.0f : velocityX / velocity);
        this.dirY=(velocity == 0.0f ? 1.0f : velocityY / velocity);
        this.startTime=(AnimationUtils.currentAnimationTimeMillis());
        // The target is the start plus the offset, so the snap ends exactly that far away; no
        // bounds are applied.
        this.finalX=(Math.round(((float) startX) + (velocity * this.dirX)));
        this.finalY=(Math.round(((float) startY) + (velocity * this.dirY)));
    }


    /**
     * Lets a caller stop or resume computeScrollOffset without moving the position.
     */
    public final void setFinished(boolean finished) {
        this.finished = finished;
    }
}
