/*
 * Holds one process-wide AppLogger, a NoOpLogger built at class load, so forClass hands back that
 * logger and messages are dropped.
 */
package app.logging;

/**
 * Singleton holding the active AppLogger.
 */
public class LoggerRegistry {
    private static LoggerRegistry INSTANCE = new LoggerRegistry();

    private AppLogger logger;

    private LoggerRegistry() {
        logger = new NoOpLogger();
    }

    public static AppLogger forClass(Class c) {
        return INSTANCE.logger.forClass(c);
    }
}
