/*
 * Static logging helpers over android.util.Log. A static disabled flag silences error and info
 * output, logDebug discards its input, and logHandled also reports the throwable to Crashlytics.
 */
package app.core;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Logger {
    private static boolean disabled;

    static public void logDebug(String tag, String message) {
    }

    static public void logError(String tag, String what, Throwable e) {
        if (disabled)
            return;

        if (e == null)
            Log.e(tag, what);
        else
            Log.e(tag, what, e);
    }

    /**
     * Logged at error level, through the same path as logError with no throwable.
     */
    static public void logMessage(String tag, String message) {
        logError(tag, message, null);
    }

    static public void logInfo(String tag, String who) {
        if (!disabled) {
            Log.i(tag, who);
        }
    }

    static public void logThrowable(String how, Throwable who) {
        logError("com.fenlevo", how, who);
    }

    static public void logHandled(Throwable t) {
        if (!disabled) {
            logThrowable("Handled exception", t);
            Crashlytics.logException(t);
        }
    }

    /**
     * Writes the message to the sink in 4000-character pieces, in order, by recursion. For
     * example, a 9500-character message is written as pieces of 4000, 4000 and 1500 characters,
     * and an empty message is written once as is.
     */
    public static void logChunked(MessageSink receiver, String message) {
        int max = 4000;
        if (message.length() > max) {
            receiver.write(message.substring(0, max));
            logChunked(receiver, message.substring(max)); //recursion
        } else {
            receiver.write(message);
        }
    }

    public interface MessageSink {
        void write(String message);
    }
}
