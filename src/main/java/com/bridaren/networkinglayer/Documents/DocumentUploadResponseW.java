/*
 * Holds the two values Gson maps from an upload reply's "fileId" and "code" keys as an immutable
 * value object whose equals, hashCode and toString all cover both fields.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DocumentUploadResponseW {
    @SerializedName("fileId")
    private final String fileId;
    @SerializedName("code")
    private final String code;

    /**
     * fileId must be non-null and is checked at once, while code may be null; equals, hashCode and
     * toString all accept a null code.
     */
    public DocumentUploadResponseW( String fileId, String code) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.fileId = fileId;
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public final String getFileId() {
        return fileId;
    }

    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DocumentUploadResponseW)) {
            return false;
        } else {
             DocumentUploadResponseW other = (DocumentUploadResponseW)o;
            if (!Intrinsics.areEqual(this.fileId, other.fileId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.code, other.code);
            }
        }
    }

    /**
     * Multiplies fileId's hash by 31 and adds code's hash, with a null code counting as 0. For
     * fileId "a" (hash 97) and a null code, the result is 97 * 31 = 3007.
     */
    public int hashCode() {
        int fileIdHash = this.fileId.hashCode() * 31;
        String code = this.code;
        if (code == null) {
            return fileIdHash;
        } else {
            return fileIdHash + code.hashCode();
        }
    }

    public String toString() {
        String fileId = this.fileId;
        String code = this.code;
        return "DocumentUploadResponseW(fileId=" + fileId + ", code=" + code + ")";
    }
}
