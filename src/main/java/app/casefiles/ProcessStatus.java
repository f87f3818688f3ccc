/*
 * Lists nine process stages in declaration order, from questionnaireNotStarted to completed, and
 * exposes them through a Kotlin EnumEntries list created once from values().
 */
package app.casefiles;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProcessStatus {
    questionnaireNotStarted,
    questionnaireStarted,
    questionnaireOverdue,
    gatheringInformation,
    inAssessment,
    inPreparation,
    submittedToAuthorities,
    issuing,
    completed;

    private static final EnumEntries<ProcessStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProcessStatus> getEntries() {
        return entries;
    }
}
