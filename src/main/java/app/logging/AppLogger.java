package app.logging;

/**
 * Minimal logging interface used by the application.
 */
public interface AppLogger {

    void log(String message);

    /**
     * Returns the logger to use for messages from the given type.
     */
    AppLogger forClass(Class type);

    void logError(String message, Exception e);
}
