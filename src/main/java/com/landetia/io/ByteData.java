/*
 * Contract for a block of bytes that knows its length and writes itself to a stream.
 */
package com.landetia.io;

import java.io.IOException;
import java.io.OutputStream;

public interface ByteData {
	public int size();

	public void writeTo(OutputStream output) throws IOException;
}
