package com.jieli.lib.stream.interfaces;

/**
 * 下载文件处理结果监听
 */
public interface OnDownloadListener {
    /**
     * 进度
     * @param progress 进度值
     */
    void onProgress(float progress);

    /**
     * 完成任务
     */
    void onCompletion();
}
