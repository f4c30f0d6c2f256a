/*
 * Holds one static ExceptionLogger set through setLogger; report forwards a throwable to it and
 * silently drops it while none is set.
 */
package app.receipt;

/**
 * This class allows for injection of logging services.
 */
public class ErrorReporter {
    private static ExceptionLogger logger;

    public static void setLogger(final ExceptionLogger exceptionLogger) {
        logger = exceptionLogger;
    }

    public static void report(final Throwable e)
    {
        if (logger != null) {
            logger.logException(e);
        }
    }

    public interface ExceptionLogger {
        void logException(Throwable e);
    }
}
