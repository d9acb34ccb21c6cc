/*
 * The older version's traffic screen. ApplicationActivity only starts it by class; nothing more of
 * it is in the build.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;

public class TrafficActivity extends Activity {
}
