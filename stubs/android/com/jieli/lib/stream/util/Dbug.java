// Stand-in for the Jieli stream SDK's Dbug: its log calls, handed on to android.util.Log.
package com.jieli.lib.stream.util;

import android.util.Log;

public class Dbug {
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
