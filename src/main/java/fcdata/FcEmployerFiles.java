/*
 * Holds one employer file's metadata: required client id, file id and file name, an int size, and
 * nullable type, upload value, subfolder, assignment details and several Integer values. Every
 * field is set once in the constructor and then read through getters. equals, hashCode and
 * toString all cover the same thirteen fields. Two instances built from equal arguments are
 * therefore equal and hash alike.
 */
package fcdata;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a file in an employer's folder, which may be related
 * to an assignment.
 */


public final class FcEmployerFiles {
    /**
     * Required identifier: clientId and fileId are never null after construction, because the
     * constructor checks them.
     */
    @NotNull
    private String clientId;
    @NotNull
    public final String getClientId() {
        return this.clientId;
    }

    @NotNull
    private String fileId;
    @NotNull
    public final String getFileId() {
        return this.fileId;
    }

    /**
     * Primitive int: unlike the Integer fields below it, it cannot be null, and any value,
     * including a negative one, is accepted.
     */
    private int fileSize;
    public final int getFileSize() {
        return this.fileSize;
    }

    @Nullable
    private String fileType;
    @Nullable
    public final String getFileType() {
        return this.fileType;
    }

    @NotNull
    private String fileName;
    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    /**
     * Nullable Integer: equals tells null apart from 0, though both add 0 in hashCode.
     */
    @Nullable
    private Integer uploadedOn;
    @Nullable
    public final Integer getUploadedOn() {
        return this.uploadedOn;
    }

    @Nullable
    private String subfolder;
    @Nullable
    public final String getSubfolder() {
        return this.subfolder;
    }

    /**
     * The assignment id, name and start value are independent nullables; nothing here requires
     * them to be set together.
     */
    @Nullable
    private String assignmentId;
    @Nullable
    public final String getAssignmentId() {
        return this.assignmentId;
    }

    @Nullable
    private String assignmentName;
    @Nullable
    public final String getAssignmentName() {
        return this.assignmentName;
    }

    @Nullable
    private Integer assignmentStartedOn;
    @Nullable
    public final Integer getAssignmentStartedOn() {
        return this.assignmentStartedOn;
    }

    @Nullable
    private Integer allowDownload;
    @Nullable
    public final Integer getAllowDownload() {
        return this.allowDownload;
    }

    @Nullable
    private Integer fileIsNew;
    @Nullable
    public final Integer getFileIsNew() {
        return this.fileIsNew;
    }

    @Nullable
    private Integer viewable;
    @Nullable
    public final Integer getViewable() {
        return this.viewable;
    }

    /**
     * Only clientId, fileId and fileName are null-checked; every other reference argument may be
     * null and is stored unchanged.
     */
    public FcEmployerFiles(@NotNull String clientId, @NotNull String fileId, final int fileSize, @Nullable String fileType, @NotNull String fileName, @Nullable Integer uploadedOn, @Nullable String subfolder, @Nullable String assignmentId, @Nullable String assignmentName, @Nullable Integer assignmentStartedOn, @Nullable Integer allowDownload, @Nullable Integer fileIsNew, @Nullable Integer viewable) {
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.clientId = clientId;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.fileName = fileName;
        this.uploadedOn = uploadedOn;
        this.subfolder = subfolder;
        this.assignmentId = assignmentId;
        this.assignmentName = assignmentName;
        this.assignmentStartedOn = assignmentStartedOn;
        this.allowDownload = allowDownload;
        this.fileIsNew = fileIsNew;
        this.viewable = viewable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FcEmployerFiles)) {
            return false;
        }

        FcEmployerFiles that = (FcEmployerFiles) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so Integer
        // fields compare by value rather than by reference, as == would.
        if (!Intrinsics.areEqual(clientId, that.clientId)) {
            return false;
        } else if (!Intrinsics.areEqual(fileId, that.fileId)) {
            return false;
        } else if (fileSize != that.fileSize) {
            return false;
        } else if (!Intrinsics.areEqual(fileType, that.fileType)) {
            return false;
        } else if (!Intrinsics.areEqual(fileName, that.fileName)) {
            return false;
        } else if (!Intrinsics.areEqual(uploadedOn, that.uploadedOn)) {
            return false;
        } else if (!Intrinsics.areEqual(subfolder, that.subfolder)) {
            return false;
        } else if (!Intrinsics.areEqual(assignmentId, that.assignmentId)) {
            return false;
        } else if (!Intrinsics.areEqual(assignmentName, that.assignmentName)) {
            return false;
        } else if (!Intrinsics.areEqual(assignmentStartedOn, that.assignmentStartedOn)) {
            return false;
        } else if (!Intrinsics.areEqual(allowDownload, that.allowDownload)) {
            return false;
        } else if (!Intrinsics.areEqual(fileIsNew, that.fileIsNew)) {
            return false;
        } else {
            // The last comparison returns its result directly, so viewable decides equality once
            // all earlier fields match.
            return Intrinsics.areEqual(viewable, that.viewable);
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0; for
        // example, fields hashing to 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        int result = this.clientId.hashCode();
        result = result * 31 + this.fileId.hashCode();
        // Integer.hashCode(int) returns the value itself, so a size of 500 adds exactly 500.
        result = result * 31 + Integer.hashCode(this.fileSize);
        result = result * 31 + (this.fileType == null ? 0 : this.fileType.hashCode());
        result = result * 31 + this.fileName.hashCode();
        result = result * 31 + (this.uploadedOn == null ? 0 : this.uploadedOn.hashCode());
        result = result * 31 + (this.subfolder == null ? 0 : this.subfolder.hashCode());
        result = result * 31 + (this.assignmentId == null ? 0 : this.assignmentId.hashCode());
        result = result * 31 + (this.assignmentName == null ? 0 : this.assignmentName.hashCode());
        result = result * 31 + (this.assignmentStartedOn == null ? 0 : this.assignmentStartedOn.hashCode());
        result = result * 31 + (this.allowDownload == null ? 0 : this.allowDownload.hashCode());
        result = result * 31 + (this.fileIsNew == null ? 0 : this.fileIsNew.hashCode());
        // Every field compared in equals appears here; a new field must be added to both, so that
        // equal objects still hash alike.
        return result * 31 + (this.viewable == null ? 0 : this.viewable.hashCode());
    }

    @NotNull
    public String toString() {
        // Copies each field into a local before concatenating; null fields print as the text null.
        String clientId = this.clientId;
        String fileId = this.fileId;
        int fileSize = this.fileSize;
        String fileType = this.fileType;
        String fileName = this.fileName;
        Integer uploadedOn = this.uploadedOn;
        String subfolder = this.subfolder;
        String assignmentId = this.assignmentId;
        String assignmentName = this.assignmentName;
        Integer assignmentStartedOn = this.assignmentStartedOn;
        Integer allowDownload = this.allowDownload;
        Integer fileIsNew = this.fileIsNew;
        Integer viewable = this.viewable;
        // Lists the fields in constructor order as name=value pairs separated by commas.
        return "FcEmployerFiles(clientId=" + clientId + ", fileId=" + fileId + ", fileSize=" + fileSize + ", fileType=" + fileType + ", fileName=" + fileName + ", uploadedOn=" + uploadedOn + ", subfolder=" + subfolder + ", assignmentId=" + assignmentId + ", assignmentName=" + assignmentName + ", assignmentStartedOn=" + assignmentStartedOn + ", allowDownload=" + allowDownload + ", fileIsNew=" + fileIsNew + ", viewable=" + viewable + ")";
    }

}
