package app.casefiles;

import M7.a_2;
import M7.b_2;

/**
 * Constant names go into parcels through name(), so renaming any constant, deliveried included,
 * breaks valueOf on older data.
 */
public enum CaseStage {
    questionnaireNotStarted,
    questionnaireStarted,
    questionnaireOverdue,
    inPreparation,
    deliveried,
    completed;

    private static final a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
