/*
 * Lists the four practice areas. Each constant carries the string Gson uses through
 * @SerializedName and also overrides toString to return that same string, so string concatenation
 * shows "Social Security" rather than SOCIAL_SECURITY, while name() still returns the constant
 * name. The Companion provides four lookups: by ordinal or by value, each in a version that
 * returns null and a version that throws. The outer static fromOrdinal delegates to the throwing
 * ordinal lookup. Ordinal lookups depend on declaration order, with TAX at 0 and MANAGED_SERVICE
 * at 3.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.NoSuchElementException;

public enum PracticeType {
    @SerializedName("Tax") TAX("Tax") {
        public String toString() {
            return "Tax";
        }
    },
    @SerializedName("Immigration") IMMIGRATION("Immigration") {
        public String toString() {
            return "Immigration";
        }
    },
    @SerializedName("Social Security") SOCIAL_SECURITY("Social Security") {
        public String toString() {
            return "Social Security";
        }
    },
    /**
     * The constant is singular but its value is plural: lookups and JSON use "Managed Services".
     */
    @SerializedName("Managed Services") MANAGED_SERVICE("Managed Services") {
        public String toString() {
            return "Managed Services";
        }
    };

    private final String value;

    PracticeType(String s) {
        value = s;
    }

    public final String getValue() {
        return value;
    }

    private static final EnumEntries<PracticeType> entries = EnumEntriesKt.enumEntries(PracticeType.values());

    public static EnumEntries<PracticeType> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // Returns null when nothing matches or the ordinal is null
        public final PracticeType findByOrdinal(Integer ordinalToFind) {
            for (PracticeType type : PracticeType.values()) {
                // The null check comes before unboxing, so a null ordinal runs the whole loop
                // without matching and ends in null rather than throwing. For example, 2 returns
                // SOCIAL_SECURITY.
                if (ordinalToFind != null && type.ordinal() == ordinalToFind) return type;
            }
            return null;
        }

        // Case-insensitive lookup by value; returns null when nothing matches
        public final PracticeType findByValue(String valToFind) {
            for (PracticeType type : PracticeType.values()) {
                // valToFind is dereferenced with no null check, so it must not be null. Matching
                // ignores case, so "managed services" returns MANAGED_SERVICE, while "Managed
                // Service" returns null.
                if (type.getValue().toLowerCase().equals(valToFind.toLowerCase())) return type;
            }
            return null;
        }

        public final PracticeType fromValue(String findValue) {
            // Unlike findByValue, this checks for null up front and throws on no match instead of
            // returning null.
            Intrinsics.checkNotNullParameter(findValue, "findValue");
            for (PracticeType type : PracticeType.values()) {
                if (Intrinsics.areEqual(type.getValue().toLowerCase(), findValue.toLowerCase())) {
                    return type;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

        /**
         * Static, so it is called through the class name, as the outer fromOrdinal does. An
         * ordinal outside 0 to 3 throws.
         */
        public static PracticeType fromOrdinal(int ordinalFind) {
            for (PracticeType type : PracticeType.values()) {
                if (type.ordinal() == ordinalFind) {
                    return type;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    /** Kotlin callers reach the companion lookup as PracticeType.fromOrdinal. */
    public static PracticeType fromOrdinal(int ordinalFind) {
        return Companion.fromOrdinal(ordinalFind);
    }
}
