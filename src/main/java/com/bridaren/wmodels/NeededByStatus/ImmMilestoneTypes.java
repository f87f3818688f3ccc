/*
 * Lists the immigration milestones in declaration order, from INITIATION to POSTWORK. Each
 * constant carries the string Gson uses for it through @SerializedName. Companion.fromValue turns
 * a string back into a constant by comparing it with getValue() while ignoring case, and it throws
 * when nothing matches. getEntries exposes the constants as an EnumEntries built once at class
 * load.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.NoSuchElementException;

public enum ImmMilestoneTypes {
    @SerializedName("Initiation") INITIATION("Initiation"),

    @SerializedName("Assessment") ASSESSMENT("Assessment"),
    @SerializedName("Preparation") PREPARATION("Preparation"),

    @SerializedName("Submission") SUBMISSION("Submission"),
    @SerializedName("Issuance") ISSUANCE("Issuance"),
    @SerializedName("PostWork") POSTWORK("PostWork");

    private final String value;

    ImmMilestoneTypes(String s) {
        this.value = s;
    }


    public final String getValue() {
        return value;
    }

    private static final EnumEntries<ImmMilestoneTypes> entries = EnumEntriesKt.enumEntries(ImmMilestoneTypes.values());

    public static EnumEntries<ImmMilestoneTypes> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // Case-insensitive lookup by value; throws if nothing matches
        public final ImmMilestoneTypes fromValue(String findValue) {
            // Fails fast on a null argument before the loop would dereference it.
            Intrinsics.checkNotNullParameter(findValue, "findValue");
            // Scans in declaration order and returns the first match; the values differ even when
            // case is ignored, so at most one constant can match.
            for (ImmMilestoneTypes type : ImmMilestoneTypes.values()) {
                // Both sides are lower-cased, so "postwork" and "POSTWORK" both return POSTWORK;
                // no trimming is done, so "PostWork " with a trailing space does not match.
                if (Intrinsics.areEqual(type.getValue().toLowerCase(), findValue.toLowerCase())) {
                    return type;
                }
            }
            // Reached only when the loop finds no match, for example on an empty string.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}
