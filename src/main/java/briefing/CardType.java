package briefing;

import org.jetbrains.annotations.NotNull;

public enum CardType {
    MISSING_INFO,
    BRIEFING_SCHEDULER,
    DIGITAL_BRIEFING,
    QUESTIONNAIRE_DUE_DATE,
    ACTION_CARD;


    /**
     * Built once from values(), so it follows declaration order; reordering the constants reorders
     * entries.
     */
    private static final M7.a_2 entries = M7.b_2.a(values());
    /**
     * Companion holds no members and is created with a null argument.
     */
    public static final CardType.Companion Companion = new CardType.Companion((T7.g_2) null);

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
