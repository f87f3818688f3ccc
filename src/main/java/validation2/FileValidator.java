/*
 * Checks stored employer and standard file records field by field and returns true only when every
 * check passes. Each method runs its checks in a fixed order and stops at the first failure, so it
 * logs one error through Logger2 and returns false, and a record with several bad fields reports
 * only the earliest. Enum-like fields are accepted when a companion lookup returns non-null. The
 * class keeps no state, and callers share INSTANCE.
 */
package validation2;

import fcdata.FcEmployerFiles;
import fcdata.FcStandardFiles;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import app.engagement.DocumentType;
import app.engagement.PartyType;


import logging.Logger2;

public final class FileValidator {
    public static final FileValidator INSTANCE = new FileValidator();

    private FileValidator() {
    }

    /**
     * A null employerFile throws a NullPointerException at the first getter call. fileType is
     * resolved through app.model.DocumentType, not the imported engagement DocumentType.
     */
    public final boolean validateEmployerFile(FcEmployerFiles employerFile) {
        // z marks a failed file name check. It starts true and is cleared only when the name is
        // present.
        boolean z = true;
        if (employerFile.getClientId() == null || employerFile.getClientId().isEmpty()) {
            Logger2.logger.error("employerFile invalid: ClientId '" + employerFile.getClientId() + "' is null or empty.");
            return false;
        }
        if (employerFile.getFileId() == null || employerFile.getFileId().isEmpty()) {
            Logger2.logger.error("employerFile invalid: fileIdDotFileType '" + employerFile.getFileId() + "' is null or empty.");
            return false;
        }
        if (app.model.DocumentType.Companion.fromValue(employerFile.getFileType()) == null) {
            Logger2.logger.error("employerFile invalid: fileType '" + employerFile.getFileType() + "' is not of correct type.");
            return false;
        }
        // A size of 0 or any negative size is rejected, and 1 is the smallest size accepted.
        if (employerFile.getFileSize() < 1) {
            Logger2.logger.error("employerFile invalid: fileSize '" + employerFile.getFileSize() + "' is less than 1.");
            return false;
        }
        // Unlike the earlier checks, this branch only logs and leaves the return to the z test
        // below. For a name of "" the error is logged, z stays true and the method returns false.
        // For "a.pdf" z becomes false and the method returns true.
        if (employerFile.getFileName() == null || employerFile.getFileName().isEmpty()) {
            Logger2.logger.error("employerFile invalid: fileIdDotFileType '" + employerFile.getFileName() + "' is null or empty.");
        } else {
            z = false;
        }
        if (z) {
            return false;
        }
        return true;
    }

    /**
     * practiceType and documentType are looked up by ordinal, while fileType is matched by value.
     */
    public final boolean validateStandardFile(FcStandardFiles standardFile) {
        if (standardFile.getFileId() == null || standardFile.getFileId().isEmpty()) {
            Logger2.logger.error("StandardFile invalid: fileIdDotFileType '" + standardFile.getFileId() + "' is null or empty.");
            return false;
        }
        if (standardFile.getEntryId() == null || standardFile.getEntryId().isEmpty()) {
            Logger2.logger.error("StandardFile invalid: entryId '" + standardFile.getEntryId() + "' is null or empty.");
            return false;
        }
        if (PracticeType.Companion.findByOrdinal(standardFile.getPracticeType()) == null) {
            Logger2.logger.error("StandardFile invalid: practiceType '" + standardFile.getPracticeType() + "' is not of correct type.");
            return false;
        }
        if (standardFile.getCountryCode() == null || standardFile.getCountryCode().isEmpty()) {
            Logger2.logger.error("StandardFile invalid: countryCode '" + standardFile.getCountryCode() + "' is null or empty.");
            return false;
        }
        // Every remaining check sits inside this branch, so a negative yearId fails with the
        // message at the end whatever the other fields hold. For example, yearId -1 with a valid
        // size goes straight to the yearId error, while yearId 0 is accepted.
        if (standardFile.getYearId() >= 0) {
            if (standardFile.getFileSize() < 1) {
                Logger2.logger.error("StandardFile invalid: fileSize '" + standardFile.getFileSize() + "' is less than 1.");
                return false;
            }
            if (standardFile.getFileName() == null || standardFile.getFileName().isEmpty()) {
                Logger2.logger.error("StandardFile invalid: fileIdDotFileType '" + standardFile.getFileName() + "' is null or empty.");
                return false;
            }
            if (app.model.DocumentType.Companion.fromValue(standardFile.getFileType()) == null) {
                Logger2.logger.error("StandardFile invalid: fileType '" + standardFile.getFileType() + "' is not of correct type.");
                return false;
            }
            if (DocumentType.Companion.findByOrdinal(standardFile.getDocumentType()) == null) {
                Logger2.logger.error("StandardFile invalid: documentType '" + standardFile.getDocumentType() + "' is not of correct type.");
                return false;
            }
            // uploadedBy is the last check, so a known party type here means the whole record
            // passed.
            if (PartyType.Companion.findByValue(standardFile.getUploadedBy()) != null) {
                return true;
            }
            Logger2.logger.error("StandardFile invalid: uploadedBy '" + standardFile.getUploadedBy() + "' is not of correct type.");
            return false;
        }
        Logger2.logger.error("StandardFile invalid: yearId '" + standardFile.getYearId() + "' is less than 0.");
        return false;
    }
}
