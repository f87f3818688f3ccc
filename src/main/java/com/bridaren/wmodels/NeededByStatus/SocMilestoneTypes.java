/*
 * Five social-security milestones in declaration order, from INITIATED to CERTIFICATE_RECEIVED,
 * each serialized by Gson under its annotated string. Companion.fromValue turns a string back into
 * a constant with a case-insensitive match on getValue() and throws if none matches. getEntries
 * returns an EnumEntries built once from values().
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.NoSuchElementException;

public enum SocMilestoneTypes {
    @SerializedName("Initiated") INITIATED("Initiated"),


    /**
     * The constant name ends in ISSUES, but its value and JSON string is
     * "InformationRequestIssued"; lookups match the value, so "informationrequestissued" finds
     * this constant.
     */
    @SerializedName("InformationRequestIssued") INFORMATION_REQUEST_ISSUES("InformationRequestIssued"),
    @SerializedName("InPreparation") IN_PREPARATION("InPreparation"),

    @SerializedName("SubmittedToAuthorities") SUBMITTED_TO_AUTHORITIES("SubmittedToAuthorities"),
    @SerializedName("CertificateReceived") CERTIFICATE_RECEIVED("CertificateReceived");

    private final String value;

    SocMilestoneTypes(String s) {
        this.value = s;
    }


    public final String getValue() {
        return value;
    }

    private static final EnumEntries<SocMilestoneTypes> entries = EnumEntriesKt.enumEntries(SocMilestoneTypes.values());

    public static EnumEntries<SocMilestoneTypes> getEntries() {
        return entries;
    }

    /**
     * The qualified name SocMilestoneTypes.Companion refers to the same nested class declared
     * below.
     */
    public static final SocMilestoneTypes.Companion Companion = new SocMilestoneTypes.Companion();

    public static final class Companion {
        private Companion() {
        }

        // Case-insensitive lookup by value; throws if nothing matches
        public final SocMilestoneTypes fromValue(String findValue) {
            // Fails on a null argument before the loop begins.
            Intrinsics.checkNotNullParameter(findValue, "findValue");
            for (SocMilestoneTypes type : SocMilestoneTypes.values()) {
                // Both sides are lower-cased with no trimming, so "submittedtoauthorities" matches
                // SUBMITTED_TO_AUTHORITIES, but surrounding spaces prevent any match.
                if (Intrinsics.areEqual(type.getValue().toLowerCase(), findValue.toLowerCase())) {
                    return type;
                }
            }
            // Reached only when no constant's value equals the argument, ignoring case.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

}
