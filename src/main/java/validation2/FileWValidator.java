/*
 * Validates network-layer file objects and the cabinets that hold them. Each method checks fields
 * in a fixed order, logs one Logger2 error at the first failure and returns false. It returns true
 * only after its last check passes. The cabinet methods check only that their file list is
 * non-null and never call the per-file methods, so a caller that needs both must call each. String
 * enum fields are accepted when a companion lookup returns non-null, and the class keeps no state
 * behind INSTANCE.
 */
package validation2;

import com.bridaren.networkinglayer.Documents.EmployerFileCabinetW;
import com.bridaren.networkinglayer.Documents.EmployerFileW;
import com.bridaren.networkinglayer.Documents.StandardFileCabinetW;
import com.bridaren.networkinglayer.Documents.StandardFileW;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import app.engagement.DocumentType;
import app.engagement.PartyType;


import logging.Logger2;

public final class FileWValidator {
    public static final FileWValidator INSTANCE = new FileWValidator();

    private FileWValidator() {
    }

    /**
     * documentType is only checked for being non-empty here, not matched against any enum.
     * fileType must resolve through app.model.DocumentType.
     */
    public final boolean validateEmployerFileW(EmployerFileW employerFileW) {
        if (employerFileW.getId() == null || employerFileW.getId().isEmpty()) {
            Logger2.logger.error("employerFileW invalid: id '" + employerFileW.getId() + "' is null or empty.");
            return false;
        }
        if (employerFileW.getName() == null || employerFileW.getName().isEmpty()) {
            Logger2.logger.error("employerFileW invalid: name '" + employerFileW.getName() + "' is null or empty.");
            return false;
        }
        if (employerFileW.getDocumentType() == null || employerFileW.getDocumentType().isEmpty()) {
            Logger2.logger.error("employerFileW invalid: documentType '" + employerFileW.getDocumentType() + "' is null or empty.");
            return false;
        }
        // A recognised fileType is the final condition, so reaching true means id, name and
        // documentType were all non-empty.
        if (app.model.DocumentType.Companion.fromValue(employerFileW.getFileType()) != null) {
            return true;
        }
        Logger2.logger.error("employerFileW invalid: fileType '" + employerFileW.getFileType() + "' is not of correct type.");
        return false;
    }

    /**
     * The result depends on clientName and on whether the employerFiles list exists, so an empty
     * list passes.
     */
    public final boolean validateEmployerFileCabinetW(EmployerFileCabinetW employerFileCabinetW) {
        if (employerFileCabinetW.getClientName() == null || employerFileCabinetW.getClientName().isEmpty()) {
            Logger2.logger.error("employerFileCabinetW invalid: clientName '" + employerFileCabinetW.getClientName() + "' is null or empty.");
            return false;
        }
        // Value is read but not used.
        employerFileCabinetW.isClientActive();
        if (employerFileCabinetW.getEmployerFiles() != null) {
            return true;
        }
        Logger2.logger.error("employerFileCabinetW invalid: employerFilesW list is null.");
        return false;
    }

    /**
     * documentType is first checked for emptiness and then matched by value against
     * app.engagement.DocumentType. A blank value gets the null-or-empty message, while a non-empty
     * unknown value such as "xyz" gets the not-of-correct-type message.
     */
    public final boolean validateStandardFileW(StandardFileW standardFileW) {
        if (standardFileW.getId() == null || standardFileW.getId().isEmpty()) {
            Logger2.logger.error("standardFileW invalid: id '" + standardFileW.getId() + "' is null or empty.");
            return false;
        }
        if (standardFileW.getName() == null || standardFileW.getName().isEmpty()) {
            Logger2.logger.error("standardFileW invalid: name '" + standardFileW.getName() + "' is null or empty.");
            return false;
        }
        if (standardFileW.getDocumentType() == null || standardFileW.getDocumentType().isEmpty()) {
            Logger2.logger.error("standardFileW invalid: documentType '" + standardFileW.getDocumentType() + "' is null or empty.");
            return false;
        }
        // fileType is checked before the documentType lookup, so a record with both fields wrong
        // reports only the fileType error.
        if (app.model.DocumentType.Companion.fromValue(standardFileW.getFileType()) == null) {
            Logger2.logger.error("standardFileW: fileType '" + standardFileW.getFileType() + "' is not of correct type.");
            return false;
        }
        if (DocumentType.Companion.findByValue(standardFileW.getDocumentType()) != null) {
            return true;
        }
        Logger2.logger.error("standardFileW: documentType '" + standardFileW.getDocumentType() + "' is not of correct type.");
        return false;
    }

    /**
     * Checks run in this order: entryId, year, country, practiceType, the file list, then
     * uploadedBy. A year of 0 passes while -1 fails.
     */
    public final boolean validateStandardFileCabinetW(StandardFileCabinetW standardFileCabinetW) {
        if (standardFileCabinetW.getEntryId() == null || standardFileCabinetW.getEntryId().isEmpty()) {
            Logger2.logger.error("standardFileCabinetW invalid: entryId '" + standardFileCabinetW.getEntryId() + "' is null or empty.");
            return false;
        }
        if (standardFileCabinetW.getYear() < 0) {
            Logger2.logger.error("standardFileCabinetW invalid: year '" + standardFileCabinetW.getYear() + "' is less than 0.");
            return false;
        }
        // Value is read but not used.
        standardFileCabinetW.getYear();
        if (standardFileCabinetW.getCountry() == null || standardFileCabinetW.getCountry().isEmpty()) {
            Logger2.logger.error("standardFileCabinetW invalid: country '" + standardFileCabinetW.getCountry() + "' is null or empty.");
            return false;
        }
        // This emptiness check comes before the lookup so that a null or blank practice type gets
        // its own message. A non-empty but unrecognised value falls through to the findByValue
        // check.
        if (standardFileCabinetW.getPracticeType() == null || standardFileCabinetW.getPracticeType().isEmpty()) {
            Logger2.logger.error("standardFileCabinetW invalid: practiceType '" + standardFileCabinetW.getPracticeType() + "' is null or empty.");
            return false;
        }
        if (PracticeType.Companion.findByValue(standardFileCabinetW.getPracticeType()) == null) {
            Logger2.logger.error("standardFileCabinetW invalid: practiceType '" + standardFileCabinetW.getPracticeType() + "' is not of correct type.");
            return false;
        }
        // Only a null standardFiles list is rejected. An empty list is accepted, and the files
        // inside it are not validated here.
        if (standardFileCabinetW.getStandardFiles() == null) {
            Logger2.logger.error("standardFileCabinetW invalid: standardFilesW list is null.");
            return false;
        }
        // uploadedBy gets no separate null or emptiness check, so every value goes straight to
        // PartyType.findByValue, and a null result rejects the cabinet.
        if (PartyType.Companion.findByValue(standardFileCabinetW.getUploadedBy()) != null) {
            return true;
        }
        Logger2.logger.error("standardFileCabinetW: uploadedBy '" + standardFileCabinetW.getUploadedBy() + "' is not of correct type.");
        return false;
    }
}
