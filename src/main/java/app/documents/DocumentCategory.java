/*
 * Fixed set of six document categories, with a cached list of every constant returned by
 * getEntries.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentCategory {

    EMPLOYER,
    FROM_PWC,
    TAX,
    IMM,
    SOC,
    CONSENTS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

}
