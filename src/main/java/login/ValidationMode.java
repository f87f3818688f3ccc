package login;

import T7.g_2;

import org.jetbrains.annotations.NotNull;

/**
 * TEXT_CHANGE_VALIDATION comes first, so it has ordinal 0; entries follows this declaration order.
 */
public enum ValidationMode {
    TEXT_CHANGE_VALIDATION,
    BUTTON_VALIDATION;

    private static final M7.a_2 entries = M7.b_2.a(values());
    public static final ValidationMode.Companion Companion = new ValidationMode.Companion((g_2) null);

    @NotNull
    public static M7.a_2 getEntries() {
        return entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }
    }
}
