/*
 * Shows a camera stream on a SurfaceView in one of two modes, chosen by the camera_type preference
 * read at construction. With type 0, surfaceCreated sets up a hardware video decoder that renders
 * straight to the surface, and callers push encoded data through feedDecoder. With any other type,
 * a FrameRenderer thread decodes compressed image frames queued by showFrame or enqueueFrame and
 * draws them placed according to displayMode. In both modes an AudioPlayer thread plays PCM data
 * queued by playAudio. The surface callbacks create and start these workers and surfaceDestroyed
 * stops them, so data sent outside that window is dropped.
 */
package com.landetia.rcc.camera.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.landetia.rcc.camera.c.SharedPrefs;
import com.landetia.rcc.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 
 * MotionJpeg视频播放的自定义SurfaceView
 */
public class MJpegView extends SurfaceView implements SurfaceHolder.Callback {

   private static final String tag = "MJpegView";
    /**
     * Set only on the renderer path (cameraType non-zero), between surfaceCreated and
     * surfaceDestroyed; enqueueFrame discards frames while it is false.
     */
    private boolean surfaceDone = false;
    /**
     * Static, so these options are shared by all instances and read directly by the static
     * FrameRenderer.
     */
    private static BitmapFactory.Options bmpFactoryOptions;
    private FrameRenderer renderer;
    private AudioPlayer audioPlayer = null;
    /**
     * One-shot request to redraw the last frame at the next surfaceChanged; it is cleared there
     * once a renderer exists.
     */
    private boolean updateCanvas = false;
    /**
     * Most recently dequeued frame bytes; the renderer thread overwrites it, and drawLatest
     * decodes it again.
     */
    private static byte[] bitmapData;
    
    /**
     * 显示模式：1 居中原尺寸，2 等比缩放，3 拉伸铺满，4 全屏（默认）
     */
    private static int displayMode;
    /**
     * Created only on the cameraType 0 path and released in releasePlayers; feedDecoder ignores
     * input while this is null.
     */
    private MediaCodec decoder;

    /**
     * Read once in the constructor: 0 selects the decoder path, and any other value the frame
     * renderer path; a later preference change only affects views constructed afterwards.
     */
    private int cameraType;


    public MJpegView(Context paramContext) {
        this(paramContext, null);

    }

    public MJpegView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);

    }

    public MJpegView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        SharedPreferences prefs = SharedPrefs.getPrefs(context);
        cameraType = prefs.getInt("camera_type", 0);

        initialize();

    }

    public byte[] getBitmapData() {
        return bitmapData;
    }

    public void setBitmapData(byte[] data) {
        bitmapData = data;
    }


    /**
     * 初始化解码器
     */
    private void initDecoder(SurfaceHolder holder) {
        try {
            // The decoder renders to the holder's surface rather than handing frames back. It is
            // configured for 640x360 with input buffers sized for 640*360 = 230400 bytes.
            decoder = MediaCodec.createDecoderByType("Video/AVC");
            MediaFormat mMediaFormat = MediaFormat.createVideoFormat(
                    "Video/AVC", 640, 360);
            mMediaFormat.setInteger("max-input-size", 640 * 360);
            decoder.configure(mMediaFormat, holder.getSurface(), null, 0);
            decoder.start();
        } catch (IOException e) {
            // If creation throws, decoder stays null and feedDecoder silently drops data.
            e.printStackTrace();
        }
    }

    /**
     * Teardown for the decoder path; nulling both fields lets the next surfaceCreated build fresh
     * ones.
     */
    private void releasePlayers() {

        if (decoder != null) {
            decoder.release();
            decoder = null;
        }

        if (audioPlayer != null) {
            audioPlayer.stopPlaying();
            audioPlayer = null;
        }

    }

    /**
     * 交给解码器
     * @param data
     * @param offset
     * @param size
     */
    public void feedDecoder(byte[] data, int offset, int size) {

        if (decoder == null) {
            return;
        }

        try {
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            // A timeout of -1 waits indefinitely for a free input buffer, so the calling thread
            // blocks while the decoder is backed up.
            int inputBufferIndex = decoder.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data, offset, size);
                // Queued with presentation time 0 and no flags, so timestamps play no part; output
                // is rendered as soon as it is drained below.
                decoder.queueInputBuffer(inputBufferIndex, 0, size, 0, 0);

            }

            MediaCodec.BufferInfo bufferinfo = new MediaCodec.BufferInfo();
            // Each poll waits up to 100 microseconds and renders every ready output buffer to the
            // surface. Negative codes such as try-again or format-changed end the loop, leaving
            // later output for the next call.
            int outputBufferIndex = decoder.dequeueOutputBuffer(bufferinfo, 100);
            while (outputBufferIndex >= 0) {
                //True to render the output buffer to the surface as
                //a color image, false to discard it.
                decoder.releaseOutputBuffer(outputBufferIndex, true);
                outputBufferIndex = decoder.dequeueOutputBuffer(bufferinfo, 100);
            }


        }catch(IllegalStateException e){
            // Thrown when the codec is in the wrong state, for example after release; the current
            // chunk is then dropped.
            e.printStackTrace();
        }


    }

    /**
     * 
     * 初始化工作
     */
    private void initialize() {
        this.getHolder().addCallback(this);
        setFocusable(true);
        // Full-screen mode 4 is the default; because the field is static, constructing a view also
        // resets the mode for every other instance.
        displayMode = 4;

        bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // These options apply only to frames enqueued with options true; showFrame frames are
        // decoded with defaults.
        bmpFactoryOptions.inPurgeable = true;
    }

    
    /**
     * 清空画布
     */
    public void clearCanvas(){
        // CLEAR mode wipes every pixel to transparent; the holder object serves as the monitor
        // around lock, draw and unlock.
        synchronized (getHolder()) {
            final Canvas c = getHolder().lockCanvas();
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            getHolder().unlockCanvasAndPost(c);
        }
    }

    /**
     * 将视频数据放入队列
     * 
     * @param frame
     */
    public void showFrame(byte[] frame) {
        enqueueFrame(frame, false);
    }

    /**
     * 
     * @param frame
     * @param options
     */
    public void enqueueFrame(byte[] frame, boolean options) {
        // On the decoder path surfaceDone never becomes true, so frames sent here are discarded;
        // the same holds before surfaceCreated and after surfaceDestroyed.
        if (!surfaceDone) {
            return;
        }
        if (renderer != null && frame != null) {
            // The renderer keeps only the latest options value, which then applies to whichever
            // frame it decodes next.
            renderer.enqueueFrame(frame, options);
        }
    }



    /**
     * @param data 音频数据
     */
    public void playAudio(byte[] data) {
        // Audio is dropped before surfaceCreated and after teardown, because the player is null
        // then.
        if (audioPlayer != null && data != null) {
            audioPlayer.queueAudio(data);
        }
    }

    public void setAudioPaused(boolean paused) {
        if (audioPlayer != null) {
            audioPlayer.setPaused(paused);
        }
    }

    public void setUpdateCanvas(boolean update) {
        // Takes effect at the next surfaceChanged.
        updateCanvas = update;
    }

    /**
     * 停止播放音频和渲染图片
     */
    public void stopPlayback() {

        // Nulling the threads makes surfaceCreated build new ones, since a Thread that has
        // finished cannot be started again.
        if (audioPlayer != null) {
            audioPlayer.stopPlaying();
            audioPlayer = null;
        }

        if (renderer != null) {
            renderer.stopRendering();
            renderer = null;
        }


    }

    /**
     * Surface创建的时候回调，初始化Audio与帧显示线程
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Logger.debug(tag, "surfaceCreated-----------------------surfaceDone=" + surfaceDone
                +", displayMode="+displayMode);

        // Decoder path: no renderer is created and surfaceDone stays false.
        if (cameraType == 0) {
            //初始化解码Buffer
            initDecoder(holder);

            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer();
            }

            // Only a fresh thread is started, because calling start on a running or finished
            // thread throws IllegalThreadStateException.
            if (audioPlayer.getState() == Thread.State.NEW) {
                audioPlayer.start();
            }

        } else {
            // Set before the renderer starts so that frames are accepted from this point on.
            surfaceDone = true;

            if (renderer == null) {
                renderer = new FrameRenderer(holder);
            }

            // 初始化为新建状态，才去start
            if (renderer.getState() == Thread.State.NEW) {
                renderer.start();
            }

            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer();
            }

            if (audioPlayer.getState() == Thread.State.NEW) {
                audioPlayer.start();
            }
        } // end of else
    }

    /**
     * Surface改变的时候回调，主要取得新的surface的width与height,给renderer使用
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info(tag, "surfaceChanged--------------" + "w=" + width + ", h=" + height + ", width="
                + getWidth() + ", height=" + getHeight() + ", surfaceDone=" + surfaceDone);

        // renderer is null on the decoder path, so size changes and redraw requests only affect
        // the renderer path.
        if (renderer != null) {
            renderer.setSize(width, height);
            if (updateCanvas) {
                // drawLatest runs on the thread delivering this callback, not on the renderer
                // thread.
                renderer.drawLatest();
            }
            updateCanvas = false;
        }
    }

    /**
     * Surface销毁的时候回调，停止视频接受线程,停止Audio，释放帧显示线程
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.warn(tag, "surfaceDestroyed------------------------surfaceDone=" + surfaceDone);

        // Teardown follows the same cameraType branch as surfaceCreated.
        if (cameraType == 0) {

            releasePlayers();

        } else {

            surfaceDone = false;
            stopPlayback();
        }



    }

    public void setDisplayMode(int mode) {
        // Read by computeDestRect for the next drawn frame; a value outside 1 to 4 makes it return
        // null, so frames are logged and skipped.
        displayMode = mode;
    }

    /**
     * 帧数据显示线程
     */
    private static class FrameRenderer extends Thread {
        private final SurfaceHolder holder;
        private int width;
        private int height;
        private boolean running = false;
        /**
         * Unbounded, so every queued frame is drawn in order unless stopRendering clears the
         * queue.
         */
        private final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<byte[]>();
        /**
         * Volatile flag telling producers that the render thread sits in wait; only then do they
         * take the monitor to notify it.
         */
        private volatile boolean waiting = false;

        private boolean useOptions = false;

        public FrameRenderer(SurfaceHolder holder) {
            this.holder = holder;
        }


        /**
         * 
         * @param frame
         * @param options
         */
        public void enqueueFrame(byte[] frame, boolean options) {
            this.useOptions = options;
            // The frame is queued before notifying, so a woken renderer finds it on its next
            // isEmpty check.
            frameQueue.add(frame);

            if (waiting) {
                synchronized (frameQueue) {
                    frameQueue.notify();
                }
            }
        }

        /**
         * 停止播放并且释放资源
         */
        public void stopRendering() {
            // Clearing the flag and notifying under the monitor wakes a waiting run loop so it
            // sees running false and exits; any pending frames are discarded.
            running = false;
            synchronized (frameQueue) {
                frameQueue.notify();
                frameQueue.clear();
            }
        }

        /**
         * set size
         * @param w
         * @param h
         */
        public void setSize(int w, int h) {
            width = w;
            height = h;
        }

        private Rect computeDestRect(int bmw, int bmh) {

            Rect r = null;

            // Mode 1 centres the bitmap at its own size: 640x480 on a 1080x1920 surface gives
            // (220, 720, 860, 1200). A bitmap larger than the surface gets negative offsets and is
            // clipped.
            if (displayMode == 1) {

                // 根据图片本身宽高进行缩放
                int dx = width / 2 - bmw / 2;
                int dy = height / 2 - bmh / 2;
                r = new Rect(dx, dy, bmw + dx, bmh + dy);

            } else if (displayMode == 2) {

                // Mode 2 fits the bitmap while keeping its aspect, trying full width first and
                // then full height. For 640x480 on 1080x1920 it gives 1080x810 at (0, 555); on
                // 1920x1080 the height of 1440 overflows, giving 1440x1080 at (240, 0).
                float bmasp = (float) bmw / (float) bmh;// 1080:1920, 640:480
                int nw = width;
                int nh = (int) (width / bmasp);
                if (nh > height) {
                    nh = height;
                    nw = (int) (height * bmasp);
                }
                int dx = width / 2 - nw / 2;
                int dy = height / 2 - nh / 2;
                r = new Rect(dx, dy, nw + dx, nh + dy);

            } else if (displayMode == 3) {

                // 充满屏幕
                int left = 0, right = width;
                int top = 0, bottom = height;
                r = new Rect(left, top, right, bottom);
            } else if (displayMode == 4) {

                //以屏幕宽度和16:9为基准，计算出BITMAP应当显示到屏幕上的矩形框大小
                int left, right, top, bottom;
                left = 0; right = width; top = 0; bottom = height;
                left = width/2-bmw/2; right = bmw+left; top=height/2-bmh/2;bottom=bmh+top;
                left = width/2-width/2; right = width+left; top=height/2-height/2;bottom=height+top;
                // The mode 4 result depends only on the surface; a landscape surface gets its full
                // area, for example (0, 0, 1920, 1080).
                if(width > height){
                    left = 0; right = width; top = 0; bottom = height;
                    return new Rect(left, top, right, bottom);
                }

                int WIDTH = width;
                // Otherwise the result is a top-aligned 16:9 strip as wide as the surface,
                // whatever the bitmap size: width 1080 gives (int)(1080 / 1.7777778) = 607, so (0,
                // 0, 1080, 607).
                int HEIGHT = (int)(width/(16.0f/9));
                if(width > height){
                    return new Rect(0, 0, WIDTH, HEIGHT);
                }

                float bmasp = (float) bmw / (float) bmh;// 1080:1920, 640:480
                int nw = width;
                int nh = (int) (width / bmasp);
                if (nh > height) {
                    nh = height;
                    nw = (int) (height * bmasp);
                }

                int dx = width / 2 - nw / 2;
                int dy = height / 2 - nh / 2;

                r = new Rect(0, 0, WIDTH, HEIGHT);
            }



            // Null for any other mode; the callers then log and skip drawing.
            return r;
        }

        @Override
        public void run() {
            super.run();
            running = true;
            // The monitor is held for the whole loop, including drawing; wait releases it so
            // enqueueFrame and stopRendering can notify.
            synchronized (frameQueue) {
                while (running) {
                    if (frameQueue.isEmpty()) {
                        try {
                            // Tells enqueueFrame that a notify is needed to wake this thread.
                            waiting = true;
                            frameQueue.wait();
                        } catch (final InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        waiting = false;

                        // Also published through the static bitmapData so drawLatest and
                        // getBitmapData see the last frame.
                        bitmapData = frameQueue.remove();

                        Bitmap bmp = null;
                        if (useOptions) {
                            bmp = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length,
                                    bmpFactoryOptions);
                        } else {
                            bmp = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                        }

                        if (bmp != null) {
                            Canvas c = null;
                            try {
                                // A bitmap is recycled only when a canvas was obtained; otherwise
                                // it is left to the garbage collector.
                                c = holder.lockCanvas(null);
                                Rect destRect = computeDestRect(bmp.getWidth(), bmp.getHeight());
                                if (destRect != null && c != null) {
                                    c.drawBitmap(bmp, null, destRect, null);
                                } else {
                                    Logger.debug(tag, "Resize destination rectangle fail. canvas=" + c
                                            + ", destRect=" + destRect);
                                }
                            } finally {
                                if (c != null) {
                                    holder.unlockCanvasAndPost(c);
                                    if (!bmp.isRecycled()) {
                                        bmp.recycle();
                                    }
                                }
                            }
                        } else {
                            Logger.debug(tag, "bitmap is null. data size=" + bitmapData.length);
                        }
                    }
                } // end of while
            } // end of synchronized
        }

        /**
         * 重新绘制最近一帧
         */
        public void drawLatest() {
            // Nothing can be redrawn until the renderer has dequeued a first frame.
            if (bitmapData == null) {
                return;
            }

            Bitmap bmp = null;
            // The stored bytes are decoded again because bitmaps are recycled after posting.
            if (useOptions) {
                bmp = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, bmpFactoryOptions);
            } else {
                // 直接解码，得到bitmap
                bmp = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            }

            if (bmp != null) {

                // 申请一块画布
                Canvas c = null;
                try {
                    // lock canvas
                    c = holder.lockCanvas(null);

                    // 计算图片该显示的矩形框位置
                    Rect destRect = computeDestRect(bmp.getWidth(), bmp.getHeight());
                    if (destRect != null && c != null) {
                        c.drawBitmap(bmp, null, destRect, null);
                    } else {
                        Logger.debug(tag, "Resize destination rectangle fail. canvas=" + c + ", destRect=" + destRect);
                    }

                } finally {
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);

                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                }
            } else {
                Logger.debug(tag, "bitmap is null. data size=" + bitmapData.length);
            }
        }
    }

    /**
     * 语音播放线程
     */
    private static class AudioPlayer extends Thread {
        private boolean running = false;
        /**
         * Capacity 3 keeps the backlog of queued audio short.
         */
        private final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<byte[]>(3);
        private AudioTrack audioTrack = null;

        public AudioPlayer() {
            if (audioTrack == null) {
                // Data is played as 8 kHz, two-channel, 16-bit PCM in streaming mode with the
                // minimum buffer size. Playback starts here in the constructor, so each write
                // plays as soon as it is queued.
                int sampleRate = 8000;
                int channel = AudioFormat.CHANNEL_OUT_STEREO;
                int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channel,
                        AudioFormat.ENCODING_PCM_16BIT);
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

                int state = audioTrack.getPlayState();
                // 未在播放的时候，启动播放
                if (state != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play();
                }
            }
        }

        /**
         * @param paused 为true时暂停，否则从暂停中恢复
         */
        public void setPaused(boolean paused) {
            if (audioTrack != null) {
                if (paused && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.pause();
                } else if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    audioTrack.play();
                }
            }
        }

        /**
         * 
         * @param data
         */
        public void queueAudio(byte[] data) {
            // 当容量不足的时候，poll出第一个
            if (audioQueue.remainingCapacity() <= 0) {
                audioQueue.poll();
            } else {
                try {
                    // 容量充足的时候，放入数据
                    audioQueue.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 停止播放并且释放资源
         */
        public void stopPlaying() {
            running = false;
            // The interrupt breaks run out of take, so it can see running false and exit.
            interrupt();
            // Only an initialized track is stopped and released; the null reference left behind
            // makes run skip its writes.
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
        }

        /**
         * 多线程读写该数据
         */
        @Override
        public void run() {
            super.run();
            //// 语音播放线程开始
            running = true;
            synchronized (audioQueue) {
                while (running) {
                    // Starts empty so that an interrupted take writes zero bytes rather than stale
                    // data.
                    byte[] data = new byte[0];
                    try {
                        // take会导致当前线程完全挂起
                        data = audioQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (audioTrack != null) {
                        // In streaming mode write blocks until the track has buffer room, which
                        // paces this loop to the playback speed.
                        audioTrack.write(data, 0, data.length);
                    }
                }
            }
        }
    }
}
