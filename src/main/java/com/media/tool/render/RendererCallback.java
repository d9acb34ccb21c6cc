/*
 * What a renderer asks of its owner: fill the Y, U and V plane textures with the current frame
 * (0 when there is none), and hear when a view transition starts and ends.
 */
package com.media.tool.render;

public interface RendererCallback {
    int updateTextures(int textureY, int textureU, int textureV);

    void onAnimationStart();

    void onAnimationEnd();
}
