/*
 * Copies InputStream to OutputStream and Reader to Writer, optionally skipping a leading offset
 * and stopping after a size limit, and closes streams while swallowing their exceptions. Every
 * public streamCopy overload turns a negative size into Integer.MAX_VALUE, returns 0 at once for
 * size zero, and then delegates to one of the two five-argument streamCopy0 loops. The overloads
 * that take no buffer borrow a per-thread array from getByteBuffer or getCharBuffer. The
 * two-stream close methods close the second stream only when the first is null or its close
 * failed.
 */
package com.landetia.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * IO流工具类
 * 
 */
public class StreamUtil {
	/**
	 * Both sizes are 4096 and fix the chunk length when a caller passes no buffer of its own.
	 */
	protected static final int BYTE_BUFFER_SIZE = 1024 * 4;
	protected static final int CHAR_BUFFER_SIZE = 1024 * 4;

	/**
	 * Each thread holds its own buffer behind a SoftReference, so the garbage collector may
	 * reclaim it under memory pressure and the next call simply allocates a new one.
	 */
	private static ThreadLocal<SoftReference<ByteBuffer>> byteLocal = new ThreadLocal<SoftReference<ByteBuffer>>();
	private static ThreadLocal<SoftReference<CharBuffer>> charLocal = new ThreadLocal<SoftReference<CharBuffer>>();

	protected StreamUtil() {
	}

	/**
	 * Returns this thread's cached heap ByteBuffer, creating and registering it if it was never
	 * made or has been collected.
	 */
	protected static ByteBuffer getByteBuffer() {
		SoftReference<ByteBuffer> soft = byteLocal.get();
		ByteBuffer buffer = null;
		// The assignment inside the condition reads the referent only once, so a buffer cannot be
		// collected between the null check and its use.
		if (soft == null || (buffer = soft.get()) == null) {
			buffer = ByteBuffer.allocate(BYTE_BUFFER_SIZE);
			soft = new SoftReference<ByteBuffer>(buffer);
			byteLocal.set(soft);
		}
		// clear resets position and limit but leaves old contents in place; callers only use the
		// backing array and overwrite what they read.
		buffer.clear();
		return buffer;
	}

	/**
	 * Same caching scheme as getByteBuffer, for the char buffer of the Reader and Writer copies.
	 */
	protected static CharBuffer getCharBuffer() {
		SoftReference<CharBuffer> soft = charLocal.get();
		CharBuffer buffer = null;
		if (soft == null || (buffer = soft.get()) == null) {
			buffer = CharBuffer.allocate(CHAR_BUFFER_SIZE);
			soft = new SoftReference<CharBuffer>(buffer);
			charLocal.set(soft);
		}
		buffer.clear();
		return buffer;
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final InputStream input, OutputStream output) throws IOException {
		// A size of -1 means copy until the input reports end of stream.
		return streamCopy(input, output, -1);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * @param buf
	 *            缓冲
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final InputStream input, OutputStream output, byte buf[]) throws IOException {
		return streamCopy(input, output, -1, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * @param size
	 *            读取内容大小
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public static int streamCopy(final InputStream input, OutputStream output, int size) throws IOException {
		// A negative size means no limit, so it is widened to Integer.MAX_VALUE, which streamCopy0
		// treats as unbounded.
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		// A zero size returns before any buffer is fetched or any stream is touched.
		if (size == 0) {
			return 0;
		}
		ByteBuffer buffer = getByteBuffer();
		// allocate creates a heap buffer, so array() exposes its 4096-byte backing array to use
		// directly as the read buffer.
		byte buf[] = buffer.array();
		return streamCopy0(input, output, size, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * @param offset
	 *            跳过读取长度 - 仅在流支持的情况下有效，否则无
	 * @param size
	 *            读取内容大小
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final InputStream input, OutputStream output, final int offset, int size)
			throws IOException {
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		if (size == 0) {
			return 0;
		}
		ByteBuffer buffer = getByteBuffer();
		byte buf[] = buffer.array();
		return streamCopy0(input, output, offset, size, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * @param size
	 *            读取内容大小
	 * @param buf
	 *            缓冲
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final InputStream input, OutputStream output, int size, byte buf[])
			throws IOException {
		// Unlike the overloads above, this one uses the caller's buffer, whose length sets the
		// chunk size.
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		return size == 0 ? 0 : streamCopy0(input, output, size, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * @param offset
	 *            跳过读取长度 - 仅在流支持的情况下有效，否则无
	 * @param size
	 *            读取内容大小
	 * @param buf
	 *            缓冲
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final InputStream input, OutputStream output, final int offset, int size,
			byte buf[]) throws IOException {
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		return size == 0 ? 0 : streamCopy0(input, output, offset, size, buf);
	}

	private final static int streamCopy0(final InputStream input, OutputStream output, int size, byte buf[])
			throws IOException {
		return streamCopy0(input, output, 0, size, buf);
	}

	/**
	 * Reads at most buf.length bytes per pass and writes each chunk immediately, summing the bytes
	 * written; for example, with size 10000 and a 4096 buffer the reads request 4096, 4096 and
	 * then 1808.
	 */
	private final static int streamCopy0(final InputStream input, OutputStream output, final int offset, int size,
			byte buf[]) throws IOException {
		int copied = 0;
		int len = buf.length;

		int c = 0;
		int l;
		// The input is asked once to skip offset bytes before copying; offset zero or less skips
		// nothing.
		if (offset > 0) {
			input.skip(offset);
		}
		while (size > 0) {
			// Never ask for more than the bytes still owed, so a limited copy stops exactly at
			// size.
			l = size > len ? len : size;
			c = input.read(buf, 0, l);
			// Both end of stream (-1) and a read returning 0 end the copy.
			if (c <= 0) {
				break;
			}
			output.write(buf, 0, c);
			copied += c;
			// Integer.MAX_VALUE marks an unlimited copy, so the remaining count is never reduced
			// and only end of stream stops the loop.
			if (size != Integer.MAX_VALUE) {
				size -= c;
			}
		}
		return copied;
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param reader
	 *            输入流
	 * @param writer
	 *            输出流
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final Reader reader, Writer writer) throws IOException {
		return streamCopy(reader, writer, -1);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param reader
	 *            输入流
	 * @param writer
	 *            输出流
	 * @param buf
	 *            缓冲内容
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final Reader reader, Writer writer, char buf[]) throws IOException {
		return streamCopy(reader, writer, -1, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param reader
	 *            输入流
	 * @param writer
	 *            输出流
	 * @param size
	 *            读取的字节数
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final Reader reader, Writer writer, int size) throws IOException {
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		if (size == 0) {
			return 0;
		}
		CharBuffer buffer = getCharBuffer();
		char buf[] = buffer.array();
		return streamCopy0(reader, writer, size, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param reader
	 *            输入流
	 * @param writer
	 *            输出流
	 * @param offset
	 *            跳过字节数
	 * @param size
	 *            读取的字节数
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final Reader reader, Writer writer, final int offset, int size)
			throws IOException {
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		if (size == 0) {
			return 0;
		}
		CharBuffer buffer = getCharBuffer();
		char buf[] = buffer.array();
		return streamCopy0(reader, writer, offset, size, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param reader
	 *            输入流
	 * @param writer
	 *            输出流
	 * @param size
	 *            读取的字节数
	 * @param buf
	 *            缓冲大小
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final Reader reader, Writer writer, int size, char buf[]) throws IOException {
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		return size == 0 ? 0 : streamCopy0(reader, writer, size, buf);
	}

	/**
	 * 读取输入流的内容，写入到输出流中，返回读取的字节数
	 * 
	 * @param reader
	 *            输入流
	 * @param writer
	 *            输出流
	 * @param offset
	 *            跳过字节数
	 * @param size
	 *            读取的字节数
	 * @param buf
	 *            缓冲大小
	 * @return 读取的字节数
	 * @throws IOException
	 *             i/o 异常
	 */
	public final static int streamCopy(final Reader reader, Writer writer, final int offset, int size, char buf[])
			throws IOException {
		if (size < 0) {
			size = Integer.MAX_VALUE;
		}
		return size == 0 ? 0 : streamCopy0(reader, writer, offset, size, buf);
	}

	private final static int streamCopy0(final Reader reader, Writer writer, int size, char buf[]) throws IOException {
		return streamCopy0(reader, writer, 0, size, buf);
	}

	/**
	 * Char counterpart of the byte loop: chunks are at most buf.length chars, and the return value
	 * counts chars, not bytes.
	 */
	private final static int streamCopy0(final Reader reader, Writer writer, final int offset, int size, char buf[])
			throws IOException {
		int copied = 0;
		int len = buf.length;

		int c = 0;
		int l;
		if (offset > 0) {
			reader.skip(offset);
		}
		while (size > 0) {
			l = size > len ? len : size;
			c = reader.read(buf, 0, l);
			if (c <= 0) {
				break;
			}
			writer.write(buf, 0, c);
			copied += c;
			// Here size is always reduced, so even an unlimited request stops after at most
			// Integer.MAX_VALUE chars.
			size -= c;
		}
		return copied;
	}

	/**
	 * 关闭输入流，返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 * 
	 * @param input
	 *            输入流
	 * @return 返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 */
	public final static boolean close(InputStream input) {
		// Null counts as success; any exception from close is caught and reported only as false.
		boolean result = true;
		if (input == null) {
		} else {
			try {
				input.close();
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 关闭两个输入流，第一个成功后结束，返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 * 
	 * @param input
	 *            输入流
	 * @param other
	 *            第二个输入流
	 * @return 返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 */
	public final static boolean close(InputStream input, InputStream other) {
		// result starts false so that a null first stream falls through to closing the second; if
		// the first closes successfully the second is left open, and with a null second the answer
		// is true.
		boolean result = false;
		if (input != null) {
			result = close(input);
		}
		// Reached when the first stream is null or its close threw, so the second is tried as a
		// fallback.
		if (!result) {
			result = close(other);
		}
		return result;
	}

	/**
	 * 关闭输出流，返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 * 
	 * @param output
	 *            输出流
	 * @return 返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 */
	public final static boolean close(OutputStream output) {
		boolean result = true;
		if (output == null) {
		} else {
			try {
				// Flushing first pushes buffered bytes out before closing; an exception from
				// either call yields false.
				try {
					output.flush();
				} finally {
					output.close();
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 关闭两个输出流，第一个成功后结束，返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 * 
	 * @param output
	 *            输出流
	 * @param other
	 *            第二个输出流
	 * @return 返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 */
	public final static boolean close(OutputStream output, OutputStream other) {
		// Same fallback rule as the input pair: other is closed only when output is null or failed
		// to close.
		boolean result = false;
		if (output != null) {
			result = close(output);
		}
		if (!result) {
			result = close(other);
		}
		return result;
	}

	/**
	 * 关闭输入流，返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 * 
	 * @param reader
	 *            输入流
	 * @return 返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 */
	public final static boolean close(Reader reader) {
		boolean result = true;
		if (reader == null) {
		} else {
			try {
				reader.close();
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 关闭两个输入流，第一个成功后结束，返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 * 
	 * @param reader
	 *            输入流
	 * @param other
	 *            第二个输入流
	 * @return 返回true表示关闭成功或输入流为null，返回false表示关闭失败。
	 */
	public final static boolean close(Reader reader, Reader other) {
		boolean result = false;
		if (reader != null) {
			result = close(reader);
		}
		if (!result) {
			result = close(other);
		}
		return result;
	}

	/**
	 * 关闭输出流，返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 * 
	 * @param writer
	 *            输出流
	 * @return 返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 */
	public final static boolean close(Writer writer) {
		boolean result = true;
		if (writer == null) {
		} else {
			try {
				// A failed flush still closes the writer and returns false.
				try {
					writer.flush();
				} finally {
					writer.close();
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 关闭两个输出流，第一个成功后结束，返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 * 
	 * @param writer
	 *            输出流
	 * @param other
	 *            第二个输出流
	 * @return 返回true表示关闭成功或输出流为null，返回false表示关闭失败。
	 */
	public final static boolean close(Writer writer, Writer other) {
		// other is closed only when writer is null or closing writer failed.
		boolean result = false;
		if (writer != null) {
			result = close(writer);
		}
		if (!result) {
			result = close(other);
		}
		return result;
	}
}
