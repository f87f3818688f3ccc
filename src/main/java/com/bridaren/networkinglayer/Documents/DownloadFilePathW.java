/*
 * Carries a download location and a file size that Gson reads from the "downloadUri" and
 * "fileSize" keys; instances are immutable and compare by both values.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DownloadFilePathW {

    @SerializedName("downloadUri")
    private final String downloadUri;
    @SerializedName("fileSize")
    private final int fileSize;

    public DownloadFilePathW( String downloadUri, int fileSize) {
        Intrinsics.checkNotNullParameter(downloadUri, "downloadUri");
        this.downloadUri = downloadUri;
        this.fileSize = fileSize;
    }

    public final String getDownloadUri() {
        return this.downloadUri;
    }

    /**
     * Two instances are equal only when both the URI text and the size match exactly.
     */
    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DownloadFilePathW)) {
            return false;
        } else {
             DownloadFilePathW other = (DownloadFilePathW)o;
            if (!Intrinsics.areEqual(this.downloadUri, other.downloadUri)) {
                return false;
            } else {
                return this.fileSize == other.fileSize;
            }
        }
    }

    /**
     * Combines both fields to match equals. A downloadUri of "a" (hash 97) and a fileSize of 10
     * give 97 * 31 + 10 = 3017, since Integer.hashCode returns the int itself.
     */
    public int hashCode() {
        return this.downloadUri.hashCode() * 31 + Integer.hashCode(this.fileSize);
    }

    public String toString() {
        String downloadUri = this.downloadUri;
        int fileSize = this.fileSize;
        return "DownloadFilePathW(downloadUri=" + downloadUri + ", fileSize=" + fileSize + ")";
    }
}
