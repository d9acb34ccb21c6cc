/*
 * Holds one audio/video frame: its type, raw bytes, sequence number and a millisecond value, each
 * set and read through plain accessors.
 */
package com.jieli.lib.stream.beans;

public class AVFrameInfo {
	
	private int type;
	private byte[] frame;
	private int sequence;
	/**
	 * Marked transient, so serializers that honor the keyword leave this value out.
	 */
	private transient long milliseconds;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public byte[] getFrame() {
		return frame;
	}
	public void setFrame(byte[] frame) {
		this.frame = frame;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public long getMilliseconds() {
		return milliseconds;
	}
	public void setMilliseconds(long milliseconds) {
		this.milliseconds = milliseconds;
	}
	
	
}
