package app.logging;

/**
 * Receives usage ticks from callers and may print a notice once enough calls have been counted.
 */
public interface UsageNotifier {

    /**
     * Returns the notifier to use for ticks made by the given class.
     */
    UsageNotifier forClass(Class c);

    void tick(long forCount);
}
