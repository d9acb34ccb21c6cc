/*
 * An in-memory output stream that is also a ByteData: it knows how many bytes it holds and writes
 * them to another stream.
 */
package com.landetia.io;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream implements ByteData {
}
