/*
 * Events a GLMediaPlayer reports to the callbacks registered on it.
 */
package com.media.tool.listener;

public interface MediaEventListener {
    void onPrepared();

    void onBufferingStart();

    void onBufferingEnd();

    void onCompletion();

    /**
     * what: MEDIAPLAYER_INFO_* code; obj carries the data of that event (for example a location packet).
     */
    void onInfo(int what, int arg1, int arg2, Object obj);

    void onSeekResult(boolean isSuccess, int code);

    void onStop();

    void onClick();
}
