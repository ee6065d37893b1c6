package com.valvora.SirCRReddyCollege.exceptionHandler;

import android.content.Context;

import com.valvora.SirCRReddyCollege.util.Common_Preference;

/**
 * Records a crash in the "crash" preference, then hands the exception on to the handler that was
 * the default before this one, so the crash still happens.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Screens install a new handler each time; skip earlier ones so the chain stays one deep.
        while (current instanceof ExceptionHandler) {
            current = ((ExceptionHandler) current).previous;
        }
        this.previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Common_Preference.setcrash(context, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
