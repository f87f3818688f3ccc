package com.bridaren.networkinglayer.Contacts;

import M7.a_2;
import M7.b_2;

import T7.g_2;

import e3.c_2;

/**
 * Several constants share one value: three map to "Tax", four to "Immigration", two each to
 * "Social Security" and "Managed Services". getValue() therefore can't be mapped back to a single
 * constant. Only the c_2 strings differ per constant.
 */
public enum Type {
    @c_2("TaxReturn") 
    TAX_RETURN("TaxReturn"),
    @c_2("TaxQuestionnaire") 
    TAX_QUESTIONNAIRE("Tax"),
    @c_2("TaxGeneral") 
    TAX_GENERAL("Tax"),
    @c_2("TaxEngagementContact") 
    TAX_ENGAGEMENT("Tax"),
    @c_2("Immigration") 
    IMMIGRATION("Immigration"),
    @c_2("ImmigrationGeneral") 
    IMMIGRATION_GENERAL("Immigration"),
    @c_2("ImmigrationQuestionnaire") 
    IMMIGRATION_QUESTIONNAIRE("Immigration"),
    @c_2("ImmigrationEngagementContact") 
    IMMIGRATION_ENGAGEMENT("Immigration"),
    @c_2("SocialSecurityGeneral") 
    SOCIAL_SEC_GEN("Social Security"),
    @c_2("SocialSecurityEngagementContact")
    SOCIAL_SEC_ENG("Social Security"),
    @c_2("ManagedServiceGeneral") 
    MANAGED_GEN("Managed Services"),
    @c_2("ManagedServiceEngagementContact")
    MANAGED_ENG("Managed Services");
    
    /**
     * Built once from values() when the class initializes, in declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());
    private final String value;

    private Type(String value) {
        this.value = value;
    }

    public static final TypeCompanion Companion = new TypeCompanion(null);

    public final String getValue() {
        return this.value;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public static final class TypeCompanion {
        /**
         * The g_2 argument is ignored. This constructor only delegates to the private one.
         */
        public TypeCompanion(g_2 marker) {
            this();
        }

        private TypeCompanion() {
        }
    }
}
