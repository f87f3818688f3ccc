/*
 * Three progress states, NOT_STARTED, IN_PROGRESS and DONE, each serialized by Gson under its
 * annotated string. Companion.fromOrdinal maps an int back to a constant by its position in the
 * declaration, so the order of these constants forms part of the contract.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

import java.util.NoSuchElementException;

public enum MilestoneProgressEnum {
    @SerializedName("NotStarted") NOT_STARTED("NotStarted"),
    @SerializedName("InProgress") IN_PROGRESS("InProgress"),
    @SerializedName("Done") DONE("Done");

    private final String value;

    MilestoneProgressEnum(String s) {
        this.value = s;
    }


    public final String getValue() {
        return value;
    }

    private static final EnumEntries<MilestoneProgressEnum> entries = EnumEntriesKt.enumEntries(MilestoneProgressEnum.values());

    public static EnumEntries<MilestoneProgressEnum> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ordinals run from 0 to 2. For example, 1 returns IN_PROGRESS, while 3 or -1 falls
         * through the loop and throws. Reordering the constants changes what each number means.
         */
        public final MilestoneProgressEnum fromOrdinal(int ordinalFind) {
            for (MilestoneProgressEnum type : MilestoneProgressEnum.values()) {
                if (type.ordinal() == ordinalFind) {
                    return type;
                }
            }
            // Thrown for any int outside the range of declared ordinals.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

}
