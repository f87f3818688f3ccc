/*
 * Lists the contact categories that Gson maps from the JSON strings in @SerializedName, each with
 * a separate display value returned by getValue. Several constants share one value:
 * TAX_QUESTIONNAIRE, TAX_GENERAL and TAX_ENGAGEMENT all give "Tax", so getValue groups categories
 * but cannot tell them apart. getEntries returns the constants in declaration order. TypeCompanion
 * has no fields or methods besides its constructors.
 */
package com.bridaren.networkinglayer.Contacts;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public enum Type {
    @SerializedName("TaxReturn") 
    TAX_RETURN("TaxReturn"),
    /**
     * The JSON name and the value can differ: this constant is read from "TaxQuestionnaire", but
     * its value is "Tax".
     */
    @SerializedName("TaxQuestionnaire") 
    TAX_QUESTIONNAIRE("Tax"),
    @SerializedName("TaxGeneral") 
    TAX_GENERAL("Tax"),
    @SerializedName("TaxEngagementContact") 
    TAX_ENGAGEMENT("Tax"),
    @SerializedName("Immigration") 
    IMMIGRATION("Immigration"),
    @SerializedName("ImmigrationGeneral") 
    IMMIGRATION_GENERAL("Immigration"),
    @SerializedName("ImmigrationQuestionnaire") 
    IMMIGRATION_QUESTIONNAIRE("Immigration"),
    @SerializedName("ImmigrationEngagementContact") 
    IMMIGRATION_ENGAGEMENT("Immigration"),
    @SerializedName("SocialSecurityGeneral") 
    SOCIAL_SEC_GEN("Social Security"),
    @SerializedName("SocialSecurityEngagementContact")
    SOCIAL_SEC_ENG("Social Security"),
    @SerializedName("ManagedServiceGeneral") 
    MANAGED_GEN("Managed Services"),
    @SerializedName("ManagedServiceEngagementContact")
    MANAGED_ENG("Managed Services");
    
    /**
     * Built once from values() when the enum class loads, so getEntries returns the same list each
     * time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private Type(String value) {
        this.value = value;
    }

    public static final TypeCompanion Companion = new TypeCompanion(null);

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class TypeCompanion {
        /**
         * The DefaultConstructorMarker argument is ignored. This constructor only delegates to the private one.
         */
        public TypeCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private TypeCompanion() {
        }
    }
}
