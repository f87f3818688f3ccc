/*
 * Lists the six stages a TaxReturnCard records; entries is a read-only list built once from
 * values(), in declaration order.
 */
package app.casefiles;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CaseStage {
    questionnaireNotStarted,
    questionnaireStarted,
    questionnaireOverdue,
    inPreparation,
    deliveried,
    completed;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
