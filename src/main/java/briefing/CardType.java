/*
 * Lists the five card types and also exposes them as a Kotlin EnumEntries list through getEntries.
 */
package briefing;

import org.jetbrains.annotations.NotNull;

public enum CardType {
    MISSING_INFO,
    BRIEFING_SCHEDULER,
    DIGITAL_BRIEFING,
    QUESTIONNAIRE_DUE_DATE,
    ACTION_CARD;


    /**
     * Built once at class load from values(), so every getEntries call returns the same shared
     * list in declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final CardType.Companion Companion = new CardType.Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);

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
