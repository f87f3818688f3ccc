/*
 * Three tax-return milestones in declaration order, from in process through delivered to
 * completed, each serialized by Gson under its annotated string. Companion.fromValue maps a string
 * back to a constant with a case-insensitive match on getValue() and throws when none matches.
 * getEntries exposes the constants in the same order.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.NoSuchElementException;

public enum TaxMilestoneTypes {
    @SerializedName("TaxReturnInProcess") TAX_RETURN_IN_PROCESS("TaxReturnInProcess"),
    @SerializedName("TaxReturnDelivered") TAX_RETURN_DELIVERED("TaxReturnDelivered"),
    @SerializedName("TaxReturnCompleted") TAX_RETURN_COMPLETED("TaxReturnCompleted");

    private final String value;

    TaxMilestoneTypes(String s) {
        this.value = s;
    }


    public final String getValue() {
        return value;
    }

    private static final EnumEntries<TaxMilestoneTypes> entries = EnumEntriesKt.enumEntries(TaxMilestoneTypes.values());

    public static EnumEntries<TaxMilestoneTypes> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // Case-insensitive lookup by value; throws if nothing matches
        public final TaxMilestoneTypes fromValue(String findValue) {
            // Null is rejected here before toLowerCase could be called on it.
            Intrinsics.checkNotNullParameter(findValue, "findValue");
            for (TaxMilestoneTypes type : TaxMilestoneTypes.values()) {
                // For example, "TAXRETURNDELIVERED" lower-cases to "taxreturndelivered" and
                // returns TAX_RETURN_DELIVERED. A value with a trailing space matches nothing,
                // because no trimming is done.
                if (Intrinsics.areEqual(type.getValue().toLowerCase(), findValue.toLowerCase())) {
                    return type;
                }
            }
            // No default constant exists, so callers must be ready for this exception on
            // unrecognised text.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

}
