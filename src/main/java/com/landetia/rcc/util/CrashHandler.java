/*
 * Installs itself as the process-wide default uncaught-exception handler. It logs each uncaught
 * throwable with the thread name and stack trace, then hands it on to the handler that was
 * installed before.
 */
package com.landetia.rcc.util;

import android.content.Context;

/**
 * 未捕获异常处理：记录日志后交给系统原有的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this check, a second init would store this handler as its own predecessor, and
        // the hand-off below would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error(TAG, "uncaught exception in " + thread.getName() + ": "
                + android.util.Log.getStackTraceString(ex));
        // When no earlier handler existed, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
