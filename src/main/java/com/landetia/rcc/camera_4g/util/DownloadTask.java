/*
 * One file to download: a file of the recorder (a path on its card, fetched from the device and
 * saved under CameraHelper.ROOT_PATH, .ts clips saved as .mp4), or any url saved as savePath/name.
 */
package com.landetia.rcc.camera_4g.util;

import com.landetia.rcc.camera_4g.CameraHelper;

public class DownloadTask {
    private final String url;
    private final String savePath;
    private final boolean fromDevice;
    private final DownloadManager.DownloadListener listener;
    private volatile boolean paused = true;

    /**
     * A file of the recorder; devicePath is its folder and name on the card.
     */
    public DownloadTask(String devicePath, DownloadManager.DownloadListener listener) {
        this.url = devicePath;
        this.listener = listener;
        this.fromDevice = true;
        String target = CameraHelper.ROOT_PATH + devicePath;
        if (target.endsWith(".ts")) {
            target = target.substring(0, target.lastIndexOf(".ts")) + ".mp4";
        }
        this.savePath = target;
    }

    public DownloadTask(String name, DownloadManager.DownloadListener listener, String url, String savePath) {
        this.url = url;
        this.listener = listener;
        this.fromDevice = false;
        this.savePath = savePath + "/" + name;
    }

    /**
     * The key the manager knows this task by.
     */
    public String getUrl() {
        return url;
    }

    String getSourceUrl() {
        return fromDevice ? "http://" + DvrManager.deviceIp + ":" + DvrManager.devicePort + url : url;
    }

    String getFile() {
        return savePath;
    }

    DownloadManager.DownloadListener getListener() {
        return listener;
    }

    boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
