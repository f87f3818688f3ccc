/*
 * Holds metadata for one file attached to an entry. It carries a required file id, entry id,
 * country code and file name, plus an int practice type, year and size. It also carries a nullable
 * subject, message, type, uploader and upload value, and four more nullable Integer values.
 * Instances are filled only by the constructor and read through getters, with no setters. equals,
 * hashCode and toString each cover all sixteen fields, so two instances built from the same
 * arguments are equal, hash alike and print the same.
 */
package fcdata;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents files attached to entries
 *
 * @param fileId            file identifier
 * @param entryId           parent entry id
 * @param practiceType      identifier for practice type
 * @param subject           subject of entry to which file belongs
 * @param message           message attached to entry
 * @param countryCode       country code for associated entry
 * @param yearId            year ID for associated entry
 * @param fileSize          size of file
 * @param fileType          type of file
 * @param fileName          name of file
 * @param uploadedBy        who uploaded the file
 * @param uploadedOn        when the file was uploaded
 * @param allowDownload     whether downloading is allowed
 * @param fileIsNew         whether the file is new
 */


public final class FcStandardFiles {
    /**
     * fileId and entryId are required strings; the constructor throws if either is null.
     */
    @NotNull
    private String fileId;
    @NotNull
    public final String getFileId() {
        return this.fileId;
    }

    @NotNull
    private String entryId;
    @NotNull
    public final String getEntryId() {
        return this.entryId;
    }

    /**
     * practiceType, yearId and fileSize are primitives: they are never null and are accepted
     * without range checks.
     */
    private int practiceType;
    public final int getPracticeType() {
        return this.practiceType;
    }

    @Nullable
    private String subject;
    @Nullable
    public final String getSubject() {
        return this.subject;
    }

    @Nullable
    private String message;
    @Nullable
    public final String getMessage() {
        return this.message;
    }

    /**
     * countryCode is required here, whereas the nullable fields below may be left null by the
     * caller.
     */
    @NotNull
    private String countryCode;
    @NotNull
    public final String getCountryCode() {
        return this.countryCode;
    }

    private int yearId;
    public final int getYearId() {
        return this.yearId;
    }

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

    /**
     * fileName is required, while fileType beside it may be null.
     */
    @NotNull
    private String fileName;
    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    @Nullable
    private String uploadedBy;
    @Nullable
    public final String getUploadedBy() {
        return this.uploadedBy;
    }

    @Nullable
    private Integer uploadedOn;
    @Nullable
    public final Integer getUploadedOn() {
        return this.uploadedOn;
    }

    /**
     * Not described in the class comment; it is stored, compared, hashed and printed like the
     * other nullable Integers.
     */
    @Nullable
    private Integer documentType;
    @Nullable
    public final Integer getDocumentType() {
        return this.documentType;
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

    /**
     * The last field checked in equals and hashCode and the last field printed by toString.
     */
    @Nullable
    private Integer viewable;

    @Nullable
    public final Integer getViewable() {
        return this.viewable;
    }

    /**
     * Takes sixteen positional arguments, several of the same type, so swapped ints or Integers
     * still compile; only fileId, entryId, countryCode and fileName are null-checked.
     */
    public FcStandardFiles(@NotNull String fileId, @NotNull String entryId, final int practiceType, @Nullable String subject, @Nullable String message, @NotNull String countryCode, final int yearId, final int fileSize, @Nullable String fileType, @NotNull String fileName, @Nullable String uploadedBy, @Nullable Integer uploadedOn, @Nullable Integer documentType, @Nullable Integer allowDownload, @Nullable Integer fileIsNew, @Nullable Integer viewable) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(entryId, "entryId");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Arguments are stored exactly as passed, with no trimming, defaulting or validation
        // beyond the four null checks.
        this.fileId = fileId;
        this.entryId = entryId;
        this.practiceType = practiceType;
        this.subject = subject;
        this.message = message;
        this.countryCode = countryCode;
        this.yearId = yearId;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.fileName = fileName;
        this.uploadedBy = uploadedBy;
        this.uploadedOn = uploadedOn;
        this.documentType = documentType;
        this.allowDownload = allowDownload;
        this.fileIsNew = fileIsNew;
        this.viewable = viewable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FcStandardFiles)) {
            return false;
        }

        FcStandardFiles that = (FcStandardFiles) other;
        // Walks the fields in constructor order and returns false at the first mismatch;
        // references go through Intrinsics.areEqual, which accepts two nulls as equal.
        if (!Intrinsics.areEqual(fileId, that.fileId)) {
            return false;
        } else if (!Intrinsics.areEqual(entryId, that.entryId)) {
            return false;
        } else if (practiceType != that.practiceType) {
            return false;
        } else if (!Intrinsics.areEqual(subject, that.subject)) {
            return false;
        } else if (!Intrinsics.areEqual(message, that.message)) {
            return false;
        } else if (!Intrinsics.areEqual(countryCode, that.countryCode)) {
            return false;
        } else if (yearId != that.yearId) {
            return false;
        } else if (fileSize != that.fileSize) {
            return false;
        } else if (!Intrinsics.areEqual(fileType, that.fileType)) {
            return false;
        } else if (!Intrinsics.areEqual(fileName, that.fileName)) {
            return false;
        } else if (!Intrinsics.areEqual(uploadedBy, that.uploadedBy)) {
            return false;
        } else if (!Intrinsics.areEqual(uploadedOn, that.uploadedOn)) {
            return false;
        } else if (!Intrinsics.areEqual(documentType, that.documentType)) {
            return false;
        } else if (!Intrinsics.areEqual(allowDownload, that.allowDownload)) {
            return false;
        } else if (!Intrinsics.areEqual(fileIsNew, that.fileIsNew)) {
            return false;
        } else {
            // The final comparison, on viewable, returns its result directly once all fifteen
            // earlier fields match.
            return Intrinsics.areEqual(viewable, that.viewable);
        }
    }

    @Override
    public int hashCode() {
        // Starts from fileId's hash; for each later field it multiplies by 31 and adds that
        // field's hash, or 0 for null.
        int result = this.fileId.hashCode();
        result = result * 31 + this.entryId.hashCode();
        result = result * 31 + Integer.hashCode(this.practiceType);
        // A null field adds 0, the same as a field whose hash is 0, so hashes can collide while
        // equals still tells null apart.
        result = result * 31 + (this.subject == null ? 0 : this.subject.hashCode());
        result = result * 31 + (this.message == null ? 0 : this.message.hashCode());
        result = result * 31 + this.countryCode.hashCode();
        // Integer.hashCode(int) is the value itself: with result r before this line and yearId 7,
        // the result becomes 31*r + 7.
        result = result * 31 + Integer.hashCode(this.yearId);
        result = result * 31 + Integer.hashCode(this.fileSize);
        result = result * 31 + (this.fileType == null ? 0 : this.fileType.hashCode());
        result = result * 31 + this.fileName.hashCode();
        result = result * 31 + (this.uploadedBy == null ? 0 : this.uploadedBy.hashCode());
        result = result * 31 + (this.uploadedOn == null ? 0 : this.uploadedOn.hashCode());
        result = result * 31 + (this.documentType == null ? 0 : this.documentType.hashCode());
        result = result * 31 + (this.allowDownload == null ? 0 : this.allowDownload.hashCode());
        result = result * 31 + (this.fileIsNew == null ? 0 : this.fileIsNew.hashCode());
        // The arithmetic may overflow and wrap across sixteen fields; only consistency with equals
        // matters.
        return result * 31 + (this.viewable == null ? 0 : this.viewable.hashCode());
    }

    @NotNull
    public String toString() {
        // Reads every field into a local, then builds one string; null references print as null.
        String fileId = this.fileId;
        String entryId = this.entryId;
        int practiceType = this.practiceType;
        String subject = this.subject;
        String message = this.message;
        String countryCode = this.countryCode;
        int yearId = this.yearId;
        int fileSize = this.fileSize;
        String fileType = this.fileType;
        String fileName = this.fileName;
        String uploadedBy = this.uploadedBy;
        Integer uploadedOn = this.uploadedOn;
        Integer documentType = this.documentType;
        Integer allowDownload = this.allowDownload;
        Integer fileIsNew = this.fileIsNew;
        Integer viewable = this.viewable;
        // Output lists all sixteen fields as name=value pairs inside FcStandardFiles(...), in
        // constructor order.
        return "FcStandardFiles(fileId=" + fileId + ", entryId=" + entryId + ", practiceType=" + practiceType + ", subject=" + subject + ", message=" + message + ", countryCode=" + countryCode + ", yearId=" + yearId + ", fileSize=" + fileSize + ", fileType=" + fileType + ", fileName=" + fileName + ", uploadedBy=" + uploadedBy + ", uploadedOn=" + uploadedOn + ", documentType=" + documentType + ", allowDownload=" + allowDownload + ", fileIsNew=" + fileIsNew + ", viewable=" + viewable + ")";
    }

}
