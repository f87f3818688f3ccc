/*
 * Two validation modes, also exposed as a Kotlin EnumEntries list by getEntries.
 */
package login;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ValidationMode {
    TEXT_CHANGE_VALIDATION,
    BUTTON_VALIDATION;

    /**
     * Created once from values() when the class loads, so every getEntries call returns the same
     * list in declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Shared Companion built with a null marker argument; it holds no state.
     */
    public static final ValidationMode.Companion Companion = new ValidationMode.Companion((DefaultConstructorMarker) null);

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
