/*
 * Per-frame metadata that PrideTix.stream_callback forwards to the registered callback and logs.
 */
package com.pridetix;

public class GKFrameHead{
	public int __width = 0;
	public int __height = 0;
	public int __type = 0;
	public int __rate = 0;

	public int __length = 0;
}
