/*
 * Lists five issuing stages in declaration order and exposes them through a Kotlin EnumEntries
 * list built once from values().
 */
package app.casefiles;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IssuingStage {
    gatheringInformation,
    inPreparation,
    submittedToAuthorities,
    issuingCertificate,
    completed;

    private static final EnumEntries<IssuingStage> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<IssuingStage> getEntries() {
        return entries;
    }
}
