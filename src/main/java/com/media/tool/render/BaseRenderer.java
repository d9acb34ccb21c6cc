/*
 * A video renderer driven by its GL surface (created, changed, draw) and by the user's gestures.
 */
package com.media.tool.render;

import android.graphics.Bitmap;
import android.graphics.PointF;

public interface BaseRenderer {
    void onSurfaceCreated(int width, int height);

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();

    void onFrameAvailable();

    void setFrameSize(int width, int height);

    void setBitmap(Bitmap bitmap);

    void setListener(RendererCallback callback);

    void setInteractionMode(int mode);

    void onTap(PointF point);

    void onScroll(float x, float y);

    void onScale(float scale, PointF focus);

    void onFling(float velocityX, float velocityY);

    void onRotation(int type, float pitch, float yaw, float tilt);

    void release();
}
