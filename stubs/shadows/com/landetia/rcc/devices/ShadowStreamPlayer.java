// Stand-in for the Jieli playback/download player's native side (libavplayer_tcp) behind StreamPlayer: a Robolectric
// shadow that keeps the connection and play/pause state and reports a connection as prepared (state 2) through the
// player's onStateChanged, as the native side does. The stand-in dashcam streams no frames (a renderer's job).
package com.landetia.rcc.devices;

import com.jieli.lib.stream.tools.StreamPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(StreamPlayer.class)
public class ShadowStreamPlayer {
    @RealObject
    private StreamPlayer realPlayer;
    private boolean connected;
    private boolean playing;
    private boolean buffer;

    @Implementation
    protected boolean playerNew() {
        return true;
    }

    @Implementation
    protected boolean playerDestroy() {
        connected = false;
        return true;
    }

    @Implementation
    protected boolean playerConnect(int type, String ip, int port) {
        connected = ip != null && port > 0;
        if (connected) {
            ReflectionHelpers.callInstanceMethod(realPlayer, "onStateChanged", ClassParameter.from(int.class, 2));
        }
        return connected;
    }

    @Implementation
    protected boolean playerDisconnect() {
        connected = false;
        playing = false;
        return true;
    }

    @Implementation
    protected void playerSetPlay() {
        playing = connected;
    }

    @Implementation
    protected void playerSetPause() {
        playing = false;
    }

    @Implementation
    protected boolean playerIsPlaying() {
        return playing;
    }

    @Implementation
    protected boolean playerIsPaused() {
        return connected && !playing;
    }

    @Implementation
    protected void playerToggleBuffer(int open) {
        buffer = open == 1;
    }

    @Implementation
    protected boolean playerIsOpenBuffer() {
        return buffer;
    }

    @Implementation
    protected boolean thumbnailClientRequestConnect(String host, int port) {
        return connected;
    }

    @Implementation
    protected void thumbnailClientRequestClose() {
    }
}
