/*
 * Told by PreviewDecodeThread when a preview frame is decoded (onReady) or cannot be (onError).
 */
package com.landetia.rcc.camera_4g.util;

public interface PreviewCallback {
    void onReady();

    void onError();
}
