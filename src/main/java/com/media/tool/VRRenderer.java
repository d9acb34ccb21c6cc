/*
 * Renders a frame onto a sphere mesh with OpenGL ES 2.0, either from three YUV plane textures that
 * the listener fills or from an uploaded bitmap. Touch, scale, fling and rotation callbacks only
 * change camera fields (pitch, yaw, tilt, zoom, fov) and set flags. onDrawFrame then advances any
 * 500 ms transition or fling, rebuilds the rotation, view and projection matrices, and draws once
 * per view, side by side when stereo. onSurfaceCreated must run first, since it builds the
 * shaders, textures and meshes that every draw uses, and release frees them.
 */
package com.media.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.media.tool.render.BaseRenderer;
import com.media.tool.render.RendererCallback;

public class VRRenderer implements BaseRenderer {
    // Renderer state
    private int frameFormat = 0;        // 0: YUV planes, otherwise bitmap
    /**
     * Selects the field-of-view table in computeFov and the zoom and angle targets in
     * setScreenMode; 0, 1 and any other value each get their own presets.
     */
    private int screenMode = 0;
    private boolean stereo = false;     // Force mono/stereo
    private int viewCount = 1;          // Number of views to draw (i.e. 1 mono, 2 stereo)

    // Animation
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Time base, from AnimationUtils.currentAnimationTimeMillis, of the current 500 ms transition
     * run by updateAnimation.
     */
    private long animStartTime;
    private boolean animating = false;
    /**
     * Set only by the end-of-rotation branch of onRotation, so setScreenMode transitions leave
     * tilt alone.
     */
    private boolean animatingTilt = false;

    // Camera parameters
    private float tiltStart;
    private float tiltEnd;

    /**
     * Vertical field of view in degrees fed to Matrix.perspectiveM; recomputed from the surface
     * size and eased during transitions.
     */
    private float fov = 100.0f;
    private float fovStart;
    private float fovEnd;

    /**
     * Pitch and yaw captured when the fling starts; updateFling sets the angles to these plus the
     * distance travelled, not incrementally.
     */
    private float flingStartX;
    private float flingStartY;
    private float flingVelocity;
    private long flingStartTime;
    /**
     * Milliseconds until the decelerating fling comes to rest.
     */
    private float flingDuration;
    /**
     * True when no fling is running; every direct gesture and mode change sets it, which cancels
     * an ongoing fling.
     */
    private boolean flingDone = true;
    private float flingDirX;
    private float flingDirY;
    /**
     * Bounds applied to zoom after each pinch; setScreenMode replaces them for each mode.
     */
    private float maxScale = 1.5f;
    private float minScale = 0.2f;
    private float zoomFloorAlt = 0.1f;
    private float zoomCeilingAlt = 2.0f;
    private float pitchStart;
    private float pitchEnd;

    private float yawStart;
    private float yawEnd;

    /**
     * Camera distance from the sphere centre as a fraction of the 500-unit orbit radius; 0.5
     * places the eye 250 units out.
     */
    private float zoom = 0.5f;
    private float zoomStart;
    private float zoomEnd;

    // Y-texture and U+V textures
    private int textureY = -1;
    private int textureU = -1;
    private int textureV = -1;
    /**
     * Stays -1 until drawFrame uploads the pending bitmap, and is set back to -1 by release.
     */
    private int bitmapTexture = -1;
    private int textureAux = -1;

    // Overlay
    private boolean overlayEnabled = false;
    private int overlaySide  = 2;                                       // 1:left, 2:right, otherwise both

    // GL scratch matrices
    private float[] flipMatrix = new float[16];
    /**
     * Model matrix: a fixed 90 degree turn about X, then tilt, yaw and pitch, rebuilt every frame.
     */
    private float[] rotationMatrix = new float[16];
    private float[] viewMatrixLeft = new float[16];
    private float[] viewMatrixRight = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] eyePosition = new float[3];

    // State
    private boolean active = true;
    /**
     * Cleared only by release; together with active it decides whether onDrawFrame draws.
     */
    private boolean needsRedraw = true;

    // Input updates
    private float pitch;
    /**
     * Pitch and yaw are kept in degrees, while the gesture values from onRotation are multiplied
     * by 57.29578, the degrees per radian, wherever they are combined with them.
     */
    private float yaw;
    private float gesturePitch;
    private float gestureYaw;
    private float tilt;
    private boolean pendingFrame;
    /**
     * Bitmap handed over by setBitmap; drawFrame uploads it, recycles it and clears this field the
     * first time the bitmap format is drawn.
     */
    private Bitmap pendingBitmap;

    // Surface
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Width of one view divided by the height, so stereo halves the width term.
     */
    private float aspectRatio;
    private int frameWidth;
    private int frameHeight;

    // GL handles
    private ShaderProgram yuvProgram;
    private ShaderProgram rgbProgram;
    private int positionHandle;
    private int texCoordHandle;
    private int texMatrixHandle;
    private int mvpHandle;
    private int samplerYHandle;
    private int samplerUHandle;
    private int samplerVHandle;
    private int rgbPositionHandle;
    private int rgbTexCoordHandle;
    private int rgbTexMatrixHandle;
    private int rgbMvpHandle;
    private int rgbSamplerHandle;
    /**
     * Main sphere, plus two overlay variants built with opposite last arguments and drawn by
     * drawOverlay.
     */
    private SphereMesh sphereMesh;
    private SphereMesh leftEyeMesh;
    private SphereMesh rightEyeMesh;

    // Constants and TAG
    private static final String TAG = "f";
    private final float defaultScale = 1.5f;

    /**
     * Scratch products reused every frame to avoid allocation; mvpMatrix also feeds drawOverlay
     * after drawFrame has filled it.
     */
    private float[] tempMatrix = new float[16];
    private float[] mvpMatrix = new float[16];

    /**
     * Orbit position of the camera in degrees; latitude is clamped to ±85 in updateMatrices and
     * longitude is set by setStereo.
     */
    private float longitude = 0;
    private float latitude = 0;
    /**
     * Longitude of the right-eye camera in stereo, mirroring the -1.5 that setStereo gives the
     * left eye.
     */
    private float rightLongitude = 1.5f;
    private float baseOffset = 0;

    private final float radiansToDegrees = 57.29578f;
    /**
     * Fixed fling deceleration, scaled by the display density so the slowdown follows the screen's
     * pixel density.
     */
    private final float flingDeceleration;
    /**
     * Set by a type 1 rotation event so that the next type 0 event folds the gesture angles into
     * pitch and yaw once.
     */
    private boolean rotating = false;

    RendererCallback listener;

    /**
     * frameFormat 0 selects the YUV path in drawFrame; any other value selects the bitmap path.
     */
    public VRRenderer(Context context, int frameFormat) {
        float density = context.getResources().getDisplayMetrics().density;
        flingDeceleration = density * 160 * 386.0878f * 0.15f;
        this.frameFormat = frameFormat;
    }

    /**
     * Draws the overlay meshes for the selected side.
     *
     * @param enabled       whether the overlay is drawn at all
     * @param side          1 for the left mesh, 2 for the right mesh, otherwise both
     * @param textureMatrix texture coordinate matrix
     */
    private void drawOverlay(boolean enabled, int side, float[] textureMatrix) {
        // Uses mvpMatrix as drawFrame last left it, so it must run right after drawFrame for the
        // same view.
        if (!enabled)
            return;

        // Figure out which eye(s) to render
        boolean renderLeft, renderRight;
        if (side == 2) {
            renderLeft = false;
            renderRight = true;
        } else if (side == 1) {
            renderLeft = true;
            renderRight = false;
        } else {
            renderLeft = true;
            renderRight = true;
        }

        // Activate RGB shader
        GLES20.glUseProgram(rgbProgram.getProgram());

        // Bind texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureAux);
        GLES20.glUniform1i(rgbSamplerHandle, 0);
        GLES20.glUniformMatrix4fv(rgbTexMatrixHandle, 1, false, textureMatrix, 0);
        GLES20.glUniformMatrix4fv(rgbMvpHandle, 1, false, mvpMatrix, 0);
        // Alpha blending lets transparent overlay texels show the frame drawn beneath; it is
        // switched off again at the end.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        if (renderLeft) {
            // With face culling on, the winding chosen here decides which side of each mesh is
            // kept; the right mesh uses the opposite winding.
            GLES20.glFrontFace(GLES20.GL_CW);
            GLES20.glEnableVertexAttribArray(rgbPositionHandle);
            GLES20.glVertexAttribPointer(rgbPositionHandle, 3, GLES20.GL_FLOAT, false, leftEyeMesh.getStride(), leftEyeMesh.getVertexBuffer());
            GlUtils.checkGlError("glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(rgbTexCoordHandle);
            // Vertices are interleaved: texture coordinates begin three floats into each vertex,
            // and duplicate() lets that offset be set without moving the shared buffer's own
            // position.
            GLES20.glVertexAttribPointer(rgbTexCoordHandle, 2, GLES20.GL_FLOAT, false, leftEyeMesh.getStride(), leftEyeMesh.getVertexBuffer().duplicate().position(3));
            GlUtils.checkGlError("glVertexAttribPointer");

            // Each mesh holds several index buffers, each drawn with its own call as 16-bit
            // indices.
            for (int i = 0; i < rightEyeMesh.getIndexCounts().length; ++i) {
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, leftEyeMesh.getIndexCounts()[i], GLES20.GL_UNSIGNED_SHORT, leftEyeMesh.getIndexBuffers()[i]);
            }
        }

        if (renderRight) {
            GLES20.glFrontFace(GLES20.GL_CCW);
            GLES20.glEnableVertexAttribArray(rgbPositionHandle);
            GLES20.glVertexAttribPointer(rgbPositionHandle, 3, GLES20.GL_FLOAT, false, rightEyeMesh.getStride(), rightEyeMesh.getVertexBuffer());
            GlUtils.checkGlError("glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(rgbTexCoordHandle);
            GLES20.glVertexAttribPointer(rgbTexCoordHandle, 2, GLES20.GL_FLOAT, false, rightEyeMesh.getStride(), rightEyeMesh.getVertexBuffer().duplicate().position(3));
            GlUtils.checkGlError("glVertexAttribPointer");

            for (int i = 0; i < rightEyeMesh.getIndexCounts().length; ++i) {
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, rightEyeMesh.getIndexCounts()[i], GLES20.GL_UNSIGNED_SHORT, rightEyeMesh.getIndexBuffers()[i]);
            }
        }

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Draws the sphere once into the current viewport with either the YUV or the RGB program;
     * model, view and projection are combined into mvpMatrix, which drawOverlay then reuses.
     */
    private void drawFrame(float[] textureMatrix, float[] m, float[] view, float[] projection) {
        int positionH;
        int texCoordH;
        int texMatrixH;
        int mvpH;

        // Builds projection × view × model in two steps, so vertices are rotated first, then seen
        // from the eye, then projected.
        Matrix.multiplyMM(tempMatrix, 0, projection, 0, view, 0);
        Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, m, 0);

        // With the scissor test that onDrawFrame enables, this clear touches only the current
        // view's part of the surface.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f);

        GLES20.glFrontFace(GLES20.GL_CW);
        if (frameFormat == 0) {
            GLES20.glUseProgram(yuvProgram.getProgram());
            // The listener fills the three plane textures; a return of 0 means there is nothing to
            // show, and the draw stops before any geometry. The listener must be set for this
            // path.
            if (listener.updateTextures(textureY, textureU, textureV) == 0) {
                return;
            }
            GLES20.glUniform1i(samplerYHandle, 0); // Y-plane => GL_texture0
            GLES20.glUniform1i(samplerUHandle, 1); // U-plane => GL_texture1
            GLES20.glUniform1i(samplerVHandle, 2); // V-plane => GL_texture2

            positionH = positionHandle;
            texCoordH = texCoordHandle;
            texMatrixH = texMatrixHandle;
            mvpH = mvpHandle;
        } else {
            GLES20.glUseProgram(rgbProgram.getProgram());
            // The bitmap texture is created lazily on the GL thread from pendingBitmap; until one
            // arrives, nothing is drawn.
            if (bitmapTexture == -1) {
                if (pendingBitmap == null)
                    return;
                uploadBitmap(pendingBitmap);
                setFrameSize(pendingBitmap.getWidth(), pendingBitmap.getHeight());
                // The pixels now live in the texture, so the bitmap's memory is released and the
                // reference dropped.
                pendingBitmap.recycle();
                pendingBitmap = null;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
            GLES20.glUniform1i(rgbSamplerHandle, 0);

            positionH = rgbPositionHandle;
            texCoordH = rgbTexCoordHandle;
            texMatrixH = rgbTexMatrixHandle;
            mvpH = rgbMvpHandle;
        }

        // Uses the active program's own attribute and uniform handles, picked in the branch above.
        GLES20.glEnableVertexAttribArray(positionH);
        GLES20.glVertexAttribPointer(positionH, 3, GLES20.GL_FLOAT, false, sphereMesh.getStride(), sphereMesh.getVertexBuffer());
        GlUtils.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texCoordH);
        GLES20.glVertexAttribPointer(texCoordH, 2, GLES20.GL_FLOAT, false, sphereMesh.getStride(), sphereMesh.getVertexBuffer().duplicate().position(3));
        GlUtils.checkGlError("glVertexAttribPointer");

        GLES20.glUniformMatrix4fv(texMatrixH, 1, false, textureMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpH, 1, false, mvpMatrix, 0);

        for (int i = 0; i < sphereMesh.getIndexCounts().length; ++i) {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, sphereMesh.getIndexCounts()[i], GLES20.GL_UNSIGNED_SHORT, sphereMesh.getIndexBuffers()[i]);
        }
        Log.d(TAG, "onDrawFrame finish");
    }

    /**
     * Picks a field of view in degrees from the aspect ratio, with three bands per screen mode:
     * wider than 1.2, narrower than 0.833, or in between. For example, 1920×1080 gives 1.78, so
     * mode 0 yields 70 and mode 1 yields 120. A height of 0 makes the aspect infinite, which lands
     * in the widest band.
     */
    private float computeFov(int width, int height) {
        float aspect = width / (float) height;
        float fov = 70;
        if (screenMode == 0) {
            if (aspect > 1.2f) {
                fov = 70;
            } else if (aspect < 0.833f) {
                fov = 100;
            } else {
                fov = 85;
            }
        } else if (screenMode == 1) {
            if (aspect > 1.2f) {
                fov = 120;
            } else if (aspect < 0.833f) {
                fov = 145;
            } else {
                fov = 130;
            }
        } else {
            if (aspect > 1.2f) {
                fov = 60;
            } else if (aspect < 0.833f) {
                fov = 90;
            } else {
                fov = 70;
            }
        }
        return fov;
    }

    private void createRenderer() {
        // Both vertex shaders negate the Y of each position, and the YUV fragment shader converts
        // to RGB with fixed coefficients, clamping each channel to 0..1.
        Log.d(TAG, "createRenderer in");
        // Setup YUV shader
        yuvProgram = new ShaderProgram(
                // Vertex shader
                "uniform mat4 uMVPMatrix;"
                        + "uniform mat4 uTextureMatrix;"
                        + "attribute vec4 aPosition;"
                        + "attribute vec4 aTextureCoord;"
                        + "varying mediump vec2 vTextureCoord;"
                        + "void main () {"
                        + "gl_Position = uMVPMatrix * aPosition * vec4(1, -1, 1, 1);"
                        + "vTextureCoord = (uTextureMatrix * aTextureCoord).xy;"
                        + "}",
                // Fragment shader
                "varying mediump vec2 vTextureCoord;"
                        + "uniform sampler2D SamplerY;"
                        + "uniform sampler2D SamplerU;"
                        + "uniform sampler2D SamplerV;"
                        + "void main () {"
                        + "highp float y = texture2D(SamplerY, vTextureCoord).r;"
                        + "highp float u = texture2D(SamplerU, vTextureCoord).r;"
                        + "highp float v = texture2D(SamplerV, vTextureCoord).r;"
                        + "highp float r = clamp(y + 1.4022 * v - 0.7011, 0.0, 1.0);"
                        + "highp float g = clamp(y - 0.3456 * u - 0.7145 * v + 0.53005, 0.0, 1.0);"
                        + "highp float b = clamp(y + 1.771 * u - 0.8855, 0.0, 1.0);"
                        + "gl_FragColor = vec4(r,g,b,1.0);"
                        + "}");

        // Setup RGB shader
        rgbProgram = new ShaderProgram(
                // Vertex shader
                "uniform mat4 uMVPMatrix;"
                        + "uniform mat4 uTextureMatrix;"
                        + "attribute vec4 aPosition;"
                        + "attribute vec4 aTextureCoord;"
                        + "varying mediump vec2 vTextureCoord;"
                        + "void main () {"
                        + "gl_Position = uMVPMatrix * aPosition * vec4(1, -1, 1, 1);"
                        + "vTextureCoord = (uTextureMatrix * aTextureCoord).xy;"
                        + "}",
                // Fragment shader
                "precision mediump float;"
                        + "varying mediump vec2 vTextureCoord;"
                        + "uniform sampler2D sTexture;"
                        + "void main () {"
                        + "vec4 color = texture2D(sTexture, vTextureCoord);"
                        + "gl_FragColor = color;"
                        + "}");

        // Get locations of attributes and uniforms
        positionHandle = yuvProgram.getAttribLocation("aPosition");            // vertex
        texCoordHandle = yuvProgram.getAttribLocation("aTextureCoord");        // texture
        texMatrixHandle = yuvProgram.getUniformLocation("uTextureMatrix");    // texture matrix
        mvpHandle = yuvProgram.getUniformLocation("uMVPMatrix");                // matrix
        samplerYHandle = yuvProgram.getUniformLocation("SamplerY");            // Y
        samplerUHandle = yuvProgram.getUniformLocation("SamplerU");            // U
        samplerVHandle = yuvProgram.getUniformLocation("SamplerV");            // V
        // Each plane texture is created for its own unit (0, 1, 2), matching the sampler values
        // that drawFrame sets.
        textureY = GlUtils.createTexture(GLES20.GL_TEXTURE0);
        textureU = GlUtils.createTexture(GLES20.GL_TEXTURE1);
        textureV = GlUtils.createTexture(GLES20.GL_TEXTURE2);

        rgbPositionHandle = rgbProgram.getAttribLocation("aPosition");                // vertex
        rgbTexCoordHandle = rgbProgram.getAttribLocation("aTextureCoord");            // texture
        rgbTexMatrixHandle = rgbProgram.getUniformLocation("uTextureMatrix");        // texture matrix
        rgbMvpHandle = rgbProgram.getUniformLocation("uMVPMatrix");                    // matrix
        rgbSamplerHandle = rgbProgram.getUniformLocation("sTexture");                // texture

        // Configure GL state
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);                        // Disable depth test
        // Culling is on and depth testing off, so which faces show depends only on winding;
        // drawFrame and drawOverlay reset glFrontFace before each mesh.
        GLES20.glEnable(GLES20.GL_CULL_FACE);                            // Enable cull face
        GLES20.glFrontFace(GLES20.GL_CW);                                // Configure front face winding order

        // Create sphere meshes
        sphereMesh = new SphereMesh(180, 0, 0, 0, 500f, 1, 1.0f);
        // The overlay meshes share the main sphere's arguments except the last, given as ±0.075
        // for the two sides.
        leftEyeMesh = new SphereMesh(180, 0, 0, 0, 500f, 1, 0.075f);
        rightEyeMesh = new SphereMesh(180, 0, 0, 0, 500f, 1, -0.075f);

        Log.d(TAG, "createRenderer out");
    }

    /**
     * Recomputes the camera for each frame: clamps latitude, places the eye or eyes on an orbit of
     * radius zoom × 500 looking at the origin, rebuilds the model rotation, and refreshes the
     * projection from fov and aspectRatio.
     */
    private void updateMatrices() {
        // Stopping short of ±90 keeps the view direction from lining up with the (0,1,0) up
        // vector, where setLookAtM has no defined orientation.
        latitude = Math.max(-85, Math.min(85, latitude));

        float thetaRads = (float) Math.toRadians(90 - latitude);
        float fiRads = (float) Math.toRadians(longitude);

        // Spherical to Cartesian with theta measured from +Y: latitude 0, longitude 0 and zoom 0.5
        // give (250, 0, 0).
        eyePosition[0] = (float) ((zoom * 500.0f) * Math.sin(thetaRads) * Math.cos(fiRads));
        eyePosition[1] = (float) ((zoom * 500.0f) * Math.cos(thetaRads));
        eyePosition[2] = (float) ((zoom * 500.0f) * Math.sin(thetaRads) * Math.sin(fiRads));

        Matrix.setLookAtM(viewMatrixLeft, 0,
                eyePosition[0], eyePosition[1], eyePosition[2],
                0, 0, 0,
                0, 1, 0);

        // The right-eye view differs only in longitude; viewMatrixRight is not updated in mono,
        // where it is not drawn.
        if (stereo) {
            fiRads = (float) Math.toRadians(rightLongitude);
            eyePosition[0] = (float) ((zoom * 500.0f) * Math.sin(thetaRads) * Math.cos(fiRads));
            eyePosition[1] = (float) ((zoom * 500.0f) * Math.cos(thetaRads));
            eyePosition[2] = (float) ((zoom * 500.0f) * Math.sin(thetaRads) * Math.sin(fiRads));

            Matrix.setLookAtM(viewMatrixRight, 0,
                    eyePosition[0], eyePosition[1], eyePosition[2],
                    0, 0, 0,
                    0, 1, 0);
        }

        // Order matters: rotateM post-multiplies, so pitch is applied to vertices first, then yaw,
        // tilt and the base 90 degree turn about X. Gesture angles are added here without being
        // stored into pitch and yaw.
        Matrix.setRotateM(rotationMatrix, 0, 90, 1f, 0f, 0f);
        Matrix.rotateM(rotationMatrix, 0, tilt * 57.29578f, 1f, 0, 0);
        Matrix.rotateM(rotationMatrix, 0, yaw + (gestureYaw * 57.29578f), 0, 1, 0);
        Matrix.rotateM(rotationMatrix, 0, pitch - (gesturePitch * 57.29578f), 0, 0, 1);
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, 1, 10000.0f);
    }

    /**
     * Advances a 500 ms eased transition of fov, zoom, pitch, yaw and, optionally, tilt. The
     * gesture terms cancel the ones setScreenMode subtracts from the start values, so at t = 0
     * pitch and yaw equal their values from before the transition.
     */
    private void updateAnimation() {
        if (animating) {
            long dt = (int) (AnimationUtils.currentAnimationTimeMillis() - animStartTime);
            // Linear progress: 250 ms gives t = 0.5, which the accelerate-decelerate curve maps to
            // 0.5.
            float t = Math.min(dt / 500.0f, 1.0f);
            float ti = interpolator.getInterpolation(t);
            fov = fovStart + (fovEnd - fovStart) * ti;
            zoom = zoomStart + (zoomEnd - zoomStart) * ti;
            pitch = pitchStart + (pitchEnd - pitchStart) * ti + gesturePitch * 57.29578f;
            yaw = yawStart + (yawEnd - yawStart) * ti - gestureYaw * 57.29578f;
            if (animatingTilt)
                tilt = tiltStart + ti * (tiltEnd - tiltStart);
            // Ends the transition on the first frame at or past 500 ms and notifies the listener
            // once.
            if (dt >= 500) {
                animating = false;
                animatingTilt = false;
                if (listener != null)
                    listener.onAnimationEnd();
            }
        }
    }

    /**
     * Moves pitch and yaw along the fling direction by the distance of a uniformly decelerating
     * motion, s = v·t − d·t²/2, scaled by the same 0.15 per unit that onScroll uses.
     */
    private void updateFling() {
        if (!flingDone) {
            long dt = AnimationUtils.currentAnimationTimeMillis() - flingStartTime;
            float t = dt / 1000.0f;
            float scroll = (float) ((flingVelocity * t) - (flingDeceleration * t * t / 2.0f));
            pitch = flingStartX + (flingDirX * scroll * 0.15f);
            yaw = flingStartY + (scroll * flingDirY * 0.15f);
            // flingDuration is the moment the speed v − d·t reaches zero, so the distance peaks
            // there and the fling stops.
            if (dt >= flingDuration) {
                flingDone = true;
                if (listener != null)
                    listener.onAnimationEnd();
            }
        }
    }

    /**
     * Deletes each texture that exists and resets its handle to -1; with active and needsRedraw
     * both false, onDrawFrame returns early afterwards. Must run on the GL thread.
     */
    @Override
    public void release() {
        if (bitmapTexture != -1) {
            int[] textures = new int[1];
            textures[0] = bitmapTexture;
            GLES20.glDeleteTextures(1, textures, 0);
            bitmapTexture = -1;
        }
        if (textureY != -1) {
            int[] textures = new int[1];
            textures[0] = textureY;
            GLES20.glDeleteTextures(1, textures, 0);
            textureY = -1;
        }
        if (textureU != -1) {
            int[] textures = new int[1];
            textures[0] = textureU;
            GLES20.glDeleteTextures(1, textures, 0);
            textureU = -1;
        }
        if (textureV != -1) {
            int[] textures = new int[1];
            textures[0] = textureV;
            GLES20.glDeleteTextures(1, textures, 0);
            textureV = -1;
        }
        active = false;
        needsRedraw = false;
        yuvProgram.release();
        rgbProgram.release();
    }

    /**
     * Drag distance maps to 0.15 degree per unit: horizontal x changes pitch with inverted sign,
     * and vertical y changes yaw. Any running fling is cancelled.
     */
    @Override
    public void onScroll(float x, float y) {
        pitch += -x * 0.15f;
        yaw += 0.15f * y;
        needsRedraw = true;
        flingDone = true;
    }

    /**
     * The pinch scale divides the zoom distance, twice in screen mode 0. A scale of 2 halves zoom
     * in other modes but quarters it in mode 0, from 0.5 to 0.125, which the clamp then raises to
     * minScale 0.2.
     */
    @Override
    public void onScale(float scale, PointF focus) {
        Log.d(TAG, "onScale : " + scale);
        zoom *= 1.0f / scale;
        if (screenMode == 0)
            zoom *= 1.0f / scale;
        zoom = Math.min(zoom, maxScale);
        zoom = Math.max(zoom, minScale);
        needsRedraw = true;
        flingDone = true;
    }

    @Override
    public void setInteractionMode(int mode) {
    }

    /**
     * Type 1 marks the start of a rotation and type 0 carries live angles. Any other type ends the
     * gesture: its angles are folded into pitch and yaw, and a 500 ms transition returns tilt to 0
     * while every other value stays fixed.
     */
    @Override
    public void onRotation(int type, float pitch, float yaw, float tilt) {
        if (type == 1) {
            rotating = true;
        } else if (type == 0) {
            gesturePitch = pitch;
            gestureYaw = yaw;
            this.tilt = tilt;
            // Only the first update after a start adjusts pitch and yaw, by the opposite of what
            // updateMatrices adds for the gesture, so the combined angle does not jump at that
            // moment.
            if (rotating) {
                rotating = false;
                this.yaw -= 57.29578f * gestureYaw;
                this.pitch += 57.29578f * gesturePitch;
            }
        } else {
            this.yaw += 57.29578f * gestureYaw;
            this.pitch -= 57.29578f * gesturePitch;
            gestureYaw = 0;
            gesturePitch = 0;
            // Start equals end for everything but tilt, so updateAnimation moves only tilt; the
            // gesture was just zeroed, so the gesture terms it adds are zero.
            fovStart = fovEnd = fov;
            zoomStart = zoomEnd = zoom;
            pitchStart = pitchEnd = this.pitch;
            yawStart = yawEnd = this.yaw;
            tiltStart = this.tilt;
            tiltEnd = 0;
            animating = true;
            animatingTilt = true;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();
        }
        needsRedraw = true;
    }

    /**
     * Builds all GL objects and the initial projection; it must precede any draw, since the
     * programs, textures and meshes are created here.
     */
    @Override
    public void onSurfaceCreated(int w, int h) {
        Log.d(TAG, "onSurfaceCreated w: " + w + ", h: " + h);
        surfaceWidth = w;
        surfaceHeight = h;
        createRenderer();
        GLES20.glViewport(0, 0, w, h);
        GlUtils.checkGlError("glViewport");
        // Per-view aspect: 1920×1080 in stereo gives 960/1080 ≈ 0.889.
        aspectRatio = ((float) w * 1.0f / viewCount) / h;
        fov = computeFov(w, h);
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, 1, 10000.0f);
        Matrix.setIdentityM(viewMatrixLeft, 0);
        Matrix.setIdentityM(viewMatrixRight, 0);
        Matrix.setIdentityM(flipMatrix, 0);
        Matrix.scaleM(flipMatrix, 0, 1.0f, -1.0f, 1f);
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1f);
        Log.d(TAG, "onSurfaceCreated");
    }

    /**
     * Replaces bitmapTexture with a new texture and fills level 0 from the bitmap; it must run on
     * the GL thread.
     */
    public void uploadBitmap(Bitmap bm) {
        bitmapTexture = GlUtils.createTexture(GLES20.GL_TEXTURE0);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bm, GLES20.GL_UNSIGNED_BYTE, 0);
        GlUtils.checkGlError("glTexImage2D");
    }

    @Override
    public void onTap(PointF point) {

    }

    @Override
    public void setListener(RendererCallback l) {
        listener = l;
    }

    /**
     * Sets one or two views, moves the left eye to longitude -1.5 for stereo, and recomputes the
     * per-view aspect; nothing changes when the mode is already set. The projection itself is
     * rebuilt on the next frame.
     */
    public void setStereo(boolean stereo) {
        if (this.stereo == stereo)
            return;
        this.stereo = stereo;
        if (this.stereo) {
            viewCount = 2;
            longitude = -1.5f;
        } else {
            viewCount = 1;
            longitude = 0;
        }
        aspectRatio = (1.0f * surfaceWidth / viewCount) / surfaceHeight;
        needsRedraw = true;
        flingDone = true;
    }

    /**
     * Each view gets its own viewport and scissor rectangle, and the frame and overlay are then
     * drawn into it.
     */
    @Override
    public void onDrawFrame() {
        Log.d(TAG, "onDrawFrame");
        // Returns early only once release has cleared both flags.
        if (!active && !needsRedraw)
            return;
        updateAnimation();
        updateFling();
        updateMatrices();

        // In stereo, a width of 1920 gives two 960-pixel views starting at x = 0 and x = 960; an
        // odd width loses its last column to truncation.
        int viewWidth = (int) ((1.0f * surfaceWidth) / viewCount);
        int viewHeight = surfaceHeight;
        for (int i = 0; i < viewCount; ++i) {
            // Set the viewport
            GLES20.glViewport(viewWidth * i, 0, viewWidth, viewHeight);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(viewWidth * i, 0, viewWidth, viewHeight);

            // Draw frame and overlay
            drawFrame(flipMatrix, rotationMatrix, i == 1 ? viewMatrixRight : viewMatrixLeft, projectionMatrix);
            drawOverlay(overlayEnabled, overlaySide, flipMatrix);
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }

        boolean isAnimating = active;
        if (needsRedraw && !animating) {
            boolean flingFinished = flingDone;
        }
    }

    /**
     * Starts a fling from the gesture velocity: the speed is its magnitude and the direction a
     * unit vector, so (3000, 4000) gives 5000 and (0.6, 0.8).
     */
    @Override
    public void onFling(float velocityX, float velocityY) {
        flingVelocity = (float) Math.hypot(velocityX, velocityY);
        flingDuration = flingVelocity / flingDeceleration * 1000.0f;
        flingStartTime = AnimationUtils.currentAnimationTimeMillis();
        flingStartX = pitch;
        flingStartY = yaw;
        // Zero speed would divide by zero, so a fixed direction is used instead; the zero duration
        // then ends the fling on the next frame.
        flingDirX = flingVelocity == 0 ? 1 : velocityX / flingVelocity;
        flingDirY = flingVelocity == 0 ? 1 : velocityY / flingVelocity;
        needsRedraw = true;
        flingDone = false;
        if (listener != null)
            listener.onAnimationStart();
    }

    /**
     * Starts a 500 ms transition toward the new mode's fov, zoom, pitch and yaw targets and swaps
     * in the mode's zoom limits; the start values come from the current state.
     */
    public void setScreenMode(int mode) {
        screenMode = mode;
        fovEnd = computeFov(surfaceWidth, surfaceHeight);

        if (screenMode == 0) {
            zoomEnd = 0.5f;
            pitchEnd = 0;
            yawEnd = 0;
            maxScale = 1.5f;
            minScale = 0.2f;
            zoomCeilingAlt = 2.0f;
            zoomFloorAlt = 0.1f;
        } else if (screenMode == 1) {
            zoomEnd = 1;
            pitchEnd = 0;
            yawEnd = 85;
            maxScale = 1;
            minScale = 0.2f;
            zoomCeilingAlt = 1.05f;
            zoomFloorAlt = 0.1f;
        } else {
            zoomEnd = 2;
            pitchEnd = 0;
            yawEnd = 0;
            maxScale = 2.5f;
            minScale = 1.75f;
            zoomCeilingAlt = 3.0f;
            zoomFloorAlt = 1.5f;
        }
        // Java's remainder keeps the sign, so -370 becomes -10 and 725 becomes 5, which limits how
        // far the transition travels.
        pitch %= 360;
        yaw %= 360;

        animating = true;
        if (listener != null)
            listener.onAnimationStart();
        fovStart = fov;
        zoomStart = zoom;
        // The gesture terms are removed here because updateAnimation adds them back on every
        // frame.
        pitchStart = pitch - gesturePitch * 57.29578f;
        yawStart = yaw + gestureYaw * 57.29578f;
        animStartTime = AnimationUtils.currentAnimationTimeMillis();

        needsRedraw = true;
        flingDone = true;
    }

    /**
     * Recomputes the aspect and fov for the new size; unlike onSurfaceCreated, it creates no GL
     * objects.
     */
    @Override
    public void onSurfaceChanged(int w, int h) {
        Log.d(TAG, "onSurfaceChanged w: " + w + ", h: " + h);
        surfaceWidth = w;
        surfaceHeight = h;
        GLES20.glViewport(0, 0, w, h);
        GlUtils.checkGlError("glViewport");
        aspectRatio = (1.0f * w / viewCount) / h;
        fov = computeFov(w, h);
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, 1, 10000.0f);
        needsRedraw = true;
    }

    /**
     * Only stored here; the upload happens on the next draw, in drawFrame.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        pendingBitmap = bitmap;
    }

    @Override
    public void onFrameAvailable() {
        pendingFrame = true;
    }

    @Override
    public void setFrameSize(int w, int h) {
        frameWidth = w;
        frameHeight = h;
    }
}
