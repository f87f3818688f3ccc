/*
 * Converts server file records into client-side items: employer records become ClientFileItem and
 * standard records become PracticeFileItem. Each method rejects a null list, casts its elements
 * and drops any record that FileValidator refuses. It copies the rest field by field, turning
 * integer flags into booleans and raw codes into typed values through their companion lookups.
 */
package app.documents;

import kotlin.jvm.internal.Intrinsics;

import fcdata.FcEmployerFiles;
import fcdata.FcStandardFiles;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import filemodel.ClientFileItem;
import filemodel.PracticeFileItem;

import app.model.DocumentType;

import app.engagement.PartyType;

import validation2.FileValidator;

import java.util.ArrayList;
import java.util.List;

public final class FileMapper {

    /**
     * Returns a new list in input order. Records that fail validateEmployerFile are skipped
     * without error, so the result can be shorter than the input or empty.
     */
    public final List mapEmployerFiles(List employerFiles) {

        Intrinsics.checkNotNullParameter(employerFiles, "employerFiles");

        List<ClientFileItem> res = new  ArrayList<>();

        // The cast is unchecked, so an element of another type throws ClassCastException only when
        // the loop reaches it.
        for (FcEmployerFiles serverFile : (List<FcEmployerFiles>) employerFiles){

            if (FileValidator.INSTANCE.validateEmployerFile(serverFile)){
                // The flag fields are nullable Integers and only the exact value 1 gives true;
                // null, 0 or any other number maps to false. The file type is resolved through
                // DocumentType.Companion.fromValue.
                ClientFileItem clientFileItem = new ClientFileItem(
                        serverFile.getFileId(),
                        serverFile.getFileSize(),
                        DocumentType.Companion.fromValue(serverFile.getFileType()),
                        serverFile.getFileName(),
                        serverFile.getUploadedOn(),
                        serverFile.getAllowDownload() != null && serverFile.getAllowDownload() == 1,
                        serverFile.getFileIsNew() != null && serverFile.getFileIsNew() == 1,
                        serverFile.getViewable() != null && serverFile.getViewable() == 1,
                        serverFile.getClientId(),
                        serverFile.getSubfolder(),
                        serverFile.getAssignmentId(),
                        serverFile.getAssignmentName(),
                        serverFile.getAssignmentStartedOn()

                );

                res.add(clientFileItem);
            }
        }
        return res;
    }

    /**
     * Same filter-and-copy flow as mapEmployerFiles, for practice files, with validateStandardFile
     * as the filter and PracticeFileItem as the result type.
     */
    public final List mapStandardFiles(List standardFiles) {
        Intrinsics.checkNotNullParameter(standardFiles, "standardFiles");

        List<PracticeFileItem> res = new ArrayList<>();

        for (FcStandardFiles stdFile : (List<FcStandardFiles>) standardFiles){

            if(FileValidator.INSTANCE.validateStandardFile(stdFile)){

                 // Besides the shared file fields and flags, this adds the entry id, the practice
                 // type looked up by ordinal, subject, message, country code, year and the
                 // uploader party. It also adds an engagement DocumentType looked up by ordinal,
                 // which is a different type from the app.model DocumentType used for the file
                 // type.
                 PracticeFileItem pfItem = new PracticeFileItem(

                         stdFile.getFileId(),
                         stdFile.getFileSize(),
                         DocumentType.Companion.fromValue(stdFile.getFileType()),
                         stdFile.getFileName(),
                         stdFile.getUploadedOn(),
                         stdFile.getAllowDownload() != null && stdFile.getAllowDownload() == 1,
                         stdFile.getFileIsNew() != null && stdFile.getFileIsNew() == 1,
                         stdFile.getViewable() != null && stdFile.getViewable() == 1,
                         stdFile.getEntryId(),
                         PracticeType.Companion.fromOrdinal(stdFile.getPracticeType()),
                         stdFile.getSubject(),
                         stdFile.getMessage(),
                         stdFile.getCountryCode(),
                         stdFile.getYearId(),
                         PartyType.Companion.findByValue(stdFile.getUploadedBy()),
                         app.engagement.DocumentType.Companion.findByOrdinal(stdFile.getDocumentType())

                 );

                 res.add(pfItem);

            }
        }



        return res;
    }

}
