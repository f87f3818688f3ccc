/*
 * Names the party that missing information is expected from, each constant serialized by Gson
 * under its annotated string. Companion.fromOrdinal maps an int to a constant by declaration
 * position and throws when the number is out of range. MissingInformation stores one of these
 * constants in its from field.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

import java.util.NoSuchElementException;

public enum MissingInfoFromEnum {
    /**
     * Lower-case "none" is the only value here that is not capitalised; Gson matches it exactly as
     * written.
     */
    @SerializedName("none") NONE("none"),
    @SerializedName("PwC") PWC("PwC"),
    @SerializedName("Client") CLIENT("Client"),
    @SerializedName("Assignee") ASSIGNEE("Assignee");

    private final String value;

    MissingInfoFromEnum(String s) {
        this.value = s;
    }


    public final String getValue() {
        return value;
    }

    private static final EnumEntries<MissingInfoFromEnum> entries = EnumEntriesKt.enumEntries(MissingInfoFromEnum.values());

    public static EnumEntries<MissingInfoFromEnum> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Declared static, so it is called as MissingInfoFromEnum.Companion.fromOrdinal without
         * using the Companion instance. Ordinal 0 is NONE and 3 is ASSIGNEE, so 2 returns CLIENT
         * and 4 throws.
         */
        public static MissingInfoFromEnum fromOrdinal(int ordinalFind) {
            for (MissingInfoFromEnum type : MissingInfoFromEnum.values()) {
                if (type.ordinal() == ordinalFind) {
                    return type;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

}
