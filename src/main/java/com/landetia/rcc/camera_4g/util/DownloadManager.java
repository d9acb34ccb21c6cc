/*
 * Downloads the recorder's files one at a time on a worker thread: each task is fetched into a .tmp
 * file beside its target and renamed when complete. The task's listener hears start, progress
 * (percent) and the result on the UI thread.
 */
package com.landetia.rcc.camera_4g.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * DownloadTask objects live in two places: the tasks list, which getTask searches, and the queue,
 * which the worker drains; every change to the tasks list happens under this object's lock.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Created lazily by init or getInstance and set back to null by release, so a later
     * getInstance builds a fresh manager with its own worker thread.
     */
    private static DownloadManager instance;

    public interface DownloadListener {
        void onDownloadStart(DownloadTask task);

        void onDownloadProgress(DownloadTask task, int progress);

        void onDownloadComplete(DownloadTask task, boolean result);
    }

    private final List<DownloadTask> tasks = new ArrayList<>();
    private final LinkedBlockingQueue<DownloadTask> queue = new LinkedBlockingQueue<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Thread worker;
    /**
     * Volatile because it is written by release on the caller's thread and read both by the worker
     * loop and inside the download read loop.
     */
    private volatile boolean quit;

    private DownloadManager() {
        worker = new Thread(this::work, "dvr download");
        worker.start();
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new DownloadManager();
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Setting quit and interrupting wakes a worker blocked in queue.take(); a download already
     * running stops at its next chunk because download also checks quit.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.quit = true;
            instance.worker.interrupt();
            instance = null;
        }
    }

    /**
     * Matches on getUrl, which holds the card path for recorder files or the full url otherwise,
     * and returns the first match or null.
     */
    public synchronized DownloadTask getTask(String url) {
        for (DownloadTask task : tasks) {
            if (task.getUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Adds the task to the list; it is downloaded unless it is paused.
     */
    public synchronized void addTask(DownloadTask task) {
        // Nothing checks for duplicates, so adding the same task twice lists and queues it twice;
        // a paused task is only listed until enqueue is called.
        tasks.add(task);
        if (!task.isPaused()) {
            queue.offer(task);
        }
    }

    /**
     * Pausing first matters for a task being downloaded right now: the read loop sees the flag at
     * its next chunk, deletes the .tmp file and reports false.
     */
    public synchronized void removeTask(DownloadTask task) {
        task.setPaused(true);
        tasks.remove(task);
        queue.remove(task);
    }

    /**
     * Adds the task and downloads it.
     */
    public void enqueue(DownloadTask task) {
        // The flag must be cleared before addTask, which queues only unpaused tasks.
        task.setPaused(false);
        addTask(task);
    }

    private void work() {
        while (!quit) {
            DownloadTask task;
            try {
                // Blocks until a task arrives; the interrupt sent by release ends the loop here.
                task = queue.take();
            } catch (InterruptedException e) {
                break;
            }
            // A task paused after it was queued is dropped here without callbacks and stays in the
            // tasks list.
            if (task.isPaused()) {
                continue;
            }
            notifyStart(task);
            boolean result = download(task);
            // The lock is needed because the tasks list is an ArrayList that the public methods
            // change while holding this same monitor.
            synchronized (this) {
                tasks.remove(task);
            }
            notifyComplete(task, result);
        }
    }

    /**
     * Bytes go to the .tmp file, and only a fully read stream is renamed onto the target, so the
     * target never holds a partial file; any failure, including a stop, deletes the .tmp file and
     * returns false.
     */
    private boolean download(DownloadTask task) {
        File target = new File(task.getFile());
        File tmp = new File(task.getFile() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result of mkdirs is not checked; if the folder is still missing,
                // FileOutputStream throws and the download counts as failed.
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(task.getSourceUrl()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // This is -1 when the server sends no length, and then no progress is reported at all.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[32 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // The check runs after a read and before the write, so the chunk read after a
                    // pause or quit is discarded; the exception only serves to reach the catch
                    // below.
                    if (task.isPaused() || quit) {
                        throw new InterruptedException("stopped");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Long arithmetic keeps done * 100 from overflowing on large files; for
                        // example, 32768 of 1000000 bytes gives 3. Posting only on a change limits
                        // progress to at most 101 callbacks.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(task, percent);
                        }
                    }
                }
            }
            // The rename's result becomes the task's result, so a failed rename is reported as a
            // failed download.
            return tmp.renameTo(target);
        } catch (Exception e) {
            Log.w(TAG, "download of " + task.getSourceUrl() + " failed: " + e);
            tmp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Each notify method posts to the same main-thread handler, so start, progress and complete
     * reach the listener in order; a task without a listener is skipped.
     */
    private void notifyStart(DownloadTask task) {
        handler.post(() -> {
            if (task.getListener() != null) task.getListener().onDownloadStart(task);
        });
    }

    private void notifyProgress(DownloadTask task, int progress) {
        handler.post(() -> {
            if (task.getListener() != null) task.getListener().onDownloadProgress(task, progress);
        });
    }

    private void notifyComplete(DownloadTask task, boolean result) {
        handler.post(() -> {
            if (task.getListener() != null) task.getListener().onDownloadComplete(task, result);
        });
    }
}
