/*
 * Models one standard cabinet entry as Gson reads it: an id, a subject and message, a year, a
 * country, a practice type, the uploader, and the StandardFileW items under "files". It forms one
 * element of FileCabinetW's standard list. equals and hashCode both run over all eight fields in
 * declaration order, and the file list is compared element by element through StandardFileW's own
 * equals.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StandardFileCabinetW {
    @SerializedName("entryId")
    private final String entryId;
    @SerializedName("subject")
    private final String subject;
    @SerializedName("message")
    private final String message;
    /**
     * year is a plain int, and the constructor accepts any value, including 0 or a negative
     * number.
     */
    @SerializedName("year")
    private final int year;
    @SerializedName("country")
    private final String country;
    @SerializedName("practiceType")
    private String practiceType;
    @SerializedName("uploadedBy")
    private final String uploadedBy;
    /**
     * Holds the caller's list reference, since the constructor makes no copy; getStandardFiles
     * exposes that same list.
     */
    @SerializedName("files")
    private final List<StandardFileW> standardFilesW;

    public StandardFileCabinetW(
            String entryId, String subject, String message, int year,
            String country, String practiceType, String uploadedBy,
            List<StandardFileW> standardFilesW
    ) {

        // Every reference parameter, the list included, must be non-null, and all checks run
        // before any assignment, so a failed check throws before any field is set.
        Intrinsics.checkNotNullParameter(entryId, "entryId");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(uploadedBy, "uploadedBy");
        Intrinsics.checkNotNullParameter(standardFilesW, "standardFilesW");

        this.entryId = entryId;
        this.subject = subject;
        this.message = message;
        this.year = year;
        this.country = country;
        this.practiceType = practiceType;
        this.uploadedBy = uploadedBy;
        this.standardFilesW = standardFilesW;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getEntryId() {
        return this.entryId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getPracticeType() {
        return this.practiceType;
    }

    public final List<StandardFileW> getStandardFiles() {
        return this.standardFilesW;
    }

    /**
     * Stops at the first field that differs, comparing year with == and every other field, the
     * list included, through Intrinsics.areEqual, which handles null.
     */
    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof StandardFileCabinetW)) {
            return false;
        } else {
             StandardFileCabinetW other = (StandardFileCabinetW)o;
            if (!Intrinsics.areEqual(this.entryId, other.entryId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subject, other.subject)) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, other.message)) {
                return false;
            } else if (this.year != other.year) {
                return false;
            } else if (!Intrinsics.areEqual(this.country, other.country)) {
                return false;
            } else if (!Intrinsics.areEqual(this.practiceType, other.practiceType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.uploadedBy, other.uploadedBy)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.standardFilesW, other.standardFilesW);
            }
        }
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getUploadedBy() {
        return this.uploadedBy;
    }

    public final int getYear() {
        return this.year;
    }

    /**
     * Folds the seven scalar fields and then the file list hash, in equals' order, multiplying by
     * 31 at each step. year enters as itself through Integer.hashCode, and four more
     * multiply-by-31 steps follow it. So changing year by 1 shifts the final hash by 31^4 =
     * 923521.
     */
    public int hashCode() {
        return ((((((this.entryId.hashCode() * 31 + this.subject.hashCode()) * 31 + this.message.hashCode()) * 31 + Integer.hashCode(this.year)) * 31 + this.country.hashCode()) * 31 + this.practiceType.hashCode()) * 31 + this.uploadedBy.hashCode()) * 31 + this.standardFilesW.hashCode();
    }

    /**
     * Prints all eight fields in declaration order, the file list included.
     */
    public String toString() {
        String entryId = this.entryId;
        String subject = this.subject;
        String message = this.message;
        int year = this.year;
        String country = this.country;
        String practiceType = this.practiceType;
        String uploadedBy = this.uploadedBy;
        List standardFilesW = this.standardFilesW;
        return "StandardFileCabinetW(entryId=" + entryId + ", subject=" + subject + ", message=" + message + ", year=" + year + ", country=" + country + ", practiceType=" + practiceType + ", uploadedBy=" + uploadedBy + ", standardFilesW=" + standardFilesW + ")";
    }
}
