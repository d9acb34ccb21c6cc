/*
 * Holds the version bytes that getDeviceSoftVersion's get command returns.
 */
package com.pridetix;

public class GKFireware {
	public byte[] __version = new byte[20];
}
