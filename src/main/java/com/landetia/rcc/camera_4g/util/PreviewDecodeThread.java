/*
 * Decodes the JPEG preview frames of the old preview protocol (handed in by queueFrame) off the UI
 * thread, keeping at most queueSize frames waiting (the oldest dropped), and tells the callback about
 * each one; the last decoded frame is kept for getBitmap.
 */
package com.landetia.rcc.camera_4g.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class PreviewDecodeThread extends Thread {
    private final LinkedBlockingDeque<byte[]> queue = new LinkedBlockingDeque<>();
    /**
     * Frames allowed to wait; setQueueSize keeps it at 1 or more.
     */
    private volatile int queueSize = 3;
    /**
     * Applied once, when run starts, so a change after start has no effect on this thread.
     */
    private volatile int decodePriority = Process.THREAD_PRIORITY_DEFAULT;
    private volatile PreviewCallback callback;
    private volatile boolean quit;
    private volatile Bitmap bitmap;

    public PreviewDecodeThread(String name) {
        super(name);
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    public void setQueueSize(int size) {
        queueSize = Math.max(1, size);
    }

    public void setDecodePriority(int priority) {
        decodePriority = priority;
    }

    public void queueFrame(byte[] data) {
        // Drops the oldest waiting frames until one slot is free; for example, with size 3 and 3
        // waiting, the first one is removed before the new frame is added.
        while (queue.size() >= queueSize) {
            queue.pollFirst();
        }
        queue.offerLast(data);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clearQueue() {
        queue.clear();
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(decodePriority);
        while (!quit) {
            byte[] data;
            try {
                // The 500 ms timeout makes the loop check quit at least twice a second, even
                // without an interrupt.
                data = queue.pollFirst(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (data == null) {
                continue;
            }
            // decodeByteArray returns null for data it cannot decode, and that leads to onError.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            PreviewCallback cb = callback;
            if (bitmap != null) {
                // The field is set before onReady so the callback can read the new frame through
                // getBitmap.
                this.bitmap = bitmap;
                if (cb != null) {
                    cb.onReady();
                }
            } else if (cb != null) {
                cb.onError();
            }
        }
        queue.clear();
    }
}
