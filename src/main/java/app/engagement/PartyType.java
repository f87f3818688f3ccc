/*
 * Defines the two parties an engagement can involve, each tied to a string value, with a shared
 * Lookup that resolves a string back to its constant by a case-insensitive scan of values() in
 * declaration order.
 */
package app.engagement;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PartyType {
    PWC("PwC"),
    ASSIGNEE("Assignee");

    private final String value;

    /**
     * Built once at class initialization, listing both constants in declaration order.
     */
    private static final EnumEntries<PartyType> entries = EnumEntriesKt.enumEntries(values());

    public static final Lookup Companion = new Lookup(null);

    public static EnumEntries<PartyType> getEntries() {
        return entries;
    }

    PartyType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Lookup {
        private Lookup() {
        }

        // Case-insensitive match on the value string; null input matches nothing.
        public final PartyType findByValue(String str) {
            PartyType partyType;
            String lowerCase;
            PartyType[] valuesCustom = PartyType.values();
            int length = valuesCustom.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    partyType = null;
                    break;
                }
                partyType = valuesCustom[i];
                i++;
                // Each pass lowers both strings with the default locale, so "pwc" finds PWC and
                // "ASSIGNEE" finds ASSIGNEE; any other text ends the loop with null.
                lowerCase = partyType.getValue().toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String strToLowerCase = null;
                if (str != null) {
                    strToLowerCase = str.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(strToLowerCase, "toLowerCase(...)");
                }
                if (Intrinsics.areEqual(lowerCase, strToLowerCase)) {
                    break;
                }
            }
            return partyType;
        }

        /**
         * Only delegates to the private constructor; it exists so Companion can be created.
         */
        public Lookup(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
