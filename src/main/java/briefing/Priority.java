/*
 * Five priority levels, also available as a Kotlin EnumEntries list from getEntries.
 */
package briefing;

import org.jetbrains.annotations.NotNull;

public enum Priority {
    /**
     * Declaration order sets ordinal and compareTo: VERY_LOW is 0 and CRITICAL is 4, so reordering
     * these constants changes comparisons.
     */
    VERY_LOW,
    LOW,
    MED,
    HIGH,
    CRITICAL;


    public static final Priority.Companion Companion = new Priority.Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    @NotNull
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
