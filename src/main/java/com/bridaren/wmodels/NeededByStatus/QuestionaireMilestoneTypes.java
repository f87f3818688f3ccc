/*
 * Three questionnaire milestones in declaration order, each serialized by Gson under its annotated
 * string. Companion.fromValue maps a string back to a constant by comparing it with getValue()
 * while ignoring case, and it throws when nothing matches.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.NoSuchElementException;

public enum QuestionaireMilestoneTypes {
    @SerializedName("Notified") NOTIFIED("Notified"),
    @SerializedName("InProcess") IN_PROCESS("InProcess"),
    @SerializedName("Submitted") SUBMITTED("Submitted");

    private final String value;

    QuestionaireMilestoneTypes(String s) {
        this.value = s;
    }


    public final String getValue() {
        return value;
    }

    private static final EnumEntries<QuestionaireMilestoneTypes> entries = EnumEntriesKt.enumEntries(QuestionaireMilestoneTypes.values());

    public static EnumEntries<QuestionaireMilestoneTypes> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // Case-insensitive lookup by value; throws if nothing matches
        public final QuestionaireMilestoneTypes fromValue(String findValue) {
            // Rejects null before any string work.
            Intrinsics.checkNotNullParameter(findValue, "findValue");
            for (QuestionaireMilestoneTypes type : QuestionaireMilestoneTypes.values()) {
                // Only case is ignored: "inprocess" returns IN_PROCESS, but "In Process" with a
                // space matches nothing.
                if (Intrinsics.areEqual(type.getValue().toLowerCase(), findValue.toLowerCase())) {
                    return type;
                }
            }
            // Thrown after every constant has been checked, with no fallback value.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

}
