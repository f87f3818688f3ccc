/*
 * Enumerates the e-sign card states, each paired with the lowerCamel string Gson reads and writes
 * through @SerializedName. getValue returns that same string, and getEntries returns a
 * declaration-ordered EnumEntries built once. The empty Companion adds no lookup methods.
 */
package com.bridaren.wmodels.NeededByStatus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum ESignCardType {
    @SerializedName("standardCard") STANDARD_CARD("standardCard"),
    @SerializedName("eSignAvailable") E_SIGN_AVAILABLE("eSignAvailable"),
    @SerializedName("eSigned") E_SIGNED("eSigned"),
    @SerializedName("eSignAwaitingSpouseSignature") E_SIGN_AWAITING_SPOUSE_SIGNATURE("eSignAwaitingSpouseSignature"),
    @SerializedName("canManuallyConsent") CAN_MANUALLY_CONSENT("canManuallyConsent"),
    /**
     * The constant name and the wire string differ here: E_SIGN_COMPLETE is written and read as
     * eSignedComplete, so match on getValue() or the JSON text, not on name().
     */
    @SerializedName("eSignedComplete") E_SIGN_COMPLETE("eSignedComplete");

    private final String value;

    ESignCardType(String s) {
        this.value = s;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Keeps declaration order, so index 0 is STANDARD_CARD and index 5 is E_SIGN_COMPLETE.
     */
    private static final EnumEntries<ESignCardType> entries = EnumEntriesKt.enumEntries(ESignCardType.values());

    public static EnumEntries<ESignCardType> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
