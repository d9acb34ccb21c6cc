// Stand-in for the Jieli live-stream player's native side (libav_stream) behind AVPlayer: a Robolectric shadow
// that keeps the player's socket and queue settings. The stand-in dashcam sends no frames (a renderer's job).
package com.landetia.rcc.devices;

import com.jieli.lib.stream.tools.AVPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AVPlayer.class)
public class ShadowAVPlayer {
    private long handle;
    private boolean listening;
    private int port;

    @Implementation
    protected boolean initNativeID() {
        return true;
    }

    @Implementation
    protected long DVPlayerNew(int type, int port, String ipAddr, int connmode) {
        this.port = port;
        handle = System.identityHashCode(this);
        return handle;
    }

    @Implementation
    protected void DVPlayerStartProcess(long playHandle) {
        listening = playHandle == handle;
    }

    @Implementation
    protected void DVPlayerDestroy(long playHandle) {
        listening = false;
        handle = 0;
    }

    @Implementation
    protected boolean setQueueMaxElemsNumber(long pHandle, int type, int maxCount, int maxSize) {
        return pHandle == handle && maxCount > 0 && maxSize > 0;
    }
}
