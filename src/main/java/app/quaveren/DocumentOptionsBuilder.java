/*
 * Converts employer file cabinets from the network layer into file rows and employer rows,
 * returned together as a Pair. Files are collected first, only from cabinets and files that pass
 * the validator, and each is tagged with a key built from its cabinet's client name. Employer rows
 * are then built only for cabinets whose key appears on at least one collected file, so this order
 * is required: a cabinet with no valid files gets no employer row.
 */
package app.quaveren;

import app.analytics3.DateParser;
import app.engagement.DocumentType;
import app.model.UtilDateModel;
import app.ui.StringIds;
import com.bridaren.networkinglayer.Documents.EmployerFileCabinetW;
import com.bridaren.networkinglayer.Documents.EmployerFileW;
import com.bridaren.shared.MyMobility;
import fcdata.FcEmployer;
import fcdata.FcEmployerFiles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import validation2.FileWValidator;

public final class DocumentOptionsBuilder {

    /**
     * Linear scan that is true as soon as any file's client id equals the key; an empty list gives
     * false.
     */
    private final boolean hasMatchingCode(List<FcEmployerFiles> list, String str) {
        Iterable iterable = list;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        do {
            if (!it.hasNext()) {
                return false;
            }
        } while (!Intrinsics.areEqual(((FcEmployerFiles) it.next()).getClientId(), str));
        return true;
    }

    // Lower-cases the name and replaces spaces with underscores.
    private final String normalizeKey(String str) {
        // Locale.US keeps the key independent of the device locale; for example "Acme Corp"
        // becomes "acme_corp".
        String lowerCase = str.toLowerCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return StringsKt.replace(lowerCase, " ", "_", false);
    }

    /**
     * Both date strings are parsed with the app's date-format resource; when parsing yields null,
     * the matching field is stored as null rather than failing the row.
     */
    private final FcEmployerFiles toDocumentOption(EmployerFileCabinetW cabinet, EmployerFileW file) {
        DateParser.Factory dateParser = DateParser.instance;
        String uploadedOn = file.getUploadedOn();
        // 8 is the default-argument mask
        UtilDateModel parsed = DateParser.Factory.parseDate$default(
                dateParser,
                uploadedOn,
                MyMobility.Companion.getAppContext(),
                MyMobility.Companion.getAppContext().getString(StringIds.dateFormat),
                null, 8, null
        );
        Integer myId1 = parsed != null ? Integer.valueOf(parsed.getId()) : null;
        String assignmentStarted = file.getAssignmentStartedTime();
        UtilDateModel parsed1 = DateParser.Factory.parseDate$default(
                dateParser,
                assignmentStarted,
                MyMobility.Companion.getAppContext(),
                MyMobility.Companion.getAppContext().getString(StringIds.dateFormat),
                null, 8, null
        );
        Integer myId2 = parsed1 != null ? Integer.valueOf(parsed1.getId()) : null;
        DocumentType.Lookup companion = DocumentType.Companion;
        companion.findByValue(file.getDocumentType());

        // The first argument is the normalized client key, which is what hasMatchingCode later
        // compares against; booleans are stored as 1 or 0.
        return new FcEmployerFiles(
                normalizeKey(cabinet.getClientName()),
                file.getId(),
                file.getFileSize(),
                file.getFileType(),
                file.getName(),
                myId1,
                file.getFileSubCategory(),
                file.getAssignmentId(),
                file.getAssignmentName(),
                myId2,
                file.isAllowDownload() ? 1 : 0,
                file.isNew() ? 1 : 0,
                0
        );
    }

    /**
     * The raw client name is kept as the display value and the normalized form as the key. Two
     * cabinets whose names normalize alike, such as "Acme Corp" and "acme corp", both produce rows
     * with the same key.
     */
    private final List<FcEmployer> buildCabinetOptions(
            List<EmployerFileCabinetW> list,
            List<FcEmployerFiles> list2
    ) {
        List arrayList = new ArrayList();
        for (EmployerFileCabinetW cabinet : list) {
            String clientKey = normalizeKey(cabinet.getClientName());
            if (hasMatchingCode(list2, clientKey)) {
                // Stored as 1 or 0, the only values YearOptionFilter accepts.
                boolean clientActive = cabinet.isClientActive();
                arrayList.add(new FcEmployer(
                        clientKey,
                        cabinet.getClientName(),
                        clientActive ? 1 : 0
                ));
            }
        }
        return arrayList;
    }

    /**
     * A cabinet that fails validation skips all of its files, even valid ones; output order
     * follows cabinets, then files within each.
     */
    private final List<FcEmployerFiles> collectDocuments(List<EmployerFileCabinetW> list) {
        List arrayList = new ArrayList();
        for (EmployerFileCabinetW cabinet : list) {
            if (!FileWValidator.INSTANCE.validateEmployerFileCabinetW(cabinet)) {
                continue;
            }
            for (EmployerFileW file : cabinet.getEmployerFiles()) {
                if (FileWValidator.INSTANCE.validateEmployerFileW(file)) {
                    arrayList.add(toDocumentOption(cabinet, file));
                }
            }
        }
        return arrayList;
    }

    public final Pair<List<FcEmployerFiles>, List<FcEmployer>> buildOptions(List<EmployerFileCabinetW> employerFileCabinets) {
        Intrinsics.checkNotNullParameter(employerFileCabinets, "employerFileCabinets");
        List collectDocuments = collectDocuments(employerFileCabinets);
        List buildCabinetOptions = buildCabinetOptions(employerFileCabinets, collectDocuments);
        return new Pair(collectDocuments, buildCabinetOptions);
    }

}
