/*
 * Flattens standard file cabinets into FcStandardFiles rows, one per valid file in each valid
 * cabinet. Cabinet-level fields such as entry id, practice type, subject, message, country, year
 * and uploader are copied onto every row built from that cabinet. buildStandardFiles only checks
 * its argument and delegates to collectStandardFiles.
 */
package app.quaveren;

import app.analytics3.DateParser;
import app.engagement.DocumentType;
import app.model.UtilDateModel;
import app.ui.StringIds;

import com.bridaren.networkinglayer.Documents.StandardFileCabinetW;
import com.bridaren.networkinglayer.Documents.StandardFileW;
import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import fcdata.FcStandardFiles;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import validation2.FileWValidator;

public final class StandardFileOptionsMapper {

    /**
     * The upload date becomes the parsed date model's id, or null when parsing yields null. The
     * document type becomes its ordinal, or null when findByValue finds no match. The cabinet's
     * practice type is converted from its value to an ordinal, the same encoding the other option
     * mappers store.
     */
    private final FcStandardFiles toStandardFileOption(StandardFileCabinetW standardFileCabinet, StandardFileW file) {
        DateParser.Factory dateParser = DateParser.instance;
        String myDate = file.getUploadedOn();
        // default-argument mask
        int idx = 8;
        UtilDateModel parsed = DateParser.Factory.parseDate$default(
                dateParser,
                myDate,
                MyMobility.Companion.getAppContext(),
                MyMobility.Companion.getAppContext().getString(StringIds.dateFormat),
                null,
                idx,
                null
        );
        Integer myId1 = parsed != null ? Integer.valueOf(parsed.getId()) : null;
        DocumentType.Lookup companion = DocumentType.Companion;
        DocumentType docType = companion.findByValue(file.getDocumentType());
        // Booleans are stored as 1 or 0.
        int allowedDownload = file.isAllowDownload() ? 1 : 0;
        return new FcStandardFiles(
                file.getId(),
                standardFileCabinet.getEntryId(),
                PracticeType.Companion.fromValue(standardFileCabinet.getPracticeType()).ordinal(),
                standardFileCabinet.getSubject(),
                standardFileCabinet.getMessage(),
                standardFileCabinet.getCountry(),
                standardFileCabinet.getYear(),
                file.getFileSize(),
                file.getFileType(),
                file.getName(),
                standardFileCabinet.getUploadedBy(),
                myId1,
                docType != null ? Integer.valueOf(docType.ordinal()) : null,
                allowedDownload,
                file.isNew() ? 1 : 0,
                0
        );
    }

    /**
     * Same result as calling collectStandardFiles directly.
     */
    public final List<FcStandardFiles> buildStandardFiles(List<StandardFileCabinetW> standardFileCabinets) {
        Intrinsics.checkNotNullParameter(standardFileCabinets, "standardFileCabinets");
        return collectStandardFiles(standardFileCabinets);
    }

    public final List<FcStandardFiles> collectStandardFiles(List<StandardFileCabinetW> standardFileCabinets) {
        Intrinsics.checkNotNullParameter(standardFileCabinets, "standardFileCabinets");
        List arrayList = new ArrayList();
        // Invalid cabinets contribute no rows even when their files are valid; rows follow cabinet
        // order, then file order.
        for (StandardFileCabinetW standardFileCabinet : standardFileCabinets) {
            if (FileWValidator.INSTANCE.validateStandardFileCabinetW(standardFileCabinet)) {
                for (StandardFileW file : standardFileCabinet.getStandardFiles()) {
                    if (FileWValidator.INSTANCE.validateStandardFileW(file)) {
                        arrayList.add(toStandardFileOption(standardFileCabinet, file));
                    }
                }
            }
        }
        return arrayList;
    }

}
