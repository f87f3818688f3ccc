/*
 * Enumerates e-file states, and each constant stores the same string Gson uses for it through
 * @SerializedName, so getValue() matches the JSON text. getEntries returns a Kotlin EnumEntries
 * list built once from values(), in declaration order. The Companion holder is empty, so this enum
 * has no string or ordinal lookup of its own.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum EFileStatus {
    /**
     * Gson maps JSON to constants by the exact, case-sensitive annotation string. A JSON value it
     * does not recognise is read as null, not as UNKNOWN.
     */
    @SerializedName("Unknown") UNKNOWN("Unknown"),
    @SerializedName("NotAvailable") NOT_AVAILABLE("NotAvailable"),
    @SerializedName("Display") DISPLAY("Display"),
    @SerializedName("Signed") SIGNED("Signed"),
    @SerializedName("CanManuallyConsent") CAN_MANUALLY_CONSENT("CanManuallyConsent"),
    @SerializedName("HasOptOut") HAS_OPT_OUT("HasOptOut");

    ;


    private final String value;

    EFileStatus(String s) {
        this.value = s;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Built once during class initialisation, after every constant exists, and shared by all
     * callers of getEntries.
     */
    private static final EnumEntries<EFileStatus> entries = EnumEntriesKt.enumEntries(EFileStatus.values());

    public static EnumEntries<EFileStatus> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
