/*
 * Small OpenGL ES 2.0 helpers of the renderers.
 */
package com.media.tool;

import android.opengl.GLES20;
import android.util.Log;

public class GlUtils {
    private static final String TAG = "GlUtils";

    /**
     * Logs (and clears) any pending GL error, naming the call that raised it.
     */
    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
        }
    }

    /**
     * Creates a linear-filtered 2D texture bound on the given texture unit.
     */
    public static int createTexture(int textureUnit) {
        int[] textures = new int[1];
        GLES20.glActiveTexture(textureUnit);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("createTexture");
        return textures[0];
    }
}
