/*
 * Checked error declared by the native player calls in AVPlayer.
 */
package com.jieli.lib.stream.tools;

public class AVPlayerException extends Exception {

    public AVPlayerException(String message) {
        super(message);
    }
}
