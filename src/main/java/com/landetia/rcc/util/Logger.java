/*
 * Forwards log calls to android.util.Log at five levels, with short aliases: log and d go to
 * debug, i goes to info, and e goes to error.
 */
package com.landetia.rcc.util;

import android.util.Log;

/**
 * 日志输出工具类（android.util.Log 的静态封装）
 */
public class Logger {

    public static void verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
