/*
 * Describes one file inside a StandardFileCabinetW as Gson reads it: id, name, type, size,
 * document type, download permission, upload time and a new-item flag. It is immutable, with a
 * getter for each of its eight fields. Its equals and hashCode cover the same eight fields in the
 * same order, which StandardFileCabinetW relies on when it compares its file lists.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class StandardFileW {
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;
    @SerializedName("fileType")
    private final String fileType;
    /**
     * Sizes are an int, so they are bounded by 2147483647, and the constructor does not reject
     * zero or negative values.
     */
    @SerializedName("fileSize")
    private final int fileSize;
    @SerializedName("documentType")
    private final String documentType;
    @SerializedName("allowDownload")
    private final boolean allowDownload;
    @SerializedName("uploadedOn")
    private final String uploadedOn;
    @SerializedName("isNew")
    private final boolean isNew;

    /**
     * Only the five String parameters are null-checked, in declaration order; the int and the two
     * booleans cannot be null.
     */
    public StandardFileW(
            String id,
            String name,
            String fileType,
            int fileSize,
            String documentType,
            boolean allowDownload,
            String uploadedOn,
            boolean isNew
    ) {

        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(documentType, "documentType");
        Intrinsics.checkNotNullParameter(uploadedOn, "uploadedOn");

        this.id = id;
        this.name = name;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.documentType = documentType;
        this.allowDownload = allowDownload;
        this.uploadedOn = uploadedOn;
        this.isNew = isNew;
    }

    public final boolean isAllowDownload() {
        return this.allowDownload;
    }

    public final String getDocumentType() {
        return this.documentType;
    }

    public final int getFileSize() {
        return this.fileSize;
    }

    public final String getFileType() {
        return this.fileType;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Checks identity, then type, then each field in declaration order, returning false at the
     * first mismatch; Intrinsics.areEqual compares the Strings and handles null.
     */
    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof StandardFileW)) {
            return false;
        } else {
             StandardFileW other = (StandardFileW)o;
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileType, other.fileType)) {
                return false;
            } else if (this.fileSize != other.fileSize) {
                return false;
            } else if (!Intrinsics.areEqual(this.documentType, other.documentType)) {
                return false;
            } else if (this.allowDownload != other.allowDownload) {
                return false;
            } else if (!Intrinsics.areEqual(this.uploadedOn, other.uploadedOn)) {
                return false;
            } else {
                return this.isNew == other.isNew;
            }
        }
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returned as the raw string received; this class does no date parsing.
     */
    public final String getUploadedOn() {
        return this.uploadedOn;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    public int hashCode() {
        // Uses the same multiply-by-31 fold, in equals' field order. Booleans add 1231 for true
        // and 1237 for false, and two more steps follow allowDownload. So two files that differ
        // only in allowDownload differ in hash by 6 * 31 * 31 = 5766.
        return ((((((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.fileType.hashCode()) * 31 + Integer.hashCode(this.fileSize)) * 31 + this.documentType.hashCode()) * 31 + Boolean.hashCode(this.allowDownload)) * 31 + this.uploadedOn.hashCode()) * 31 + Boolean.hashCode(this.isNew);
    }

    /**
     * Prints all eight fields as name=value pairs in declaration order.
     */
    public String toString() {
        String id = this.id;
        String name = this.name;
        String fileType = this.fileType;
        int fileSize = this.fileSize;
        String documentType = this.documentType;
        boolean allowDownload = this.allowDownload;
        String uploadedOn = this.uploadedOn;
        boolean isNew = this.isNew;
        return "StandardFileW(id=" + id + ", name=" + name + ", fileType=" + fileType + ", fileSize=" + fileSize + ", documentType=" + documentType + ", allowDownload=" + allowDownload + ", uploadedOn=" + uploadedOn + ", isNew=" + isNew + ")";
    }
}
