package briefing;

import org.jetbrains.annotations.NotNull;

/**
 * Listed from lowest to highest; values() and ordinal() follow this order, so inserting a level
 * shifts every later ordinal.
 */
public enum Priority {
    VERY_LOW,
    LOW,
    MED,
    HIGH,
    CRITICAL;


    public static final Priority.Companion Companion = new Priority.Companion((T7.g_2) null);
    @NotNull
    private static final M7.a_2 entries = M7.b_2.a(values());

    @NotNull
    public static M7.a_2 getEntries() {
        return entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(T7.g_2 defaultConstructorMarker) {
            this();
        }
    }
}
