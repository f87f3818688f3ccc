/*
 * Lists the three states of current work. Gson maps the JSON strings "NoIssues", "Denied" and
 * "OnHold" to constants through the annotations. Each constant also keeps that same string in
 * value.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum StatusOfCurrentWork {
    @SerializedName("NoIssues")
    NO_ISSUES("NoIssues"),
    @SerializedName("Denied")
    DENIED("Denied"),
    @SerializedName("OnHold")
    ON_HOLD("OnHold");

    public static final StatusOfCurrentWorkCompanion Companion = new StatusOfCurrentWorkCompanion((DefaultConstructorMarker) null);
    private final String value;
    /**
     * Built once from values() when the class loads, so getEntries returns the same shared list on
     * every call.
     */
    private static final EnumEntries<StatusOfCurrentWork> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StatusOfCurrentWork> getEntries() {
        return $ENTRIES;
    }

    public String getValue() {
        return this.value;
    }

    private StatusOfCurrentWork(String value) {
        this.value = value;
    }

    public static final class StatusOfCurrentWorkCompanion {
        private StatusOfCurrentWorkCompanion() {
        }

        public StatusOfCurrentWorkCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
