/*
 * Keeps one process-wide UsageNotifier, a NagNotifier built at class load; forClass returns that
 * shared instance, so every caller feeds the same counter.
 */
package app.logging;

/**
 * Singleton holding the active UsageNotifier.
 */
public class NotifierRegistry {
    private static NotifierRegistry INSTANCE = new NotifierRegistry();

    private UsageNotifier notifier;

    private NotifierRegistry() {
        notifier = new NagNotifier();
    }


    public static UsageNotifier forClass(Class c) {
        return INSTANCE.notifier.forClass(c);
    }
}
