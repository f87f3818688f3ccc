/*
 * Describes one file in an employer cabinet as Gson reads it: its identity and name, type and
 * size, download permission, upload time, subcategory, the linked assignment and a new-item flag.
 * Instances are immutable, and each of the twelve fields is set once in the constructor and read
 * through its getter. equals and hashCode both walk all twelve fields in declaration order. This
 * keeps equal objects on equal hashes and lets EmployerFileCabinetW compare its file lists element
 * by element.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class EmployerFileW {
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;
    @SerializedName("fileType")
    private final String fileType;
    /**
     * The size is an int, so it is limited to the range up to 2147483647, and the constructor does
     * not reject zero or negative values.
     */
    @SerializedName("fileSize")
    private final int fileSize;
    @SerializedName("documentType")
    private final String documentType;
    @SerializedName("allowDownload")
    private final boolean allowDownload;
    /**
     * uploadedOn and assignmentStartedTime are kept as raw strings; this class does no parsing or
     * format checking on them.
     */
    @SerializedName("uploadedOn")
    private final String uploadedOn;
    @SerializedName("fileSubCategory")
    private final String fileSubCategory;
    /**
     * The constructor requires all three assignment fields to be non-null, so a file still needs a
     * string value for each of them.
     */
    @SerializedName("assignmentId")
    private final String assignmentId;
    @SerializedName("assignmentName")
    private final String assignmentName;
    @SerializedName("assignmentStartedTime")
    private final String assignmentStartedTime;
    @SerializedName("isNew")
    private final boolean isNew;

    /**
     * The nine String parameters are checked for null in the order they appear, so a null name
     * fails before any field is set; the int and boolean parameters need no check.
     */
    public EmployerFileW(
             String id, String name, String
                    fileType, int fileSize, String documentType, boolean allowDownload,
             String uploadedOn, String fileSubCategory, String assignmentId, String
                    assignmentName, String assignmentStartedTime, boolean isNew) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(documentType, "documentType");
        Intrinsics.checkNotNullParameter(uploadedOn, "uploadedOn");
        Intrinsics.checkNotNullParameter(fileSubCategory, "fileSubCategory");
        Intrinsics.checkNotNullParameter(assignmentId, "assignmentId");
        Intrinsics.checkNotNullParameter(assignmentName, "assignmentName");
        Intrinsics.checkNotNullParameter(assignmentStartedTime, "assignmentStartedTime");

        this.id = id;
        this.name = name;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.documentType = documentType;
        this.allowDownload = allowDownload;
        this.uploadedOn = uploadedOn;
        this.fileSubCategory = fileSubCategory;
        this.assignmentId = assignmentId;
        this.assignmentName = assignmentName;
        this.assignmentStartedTime = assignmentStartedTime;
        this.isNew = isNew;
    }

    /**
     * Returns the allowDownload flag exactly as received; the class itself enforces nothing with
     * it.
     */
    public final boolean isAllowDownload() {
        return this.allowDownload;
    }

    public final String getAssignmentId() {
        return this.assignmentId;
    }

    public final String getAssignmentName() {
        return this.assignmentName;
    }

    public final String getAssignmentStartedTime() {
        return this.assignmentStartedTime;
    }

    public final String getDocumentType() {
        return this.documentType;
    }

    /**
     * Tests the identity case first, then rejects other types, then compares field by field and
     * stops at the first difference. The int and booleans use ==, and the strings go through
     * Intrinsics.areEqual, which handles null.
     */
    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof EmployerFileW)) {
            return false;
        } else {
             EmployerFileW other = (EmployerFileW)o;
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
            } else if (!Intrinsics.areEqual(this.fileSubCategory, other.fileSubCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.assignmentId, other.assignmentId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.assignmentName, other.assignmentName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.assignmentStartedTime, other.assignmentStartedTime)) {
                return false;
            } else {
                return this.isNew == other.isNew;
            }
        }
    }

    public final int getFileSize() {
        return this.fileSize;
    }

    public final String getFileSubCategory() {
        return this.fileSubCategory;
    }

    public final String getFileType() {
        return this.fileType;
    }

    public int hashCode() {
        // Folds all twelve fields in equals' order, multiplying by 31 at each step. Each String
        // adds its own hash, fileSize adds itself through Integer.hashCode, and each boolean adds
        // 1231 for true or 1237 for false. So flipping only isNew changes the result by 6, and any
        // int overflow wraps.
        return ((((((((((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.fileType.hashCode()) * 31 + Integer.hashCode(this.fileSize)) * 31 + this.documentType.hashCode()) * 31 + Boolean.hashCode(this.allowDownload)) * 31 + this.uploadedOn.hashCode()) * 31 + this.fileSubCategory.hashCode()) * 31 + this.assignmentId.hashCode()) * 31 + this.assignmentName.hashCode()) * 31 + this.assignmentStartedTime.hashCode()) * 31 + Boolean.hashCode(this.isNew);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUploadedOn() {
        return this.uploadedOn;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    /**
     * Prints every field as a name=value pair in declaration order, the same order that equals and
     * hashCode use.
     */
    public String toString() {
        String id = this.id;
        String name = this.name;
        String fileType = this.fileType;
        int fileSize = this.fileSize;
        String documentType = this.documentType;
        boolean allowDownload = this.allowDownload;
        String uploadedOn = this.uploadedOn;
        String fileSubCategory = this.fileSubCategory;
        String assignmentId = this.assignmentId;
        String assignmentName = this.assignmentName;
        String assignmentStartedTime = this.assignmentStartedTime;
        boolean isNew = this.isNew;
        return "EmployerFileW(id=" + id + ", name=" + name + ", fileType=" + fileType + ", fileSize=" + fileSize + ", documentType=" + documentType + ", allowDownload=" + allowDownload + ", uploadedOn=" + uploadedOn + ", fileSubCategory=" + fileSubCategory + ", assignmentId=" + assignmentId + ", assignmentName=" + assignmentName + ", assignmentStartedTime=" + assignmentStartedTime + ", isNew=" + isNew + ")";
    }
}
