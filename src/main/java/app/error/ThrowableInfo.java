package app.error;

/**
 * Snapshot of a throwable's message, class name and stack trace (passed through a
 * {@link StackTraceFilter}), including its chain of causes.
 */
public class ThrowableInfo {
    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableInfo cause;

    public ThrowableInfo(Throwable throwable, StackTraceFilter stackTraceFilter) {
        // The localized message may be null.
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = stackTraceFilter.filter(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        // Causes are captured recursively, one ThrowableInfo per link, ending with null.
        this.cause = (cause != null) ? new ThrowableInfo(cause, stackTraceFilter) : null;
    }
}
