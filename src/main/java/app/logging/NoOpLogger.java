package app.logging;

/**
 * Logger that discards all messages.
 */
public final class NoOpLogger implements AppLogger {

    @Override
    public void log(String message) {
            /* no op */
    }

    @Override
    public AppLogger forClass(Class type) {
        // The logger holds no state, so one instance serves every class.
        return this;
    }

    @Override
    public void logError(String message, Exception e) {
        /* no op */
    }
}
