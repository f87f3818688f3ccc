/*
 * Turns a list of practice or client file items into display states for the document list. filter
 * sorts the list using the sorter picked by the type of its first item, converts each item, and
 * drops any item it cannot convert. A StringHolder shared across one filter call holds the last
 * group heading, so only the first item in each run of equal headings gets one. This works only
 * because sorting runs first and puts equal headings next to each other.
 */
package app.documents2;

import android.graphics.drawable.Drawable;

import app.cache.CachePaths;
import app.documents3.LegFilter;
import app.ui.DrawableRes;
import app.ui.StringHolder;

import app.model.DocumentType;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import formatting.AddressFormatter;

import com.bridaren.shared.MyMobility;

import filemodel.BaseFileItem;
import filemodel.ClientFileItem;
import filemodel.FileViewState;
import filemodel.PracticeFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DocumentItemMapper implements LegFilter {
    /**
     * Single stateless instance; all per-call state lives in the StringHolder that filter creates.
     */
    public static final DocumentItemMapper INSTANCE = new DocumentItemMapper();

    private DocumentItemMapper() {
    }

    /**
     * Chooses the builder by runtime class; any other BaseFileItem subclass yields null, which
     * filter skips.
     */
    private final FileViewState createDocumentItem(BaseFileItem baseFileItem, StringHolder stringHolder, Function3 downloadFileFx, Function2 getLoadedFileFx) {
        if (baseFileItem instanceof PracticeFileItem) {
            return createStandardItem((PracticeFileItem) baseFileItem, stringHolder, downloadFileFx, getLoadedFileFx);
        }
        if (baseFileItem instanceof ClientFileItem) {
            return createEmployerItem((ClientFileItem) baseFileItem, stringHolder, downloadFileFx, getLoadedFileFx);
        }
        return null;
    }

    /**
     * JPEG, JPG and PNG map to the image icon; every other type, and a null type, map to the
     * document icon. The drawable is fetched from the app context on every call.
     */
    private final Drawable getIconForType(DocumentType documentType) {
        int drawableRes;
        if (documentType != null) {
            switch (documentType) {
                case JPEG:
                case JPG:
                case PNG:
                    drawableRes = DrawableRes.imageIcon;
                    break;
                default:
                    drawableRes = DrawableRes.documentIcon;
                    break;
            }
        } else {
            drawableRes = DrawableRes.documentIcon;
        }
        return MyMobility.Companion.getAppContext().getDrawable(drawableRes);
    }

    /**
     * Client items are grouped by remote id, and a null id becomes an empty string before the
     * heading comparison. The view id is the file id plus a dot and the type value, or the bare
     * file id when the type is null; e.g. id 42 with type value pdf gives 42.pdf. The fourth
     * constructor argument is null here.
     */
    private final FileViewState createEmployerItem(ClientFileItem clientFileItem, StringHolder stringHolder, Function3 downloadFileFx, Function2 getLoadedFileFx) {
        Drawable iconForType = getIconForType(clientFileItem.getFileType());
        String remoteId = clientFileItem.getRemoteId();
        if (remoteId == null) {
            remoteId = "";
        }
        String dedupeName = dedupeName(stringHolder, remoteId);
        DocumentType fileType = clientFileItem.getFileType();
        String value = fileType != null ? "." + fileType.getValue() : null;
        if (value == null) {
            value = "";
        }
        // The downloaded flag is whether a file named after the file id and type value exists
        // under the file cabinet path at the moment of mapping.
        FileViewState fileViewState = new FileViewState(clientFileItem.getFileId() + value, iconForType, clientFileItem.getFileName(), null, clientFileItem.getPosition(), clientFileItem.getSortOrder(), new File(CachePaths.INSTANCE.getFileCabinetPath() + "/" + clientFileItem.getFileId() + "." + (clientFileItem.getFileType() != null ? clientFileItem.getFileType().getValue() : null)).exists(), dedupeName, clientFileItem.isLocked(), downloadFileFx, getLoadedFileFx);
        return fileViewState;
    }

    private final FileViewState createStandardItem(PracticeFileItem practiceFileItem, StringHolder stringHolder, Function3 downloadFileFx, Function2 getLoadedFileFx) {
        Drawable iconForType = getIconForType(practiceFileItem.getFileType());
        // Sequence 0 gives the heading key "Relates to Other Year", and any other sequence n gives
        // "n Documents", e.g. 3 gives "3 Documents"; dedupeName blanks the key when the previous
        // item had the same one.
        String dedupeName = dedupeName(stringHolder, practiceFileItem.getSequence() == 0 ? "Relates to Other Year" : practiceFileItem.getSequence() + " Documents");
        DocumentType fileType = practiceFileItem.getFileType();
        String str;
        if (fileType == null || (str = "." + fileType.getValue()) == null) {
            str = "";
        }
        // Unlike client items, the fourth argument is the item's country code passed through
        // AddressFormatter.
        FileViewState fileViewState = new FileViewState(practiceFileItem.getFileId() + str, iconForType, practiceFileItem.getFileName(), AddressFormatter.INSTANCE.format(practiceFileItem.getCountryCode()), practiceFileItem.getPosition(), practiceFileItem.getSortOrder(), new File(CachePaths.INSTANCE.getFileCabinetPath() + "/" + practiceFileItem.getFileId() + "." + (practiceFileItem.getFileType() != null ? practiceFileItem.getFileType().getValue() : null)).exists(), dedupeName, practiceFileItem.isLocked(), downloadFileFx, getLoadedFileFx);
        return fileViewState;
    }

    /**
     * Accepts the list only if every element is a ClientFileItem; one mismatch logs a warning and
     * returns an empty list. Sorts by remote id ascending, then by sortOrder descending.
     */
    private final List<BaseFileItem> sortEmployerDocuments(List<? extends BaseFileItem> documents) {
        List<BaseFileItem> arrayList = new ArrayList();
        for (BaseFileItem next : documents) {
            if (next instanceof ClientFileItem) {
                arrayList.add(next);
            } else {
                Logger2.INSTANCE.warn("Tried to order Employer documents but not all were standard Employer type...");
                return CollectionsKt.emptyList();
            }
        }
        return CollectionsKt.sortedWith(arrayList, new EmployerOrderComparator(new EmployerNameComparator()));
    }

    /**
     * Applies the same all-or-nothing check for PracticeFileItem, then sorts by sequence
     * descending and sortOrder descending, so items with sequence 0 land last.
     */
    private final List<BaseFileItem> sortStandardDocuments(List<? extends BaseFileItem> documents) {
        List<BaseFileItem> arrayList = new ArrayList();
        for (BaseFileItem next : documents) {
            if (next instanceof PracticeFileItem) {
                arrayList.add(next);
            } else {
                Logger2.INSTANCE.warn("Tried to order Standard documents but not all were standard document type...");
                return CollectionsKt.emptyList();
            }
        }
        return CollectionsKt.sortedWith(arrayList, new StandardOrderComparator(new StandardNameComparator()));
    }

    /**
     * The first element decides which sorter runs; an empty list, or a first element of another
     * type, returns null.
     */
    private final List<BaseFileItem> sortDocuments(List<? extends BaseFileItem> list) {
        BaseFileItem baseFileItem = (BaseFileItem) CollectionsKt.firstOrNull(list);
        if (baseFileItem instanceof PracticeFileItem) {
            return sortStandardDocuments(list);
        }
        if (baseFileItem instanceof ClientFileItem) {
            return sortEmployerDocuments(list);
        }
        return null;
    }

    @Override // app.documents3.LegFilter
    public List<FileViewState> filter(List documents, Function3 downloadFileFx, Function2 getLoadedFileFx) {
        List<FileViewState> arrayList = new ArrayList();
        List<BaseFileItem> sortDocuments = sortDocuments(documents);
        if (sortDocuments != null) {
            // A fresh holder per call keeps the last heading of one call from affecting the next;
            // the first item's key is compared against this initial text.
            StringHolder stringHolder = new StringHolder("Keep this as non null string");
            for (BaseFileItem documentItem : sortDocuments) {
                FileViewState createDocumentItem = createDocumentItem(documentItem, stringHolder, downloadFileFx, getLoadedFileFx);
                if (createDocumentItem != null) {
                    arrayList.add(createDocumentItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns str and stores it when it differs from the previous key, otherwise returns null;
     * e.g. keys "2 Documents", "2 Documents", "1 Documents" give "2 Documents", null, "1
     * Documents".
     */
    private final String dedupeName(StringHolder stringHolder, String str) {
        if (Intrinsics.areEqual(stringHolder.getValue(), str)) {
            return null;
        }
        stringHolder.setValue(str);
        return str;
    }
}
