/*
 * The older version's central-control screen. Only what its callers use stands here: the last
 * known door, light and lock states (0 closed/off/unlocked, 1 open/on/locked) that CarDoor, CarLight,
 * CentralLock and ECU activities show. Nothing in the build sets them, so they read 0.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;

public class CentralActivity extends Activity {
	public static int door;
	public static int light;
	public static int lock;
}
