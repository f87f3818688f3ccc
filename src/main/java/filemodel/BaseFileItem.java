/*
 * Abstract immutable record of a file entry. It holds the entry's id, type, name, list position,
 * optional sort order, and shared, locked and hidden flags. All are set once in the constructor
 * and read through final getters; ClientFileItem and PracticeFileItem extend it with their own
 * fields.
 */
package filemodel;

import app.model.DocumentType;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFileItem {
    private final DocumentType fileType;
    private final String fileName;
    private final int position;
    private final String fileId;
    /**
     * Boxed, so it may be null, unlike position.
     */
    private final Integer sortOrder;
    private final boolean shared;
    private final boolean locked;
    private final boolean hidden;

    public BaseFileItem(String fileId, int position, DocumentType fileType,
                        String fileName, Integer sortOrder, boolean shared,
                        boolean locked, boolean hidden) {
        // Only fileId and fileName are checked; a null here is rejected with an exception before
        // any field is set. fileType and sortOrder may be null.
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.fileId = fileId;
        this.position = position;
        this.fileType = fileType;
        this.fileName = fileName;
        this.sortOrder = sortOrder;
        this.shared = shared;
        this.locked = locked;
        this.hidden = hidden;
    }

    public final boolean isShared() {
        return this.shared;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final int getPosition() {
        return this.position;
    }

    public final DocumentType getFileType() {
        return this.fileType;
    }

    public final Integer getSortOrder() {
        return this.sortOrder;
    }

    public final boolean isHidden() {
        return this.hidden;
    }
}
