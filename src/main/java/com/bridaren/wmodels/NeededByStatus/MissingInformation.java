/*
 * Immutable, Serializable record of one missing-information item. It holds an id, a pending flag,
 * a MissingInfoFromEnum source, a since string and a description, each stored under its
 * @SerializedName JSON key. Every field is a nullable reference type, and equals, hashCode and
 * toString all handle null. Two instances are equal only when all five fields match, and hashCode
 * follows the same fields, so equal objects hash alike and the class works as a set element or map
 * key.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MissingInformation implements Serializable {
    @SerializedName("id")
    private final Long id;

    @SerializedName("pending")
    private final Boolean pending;

    @SerializedName("from")
    private final MissingInfoFromEnum from;

    @SerializedName("since")
    private final String since;

    @SerializedName("description")
    private final String description;


    /**
     * No validation: any argument may be null, and since is kept as given without parsing.
     */
    public MissingInformation(Long id, Boolean pending, MissingInfoFromEnum from, String since, String description) {
        this.id = id;
        this.pending = pending;
        this.from = from;
        this.since = since;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final MissingInfoFromEnum getFrom() {
        return from;
    }

    public final Long getId() {
        return id;
    }

    public final Boolean getPending() {
        return pending;
    }

    public final String getSince() {
        return since;
    }


    /**
     * Fields are compared in order, and the first mismatch returns false. Intrinsics.areEqual
     * treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MissingInformation)) {
            return false;
        } else {
            MissingInformation information = (MissingInformation)other;
            if (!Intrinsics.areEqual(this.id, information.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.pending, information.pending)) {
                return false;
            } else if (this.from != information.from) {
                return false;
            } else if (!Intrinsics.areEqual(this.since, information.since)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.description, information.description);
            }
        }
    }

    /**
     * Folds the five field hashes in order with a multiplier of 31, using 0 for null. For example,
     * id=1 with every other field null gives 1*31=31, then 961, 29791, 923521, and the final
     * addition of 0 returns 923521. When every field is null the result is 0. int overflow wraps
     * silently, which does not affect correctness.
     */
    public int hashCode() {
        Long id = this.id;
        int result = (id == null ? 0 : id.hashCode()) * 31;
        Boolean pending = this.pending;
        result = (result + (pending == null ? 0 : pending.hashCode())) * 31;
        MissingInfoFromEnum from = this.from;
        result = (result + (from == null ? 0 : from.hashCode())) * 31;
        String since = this.since;
        result = (result + (since == null ? 0 : since.hashCode())) * 31;
        String description = this.description;
        return result + (description == null ? 0 : description.hashCode());
    }

    /**
     * Prints every field, showing null ones as "null", for example MissingInformation(id=1,
     * pending=null, from=null, since=null, description=null).
     */
    public String toString() {
        Long id = this.id;
        Boolean pending = this.pending;
        MissingInfoFromEnum from = this.from;
        String since = this.since;
        String description = this.description;
        return "MissingInformation(id=" + id + ", pending=" + pending + ", from=" + from + ", since=" + since + ", description=" + description + ")";
    }
}
