/*
 * The older version's car position screen. Its callers (the admin lists, UserDetailActivity) only
 * start it by class, with the car's device_id; nothing more of it is in the build.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;

public class CarPositionActivity extends Activity {
}
