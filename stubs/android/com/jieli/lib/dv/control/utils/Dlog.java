// Stand-in for the Jieli DV SDK's Dlog: its log calls, handed on to android.util.Log.
package com.jieli.lib.dv.control.utils;

import android.util.Log;

public class Dlog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
