// Stand-in for the Jieli playback/download player's native side (libavplayer_tcp) behind StreamPlayer: a Robolectric
// shadow that connects to the device's playback link (TCP), keeps the play/pause state and reports the connection
// through the player's onStateChanged (2 prepared, 5 error), as the native side does. What the device streams there
// (per second of video: a frame and its second; -1 ends) reaches the player's onVideoReceive, onTimeStampReceive and
// onStreamEnd, on the main looper, in the order it came.
package com.landetia.rcc.devices;

import android.os.Handler;
import android.os.Looper;

import com.jieli.lib.stream.tools.StreamPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

@Implements(StreamPlayer.class)
public class ShadowStreamPlayer {
    @RealObject
    private StreamPlayer realPlayer;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Socket link;
    private boolean connected;
    private boolean playing;
    private boolean buffer;

    @Implementation
    protected boolean playerNew() {
        return true;
    }

    @Implementation
    protected boolean playerDestroy() {
        return playerDisconnect();
    }

    @Implementation
    protected boolean playerConnect(int type, String ip, int port) {
        try {
            link = new Socket();
            link.connect(new InetSocketAddress(ip, port), 2000);
            connected = true;
        } catch (IOException | IllegalArgumentException e) {
            connected = false;
        }
        ReflectionHelpers.callInstanceMethod(realPlayer, "onStateChanged",
                ClassParameter.from(int.class, connected ? 2 : 5));
        if (connected) {
            final Socket from = link;
            Thread reader = new Thread(() -> receive(from), "stream-player");
            reader.setDaemon(true);
            reader.start();
        }
        return connected;
    }

    private void receive(Socket from) {
        try {
            DataInputStream in = new DataInputStream(from.getInputStream());
            for (int sequence = 1, length; (length = in.readInt()) >= 0; sequence++) {
                byte[] frame = new byte[length];
                in.readFully(frame);
                long second = in.readLong();
                int number = sequence;
                main.post(() -> {
                    ReflectionHelpers.callInstanceMethod(realPlayer, "onVideoReceive", ClassParameter.from(int.class, 2),
                            ClassParameter.from(byte[].class, frame), ClassParameter.from(int.class, number),
                            ClassParameter.from(long.class, second));
                    ReflectionHelpers.callInstanceMethod(realPlayer, "onTimeStampReceive",
                            ClassParameter.from(long.class, second));
                });
            }
            main.post(() -> ReflectionHelpers.callInstanceMethod(realPlayer, "onStreamEnd"));
        } catch (IOException e) {
            // the link closed
        }
    }

    @Implementation
    protected boolean playerDisconnect() {
        connected = false;
        playing = false;
        try {
            if (link != null) {
                link.close();
            }
        } catch (IOException e) {
            // already closed
        }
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
