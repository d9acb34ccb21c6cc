// Stand-in for the Jieli AVI muxer's native side (libavimuxer) behind AVIStreamer: a Robolectric shadow that
// counts the frames it is given and, on stop, writes what it got into an AVI-named file in the folder it was set
// to and reports the end (1: saved, -3: no picture received) through the streamer's onRecordEnd.
package com.landetia.rcc.devices;

import com.jieli.lib.stream.tools.AVIStreamer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Implements(AVIStreamer.class)
public class ShadowAVIStreamer {
    @RealObject
    private AVIStreamer realStreamer;
    private String folder;
    private String path;
    private int videoFrames;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    @Implementation
    protected boolean nativeInitId() {
        return true;
    }

    @Implementation
    protected long nativeNew() {
        return System.identityHashCode(this);
    }

    @Implementation
    protected boolean nativeRelease(long handle) {
        data.reset();
        return true;
    }

    @Implementation
    protected boolean nativeConfigureVideo(long handle, int width, int height, int fps) {
        return width > 0 && height > 0 && fps > 0;
    }

    @Implementation
    protected boolean nativeConfigureAudio(long handle, int frequency, int bits, int channels) {
        return frequency > 0;
    }

    @Implementation
    protected boolean nativeSetFilePath(long handle, String folder) {
        this.folder = folder;
        return folder != null;
    }

    @Implementation
    protected boolean nativeSetDurationAndSize(long handle, long duration, int size) {
        return true;
    }

    @Implementation
    protected boolean nativeAddData(long handle, int type, byte[] buf, int size) {
        if (path == null || buf == null) {
            return false;
        }
        if (type == AVIStreamer.TYPE_AVI_VIDEO) {
            videoFrames++;
        }
        data.write(buf, 0, Math.min(size, buf.length));
        return true;
    }

    @Implementation
    protected boolean nativeStartRecording(long handle) {
        if (folder == null) {
            return false;
        }
        path = new File(folder, System.currentTimeMillis() + ".avi").getPath();
        videoFrames = 0;
        data.reset();
        ReflectionHelpers.callInstanceMethod(realStreamer, "onRecordStart", ClassParameter.from(String.class, path));
        return true;
    }

    @Implementation
    protected boolean nativeStopRecording(long handle) {
        if (path == null) {
            return false;
        }
        String done = path;
        path = null;
        int result = videoFrames > 0 ? 1 : AVIStreamer.RecordError.ERROR_NO_JPEG;
        if (result == 1) {
            new File(done).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(done)) {
                // The file receives the buffers passed to nativeAddData laid end to end, with no
                // AVI headers or index, whereas an AVI muxer writes them into an AVI container.
                data.writeTo(out);
            } catch (IOException e) {
                result = AVIStreamer.RecordError.ERROR_UNKNOWN;
            }
        }
        ReflectionHelpers.callInstanceMethod(realStreamer, "onRecordEnd",
                ClassParameter.from(String.class, done), ClassParameter.from(int.class, result));
        return true;
    }
}
