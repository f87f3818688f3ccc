/*
 * File entry tied to a practice. It adds a required entry id, practice type and country code, plus
 * a sequence number, to the base file fields. It also holds a party type, an engagement document
 * type and two extra strings, all of which may be null. Two different DocumentType classes are in
 * play: one is passed to the base class and the other is held here.
 */
package filemodel;

import app.model.DocumentType;
import kotlin.jvm.internal.Intrinsics;

import app.engagement.PartyType;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

public final class PracticeFileItem extends BaseFileItem {
    private final String countryCode;
    private final PartyType options;
    /**
     * Fully qualified because the imported app.model DocumentType already uses the short name.
     */
    private final app.engagement.DocumentType details;
    private final PracticeType practiceType;
    private final String entryId;
    private final String extraA;
    private final String extraB;
    private final int sequence;

    public PracticeFileItem(String fileId, int position, DocumentType fileType,
                            String fileName, Integer sortOrder, boolean shared,
                            boolean locked, boolean hidden,
                            String entryId, PracticeType practiceType,
                            String extraA, String extraB, String countryCode,
                            int sequence, PartyType options, app.engagement.DocumentType details) {
        // Runs before the checks below, so the base class checks fileId and fileName first.
        super(fileId, position, fileType, fileName, sortOrder, shared, locked, hidden);

        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(entryId, "entryId");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");

        this.entryId = entryId;
        this.practiceType = practiceType;
        this.extraA = extraA;
        this.extraB = extraB;
        this.countryCode = countryCode;
        this.sequence = sequence;
        this.options = options;
        this.details = details;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * Returns the engagement type held in details, not the app.model type that the inherited
     * getFileType returns.
     */
    public final app.engagement.DocumentType getDocumentType() {
        return this.details;
    }

    public final PracticeType getPracticeType() {
        return this.practiceType;
    }

    /**
     * Reads the options field, whose name differs from the getter's.
     */
    public final PartyType getPartyType() {
        return this.options;
    }

    public final int getSequence() {
        return this.sequence;
    }
}
