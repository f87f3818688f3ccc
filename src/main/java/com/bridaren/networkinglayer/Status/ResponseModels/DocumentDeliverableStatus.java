/*
 * Names the three download states of a document deliverable; Gson matches the JSON string against
 * each @SerializedName, and getValue returns that same string.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public enum DocumentDeliverableStatus {
    @SerializedName("NoFileToDownload")
    NO_FILE_DOWNLOAD("NoFileToDownload"),
    @SerializedName("FileReadyToDownload")
    FILE_READY_TO_DOWNLOAD("FileReadyToDownload"),
    @SerializedName("AllFilesDownloaded")
    ALL_FILES_DOWNLOADED("AllFilesDownloaded");

    /**
     * Built once from values() at class load; getEntries returns this list in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Stateless companion, created through the marker constructor, which only calls the private
     * one.
     */
    public static final DocumentDeliverableStatusCompanion Companion = new DocumentDeliverableStatusCompanion(null);
    private final String value;

    public static final class DocumentDeliverableStatusCompanion {
        private DocumentDeliverableStatusCompanion() {
        }

        public DocumentDeliverableStatusCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    DocumentDeliverableStatus(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }

}
