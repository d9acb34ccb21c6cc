/*
 * Draws an ADAS overlay on a transparent surface stacked above other surfaces: a striped fill
 * between the left and right lane lines, boxes around detected cars with an optional distance
 * label, and, in calibration mode, a draggable crosshair with a confirm button. Work reaches it
 * through the handler: message 1 draws results, message 2 draws the crosshair, and message 3
 * clears the pressed flag. Detector coordinates are shifted by offsetX/offsetY and then multiplied
 * by scaleX/scaleY to get view pixels. On touch-up the crosshair is mapped back the other way and
 * sent through AdasSettingsSender, while pressed stops incoming configs from moving the crosshair
 * until one second after release.
 */
package com.landetia.rcc.camera_4g.adas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.adas.result.AdasConfig;
import com.adas.result.CarBox;
import com.adas.result.FcwResults;
import com.adas.result.LdwResults;
import com.landetia.rcc.R;

public class SVDraw extends SurfaceView implements SurfaceHolder.Callback {

    private final String TAG = "DVR."+"ADAS.SVDraw";
    private final Object lock = new Object();
    private int surfaceWidth;
    private int surfaceHeight;
    private SurfaceHolder surfaceHolder;

    private Paint linePaint;
    private Paint textPaint;
    private Rect buttonRect;
    private Paint fillPaint;

    /**
     * Recomputed in surfaceChanged as width/800 and height/450, so a 1600x900 surface gives 2.0
     * and 2.0.
     */
    private float scaleX,scaleY;
    /**
     * Added to every detector coordinate before scaling and subtracted after unscaling on
     * touch-up; setCheckpoint shadows offsetY with a local for text placement.
     */
    private int offsetX=80, offsetY=45, baseHeight;


    /**
     * 60-pixel touch bands centred on the crosshair lines, rebuilt each time setCheckpoint draws;
     * ACTION_DOWN uses them to pick which line to drag.
     */
    private volatile Rect horizontalHandleRect,verticalHandleRect;

    /**
     * Static, so it is shared by every SVDraw. While true, ACTION_MOVE leaves the crosshair where
     * it is; drawResults clears it in calibration mode, and the confirm button toggles it.
     */
    public static volatile boolean dragLocked = true;

    /**
     * Drag axis picked on ACTION_DOWN and cleared on ACTION_UP; isLand moves the horizontal line
     * (configY) and isPort moves the vertical line (configX).
     */
    private boolean isLand,isPort;
    /**
     * True from touch-down until message 3 arrives, one second after touch-up; while set, incoming
     * configs do not overwrite configX/configY.
     */
    boolean pressed;
    private float  sTouchDownX, sTouchDownY;
    /**
     * Crosshair position in view pixels, written by the UI touch path and by incoming configs.
     */
    private volatile float configX, configY;
    /**
     * Drag clamp: X stays in the middle third of the width, and Y stays between half the height
     * minus an eighth and half plus a sixth. At 1600x900 that is X 533..1067 and Y 338..600.
     */
    private float minConfigX,maxConfigX;
    private float minConfigY,maxConfigY;
    /**
     * Confirm button bounds, centred horizontally with width height/5, top 10 and bottom
     * height/10; at 1600x900 that is 710..890 by 10..90.
     */
    private int mBtnLeft,mBtnTop,mBtnRight,mBtnBottom;
    /**
     * When true, setAdasCalibration ignores every call, so calibration mode can never be switched
     * on or off through it.
     */
    boolean mNoCalibrationDraw=false;

    private int mViewWidth=0,mViewHeight=0;

    private boolean mDrawAdasCalibration=false;

    private MotionEvent lastMotionEvent;


    /**
     * Transparent format plus z-order-on-top lets the overlay show above the video beneath it. The
     * size taken from the visible display frame is only a first guess until surfaceChanged
     * supplies the real surface size.
     */
    public SVDraw(Context context, AttributeSet attrs){
        super(context, attrs);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        Rect rect=new Rect();
        getWindowVisibleDisplayFrame(rect);
        mViewWidth=rect.width();
        mViewHeight=rect.height();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth=width;
        surfaceHeight=height;
        mViewWidth=width;
        mViewHeight=height;
        scaleX =  mViewWidth/800f;
        scaleY = mViewHeight/450f;
        mBtnLeft=mViewWidth/2 -(mViewHeight)/10;
        mBtnTop=10;
        mBtnRight=mViewWidth/2 +(mViewHeight)/10;
        mBtnBottom=(mViewHeight)/10;
        minConfigX = mViewWidth/3;
        minConfigY = (mViewHeight)/2 - (mViewHeight)/8;
        maxConfigX = mViewWidth - (mViewWidth)/3;
        maxConfigY = (mViewHeight)/2 +(mViewHeight)/6;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        scaleX =  1.2f;
        scaleY = mViewHeight/450f;
        baseHeight = 480;
        linePaint = new Paint();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(60);
        // 设置在画布上的绘制线宽
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        buttonRect = new Rect();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.bg_press_grid));

        horizontalHandleRect = new Rect();
        verticalHandleRect= new Rect();

        mBtnLeft=mViewWidth/2 -(mViewHeight)/10;
        mBtnTop=10;
        mBtnRight=mViewWidth/2 +(mViewHeight)/10;
        mBtnBottom=(mViewHeight)/10;
        minConfigX = mViewWidth/3;
        minConfigY = (mViewHeight)/2 - (mViewHeight)/8;
        maxConfigX = mViewWidth - (mViewWidth)/3;
        maxConfigY = (mViewHeight)/2 +(mViewHeight)/6;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(handler != null){
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    public void setNoCalibrationDrawing(boolean noCalibrationDraw) {
        this.mNoCalibrationDraw = noCalibrationDraw;
    }

    /**
     * Turning calibration off also relocks dragging. Turning it on does not unlock; the next
     * drawResults frame does that.
     */
    public void setAdasCalibration(boolean drawAdasCalibration){
        if(mNoCalibrationDraw)
            return;
        mDrawAdasCalibration = drawAdasCalibration;
        if(!mDrawAdasCalibration){
            dragLocked = true;
        }
    }
    /**
     * With a config and no finger down, the config is mapped into view pixels in place, so the
     * same object passed twice is shifted twice. The result becomes the crosshair, e.g. x=320,
     * y=180 at scale 2 gives (800, 450). The touch path passes null and only redraws the current
     * crosshair.
     */
    private void setCheckpoint(AdasResults results){
        if (!pressed && results  != null) {
            AdasConfig config = results.getConfig();
            config.setY((config.getY()+ offsetY)*scaleY);
            config.setX((config.getX()+ offsetX)*scaleX);
            configX = config.getX();
            configY = config.getY();
        }
        Log.d(TAG, "setCheckpoint draw config.getX() = " + configX + " config.getY() = " + configY);
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            if(mDrawAdasCalibration) {
                synchronized (surfaceHolder) {
                    linePaint.setStrokeWidth(2);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawRect(mBtnLeft, mBtnTop, mBtnRight, mBtnBottom, fillPaint);

                    buttonRect.set(mBtnLeft, mBtnTop, mBtnRight, mBtnBottom);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float fontTotalHeight = fontMetrics.top - fontMetrics.bottom;
                    // fontTotalHeight is negative (top minus bottom), so this works out to centerY
                    // + textHeight/2 - bottom, the baseline that vertically centres the text in
                    // the button.
                    int offsetY = (int) (buttonRect.centerY() - fontTotalHeight / 2 - fontMetrics.bottom);
                    textPaint.setColor(Color.WHITE);
                    linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                    // Exact equality holds when ACTION_MOVE clamped the line, so a line pinned at
                    // a bound is drawn red.
                    if(configX== minConfigX||configX== maxConfigX){
                        linePaint.setColor(Color.argb(255, 252, 25, 25));
                    }else {
                        linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                    }
                    canvas.drawLine(configX, 0, configX, mViewHeight, linePaint);
                    verticalHandleRect.set((int)configX-30, 0, (int)configX + 30, mViewHeight);

                    if (configY == minConfigY || configY == maxConfigY) {
                        linePaint.setColor(Color.argb(255, 252, 25, 25));
                    } else {
                        linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                    }
                    canvas.drawLine(0, configY, mViewWidth, configY, linePaint);
                    horizontalHandleRect.set(0, (int)configY - 30, mViewWidth, (int)configY + 30);
                    canvas.drawText(getResources().getString(R.string.confirm), buttonRect.centerX(), offsetY, textPaint);
                }
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
    @Override
    public Handler getHandler() {
        synchronized (lock) {
            if(handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return handler;
        }
    }
    /**
     * Returns immediately without waiting, so the result may be null.
     */
    public Handler getHandlerNoWait() {
        synchronized (lock) {
            return handler;
        }
    }

    /**
     * Needs all three parts of the result and returns silently if any is missing. Each call clears
     * the surface and redraws the lane fill and car boxes; it does not draw the crosshair.
     */
    public void drawResults(AdasResults results){
        if(results == null)
            return;
        LdwResults ldwResults = results.getLdwResults();
        FcwResults fcwResults = results.getFcwResults();
        AdasConfig config = results.getConfig();
        Log.d(TAG, "ldwResults = "+ldwResults + " fcwResults = "+fcwResults + " config = "+config);
        if (ldwResults == null || fcwResults==null||config==null){
            return ;
        }
        Canvas canvas  = surfaceHolder.lockCanvas();
        if (canvas != null) {
            synchronized (surfaceHolder) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                linePaint.setAntiAlias(true);
                linePaint.setColor(this.getResources().getColor(R.color.bg_press_grid));
                linePaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(3);

                linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // 计算文字高度
                float fontHeight = fontMetrics.bottom - fontMetrics.top;
                // 计算文字baseline
                float textBaseY = buttonRect.centerY() + (fontHeight / 2) - fontMetrics.bottom;
                textPaint.setColor(Color.WHITE);
                // Each calibration frame unlocks dragging and maps the config into view pixels in
                // place, as setCheckpoint does, but only adopts it as the crosshair while no
                // finger is down.
                if (mDrawAdasCalibration) {
                    dragLocked = false;
                    config.setY((config.getY()+ offsetY)*scaleY);
                    config.setX((config.getX()+ offsetX)*scaleX);
                    if (!pressed) {
                        configX = config.getX();
                        configY = config.getY();
                    }
                    Log.d(TAG, "start canvas draw config.getX() = " + configX+" config.getY() = " + configY);

                }
                linePaint.setStrokeWidth(3);

                // Each lane must supply at least two points; only points[0] and points[1] define
                // the line that is interpolated.
                if (ldwResults.getLeftLane().getState()==1 || ldwResults.getRightLane().getState()==1) {
                    linePaint.setColor(Color.YELLOW);
                    Point[] left = ldwResults.getLeftLane().getPoints();
                    Point[] right = ldwResults.getRightLane().getPoints();

                    // Fill spans from the higher of the two start points to the lower of the two
                    // end points, e.g. starts 200/210 and ends 350/340 give 200..350.
                    int y_start = left[0].y < right[0].y ? left[0].y : right[0].y;
                    int y_end = left[1].y > right[1].y ? left[1].y : right[1].y;
                    // If the first car's box bottom lies strictly between y_start and y_end-20,
                    // the fill starts there instead. A box with y=230 and height 40 moves the
                    // start from 200 to 270.
                    if(fcwResults.getCarNum()>0&&fcwResults.getCarState()>0) {
                        // start the lane fill at the bottom of the nearest car box
                        int objy = fcwResults.getCars()[0].getCarBox().getY()+ fcwResults.getCars()[0].getCarBox().getHeight();
                        if(objy> y_start && objy < (y_end-20)) {
                            y_start = objy;
                        }
                    }
                    if (ldwResults.getLdwState()>0) {
                        linePaint.setColor(Color.RED);
                    }
                    Log.d(TAG, "--y_start="+y_start+", y_end="+y_end);
                    for (int y = y_start; y < y_end; y++) {
                        // Only rows with y%10 in 0..2 are drawn, giving three lines in every ten
                        // rows as a striped fill.
                        if ( (y % 10) <= 2) ////线的右边界  2还是3更合适，搞不干净了
                        {
                            // Each row's edge is the x of the line through points 0 and 1 at
                            // height y, and a horizontal segment uses point 0's x. With left
                            // (100,200)-(40,350) and y=275, x_left = 100 - 75*60/150 = 70; with
                            // right (300,200)-(360,350), x_right = 300 + 30 = 330.
                            int x_left = left[1].y == left[0].y ? left[0].x : (int) (left[0].x - (y-left[0].y) * (left[0].x - left[1].x) / (left[1].y - left[0].y) + 0.5);
                            int x_right = right[1].y == right[0].y ? right[0].x : (int) (right[0].x + (y-right[0].y) * (right[1].x - right[0].x) / (right[1].y - right[0].y) + 0.5);

                            // Edges are clamped to 0..640 in detector units before mapping, so at
                            // scale 2 x_left=70 becomes x_start=(70+80)*2=300.
                            if (x_left < 0)
                                x_left = 0;
                            if (x_right >= 640)
                                x_right = 640;
                            int x_start = (int) ((x_left + offsetX)*scaleX);
                            int x_end = (int)((x_right + offsetX)*scaleX);
                            Log.d(TAG, "x_start="+x_start+", x_end="+x_end+", y_start=" + y_start+", y_end="+y_end);
                            canvas.drawLine(x_start, (y + offsetY)*scaleY, x_end, (y + offsetY)*scaleY, linePaint);
                        }
                    }
                }
                // carState only recolours the first car: 1 draws yellow, 2 or 3 draws red, and
                // anything else keeps the grid colour.
                int carState = fcwResults.getCarState();
                Log.d(TAG, "carState = " + carState +" fcwResults.getCarNum() = "+fcwResults.getCarNum());
                int carNum = fcwResults.getCarNum();
                for (int i = 0; i < carNum; i++) {
                    linePaint.setColor(getResources().getColor(R.color.bg_press_grid));
                    linePaint.setStrokeWidth(2);
                    textPaint.setColor(getResources().getColor(R.color.bg_press_grid));
                    int distance = (int) fcwResults.getCars()[i].getDistance();
                    CarBox carBox = fcwResults.getCars()[i].getCarBox();
                    // Box fields are rescaled in place on the CarBox object, so drawing the same
                    // results twice would scale them twice.
                    carBox.setY((int) ((carBox.getY() + offsetY) * scaleY));
                    carBox.setX((int) ((carBox.getX() + offsetX) * scaleX));
                    carBox.setWidth((int) (carBox.getWidth() * scaleX));
                    carBox.setHeight((int) (carBox.getHeight() * scaleY));

                    if (carState == 1 && i == 0) {
                        linePaint.setColor(Color.YELLOW);
                        textPaint.setColor(Color.YELLOW);
                    } else if (carState == 2 && i == 0) {
                        linePaint.setColor(Color.RED);
                        textPaint.setColor(Color.RED);
                    } else if(carState == 3 && i == 0){
                        linePaint.setColor(Color.RED);
                        textPaint.setColor(Color.RED);
                    }
                    canvas.drawRect(carBox.getX(), carBox.getY(), carBox.getX() + carBox.getWidth(), carBox.getY() + carBox.getHeight(), linePaint);
                    // buttonRect is reused here as a zero-height rect 10 px above the box. A label
                    // wider than the box is centred on it: x=300, width=40, len=80 gives 280..360,
                    // centred on 320. setCheckpoint resets the rect before drawing the button.
                    if (config.getDistanceDisplay()  == 1) {
                        String dis_str = distance + "m";
                        float len = textPaint.measureText(dis_str);
                        if(len<= carBox.getWidth()){//根据屏幕计算显示矩形区域
                            buttonRect.set(carBox.getX(), carBox.getY() - 10, carBox.getX() + carBox.getWidth(), carBox.getY() -10);
                        }else{
                            int x = (int)(carBox.getX()-(len/2-carBox.getWidth()/2));
                            buttonRect.set(x, carBox.getY() - 10,(int)( x+len), carBox.getY() -10);
                        }
                        Paint.FontMetrics fontMetrics1 = textPaint.getFontMetrics();
                        // 计算文字高度
                        float fontHeight1 = fontMetrics1.top - fontMetrics1.bottom;
                        // 计算文字baseline
                        int offsetY1 = (int) (buttonRect.centerY() - fontHeight1 / 2 - fontMetrics1.bottom);
                        canvas.drawText(dis_str, buttonRect.centerX(), offsetY1, textPaint);
                    }
                    canvas.drawLine(carBox.getX(),carBox.getY() + carBox.getHeight()-2, carBox.getX() + carBox.getWidth(), carBox.getY() + carBox.getHeight()-2, linePaint);
                    canvas.drawLine(carBox.getX(),carBox.getY() + carBox.getHeight()-2, carBox.getX() + carBox.getWidth(), carBox.getY() + carBox.getHeight()-2, linePaint);
                    canvas.drawLine(carBox.getX(),carBox.getY() + carBox.getHeight()-3, carBox.getX() + carBox.getWidth(), carBox.getY() + carBox.getHeight()-3, linePaint);


                }
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent: x = " + event.getX() + ", y = " + event.getY());
        this.lastMotionEvent = event;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any pending pressed-clear so a new touch keeps the crosshair under the
                // finger.
                if(handler != null){
                    handler.removeMessages(3);
                }
                pressed = true;
                float Xx=event.getX();
                float Yy = event.getY();
                Log.d(TAG, "x = "+Xx+" y = "+Yy+" mBtnLeft = "+mBtnLeft+" mBtnRight = "+mBtnRight);
                // While unlocked, a button tap confirms: it relocks, leaves calibration mode and
                // tells the camera. While locked, a tap only unlocks.
                if (Xx>mBtnLeft&&Xx<mBtnRight&&Yy>mBtnTop&&Yy<mBtnBottom) {
                    if(!dragLocked){
                        dragLocked = true;
                        mDrawAdasCalibration = false;
                        AdasSettingsSender.getInstance(getContext()).sendCalibration(mDrawAdasCalibration);
                    }else {
                        dragLocked = false;
                    }
                } else {
                    sTouchDownX = event.getX();
                    sTouchDownY = event.getY();
                    // The horizontal band is tested first, so touching where the two lines cross
                    // drags Y.
                    if (horizontalHandleRect.contains((int) sTouchDownX, (int) sTouchDownY)) {
                        isLand = true;
                    } else if (verticalHandleRect.contains((int) sTouchDownX,(int)sTouchDownY)) {
                        isPort = true;
                    }
                }
                Log.d(TAG,"Down isLand = "+isLand+" isPort = "+isPort+" mStartX = "+sTouchDownX+" mStartY = "+sTouchDownY+" mDrawAdasCalibration = "+mDrawAdasCalibration);
                break;
            // Moves only the axis chosen on touch-down, clamped to the min/max bounds;
            // setCheckpoint(null) redraws even when locked.
            case MotionEvent.ACTION_MOVE:
                if (dragLocked) {
                } else {
                    if (isLand) {
                        if (event.getY() >= maxConfigY)
                            configY = maxConfigY;
                        else if (event.getY() <= minConfigY)
                            configY = minConfigY;
                        else {
                            configY = event.getY();
                        }
                    } else if (isPort) {
                        if (event.getX() >= maxConfigX)
                            configX = maxConfigX;
                        else if (event.getX() <= minConfigX)
                            configX = minConfigX;
                        else {
                            configX = event.getX();
                        }
                    }

                }
                Log.d(TAG,"Move sConfigX = "+configX+" sConfigY = "+configY);
                setCheckpoint(null);
                break;
            case MotionEvent.ACTION_UP:
                if(handler != null){
                    handler.removeMessages(3);
                    // pressed is cleared one second after release, so config frames arriving in
                    // that second cannot snap the crosshair back before the camera applies the new
                    // value.
                    handler.sendEmptyMessageDelayed(3, 1000);
                }
                isLand = false;
                isPort = false;
                // Inverse of the draw mapping: configX=800 at scaleX 2 with offsetX 80 sends 320.
                AdasSettingsSender.getInstance(getContext()).sendConfig(configX/scaleX - offsetX,configY/scaleY - offsetY);
                break;
        }

        // In calibration mode every touch is consumed here; otherwise the default View handling
        // runs.
        if(mDrawAdasCalibration){
            return true;
        }else {
            return super.onTouchEvent(event);
        }
    }

    public MotionEvent getLastMotionEvent() {
        return lastMotionEvent;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the view, so drawing
     * and pressed updates run on that thread. The message numbers are 1 for results, 2 for a
     * calibration checkpoint and 3 to clear pressed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    AdasResults results = (AdasResults) msg.obj;
                    drawResults(results);
                    break;
                case 2:
                    AdasResults config = (AdasResults) msg.obj;
                    setCheckpoint(config);
                    break;
                case 3:
                    pressed = false;
                    break;
                default:
                    break;
            }
        }
    };
}
