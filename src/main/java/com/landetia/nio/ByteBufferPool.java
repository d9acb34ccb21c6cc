/*
 * Lends heap ByteBuffers of a fixed size and takes them back for reuse, on top of ObjectPool.
 */
package com.landetia.nio;

import com.landetia.util.ObjectPool;

import java.nio.ByteBuffer;

public class ByteBufferPool {

	public static final int BUFFER_SIZE = 1024 * 8;

	private static final ObjectPool<ByteBuffer> pool = new ObjectPool<ByteBuffer>(16);

	/**
	 * 取一个已清空的缓冲，池中没有时新建
	 */
	public static ByteBuffer allocate() {
		ByteBuffer buffer = pool.get();
		if (buffer == null) {
			buffer = ByteBuffer.allocate(BUFFER_SIZE);
		}
		buffer.clear();
		return buffer;
	}

	/**
	 * 归还缓冲；null 不处理。已归还的缓冲 limit 为 0，再次归还时不会第二次入池
	 */
	public static void recycle(ByteBuffer buffer) {
		if (buffer == null || buffer.limit() == 0) {
			return;
		}
		buffer.limit(0);
		pool.put(buffer);
	}
}
