package com.galdetor.CrashingReport;

import android.app.Activity;
import android.util.Log;

/**
 * Logs a crash with the screen it happened on, then hands it to the handler that was there before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity context;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionHandler(Activity context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Log.e("CrashingReport", "Crash on " + context.getClass().getSimpleName(), exception);
        if (previous != null) {
            previous.uncaughtException(thread, exception);
        }
    }
}
