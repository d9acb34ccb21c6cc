/*
 * Copies bytes from an input stream to an output stream, optionally capped at a byte count, using
 * a 4 KB buffer reused per thread, and closes streams while swallowing exceptions. copy and
 * copyLimited obtain the buffer and pass its backing array to copyRange, which runs the read-write
 * loop and returns the number of bytes written.
 */
package com.landetia.rcc.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public class StreamUtils {

    /**
     * Each thread keeps its own buffer behind a soft reference, so threads never share an array,
     * and the collector may reclaim it under memory pressure, after which obtainByteBuffer
     * allocates a new one.
     */
    private static ThreadLocal<SoftReference<ByteBuffer>> byteBufferCache = new ThreadLocal<SoftReference<ByteBuffer>>();
    private static ThreadLocal<SoftReference<CharBuffer>> charBufferCache = new ThreadLocal<SoftReference<CharBuffer>>();

    private static ByteBuffer obtainByteBuffer() {
        SoftReference<ByteBuffer> bufRef = byteBufferCache.get();
        ByteBuffer byteBuf = null;
        if (bufRef == null || (byteBuf = bufRef.get()) == null) {
            byteBuf = ByteBuffer.allocate(4 * 1024);
            bufRef = new SoftReference<ByteBuffer>(byteBuf);
            byteBufferCache.set(bufRef);
        }
        ((Buffer) byteBuf).clear();
        return byteBuf;
    }

    public final static int copy(InputStream is, OutputStream os) throws IOException {
        return copyLimited(is, os, -1);
    }

    public static int copyLimited(InputStream is, OutputStream os, int sizeLimit) throws IOException {
        // A negative limit means no limit and becomes Integer.MAX_VALUE; a limit of 0 returns
        // before touching either stream.
        sizeLimit = sizeLimit < 0 ? Integer.MAX_VALUE : sizeLimit;
        if (0 == sizeLimit) {
            return 0;
        }
        ByteBuffer buff = obtainByteBuffer();
        return copyWithBuffer(is, os, sizeLimit, buff.array());
    }


    private final static int copyWithBuffer(InputStream is, OutputStream os, int sizeLimit, byte[] buf) throws IOException {
        int countSize = copyRange(is, os, 0, sizeLimit, buf);
        return countSize;
    }

    private final static int copyRange(InputStream is, OutputStream os, int posStart, int sizeLimit, byte[] buf)
            throws IOException {
        int buffSize = buf.length;
        int countSize = 0;
        if (posStart > 0) {
            is.skip(posStart);
        }
        // With a limit of 10000 and a 4096-byte buffer, the reads ask for 4096, 4096 and 1808,
        // which leaves the limit at 0 and ends the loop with 10000 returned.
        int amountToRead = sizeLimit > buffSize ? buffSize : sizeLimit;
        int byteReaded = is.read(buf, 0, amountToRead);
        // The loop ends when read returns -1 at end of stream or once the limit is used up; a
        // shorter stream simply returns fewer bytes.
        while (byteReaded > 0) {
            os.write(buf, 0, byteReaded);
            countSize += byteReaded;
            // Integer.MAX_VALUE acts as the unlimited marker and is never decreased, so an
            // unlimited copy runs until end of stream.
            sizeLimit = sizeLimit == Integer.MAX_VALUE ? sizeLimit : (sizeLimit - byteReaded);
            if (sizeLimit <= 0) {
                break;
            }
            amountToRead = sizeLimit > buffSize ? buffSize : sizeLimit;
            byteReaded = is.read(buf, 0, amountToRead);
        }
        return countSize;
    }

    /**
     * Returns true for null or a successful close, and false if close throws.
     */
    public final static boolean closeQuietly(InputStream input) {
        try {
            if (null == input) {
                return true;
            }
            input.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public final static boolean closeQuietly(OutputStream output) {
        try {
            if (output != null) {
                try {
                    // close sits in finally so it still runs when flush throws; an exception from
                    // either makes the result false.
                    output.flush();
                } finally {
                    output.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
