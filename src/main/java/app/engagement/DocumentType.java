/*
 * Defines the fixed set of document kinds, each tied to a string value, and a shared Lookup that
 * turns either an ordinal or a string back into a constant. Both lookups scan values() in
 * declaration order, stop at the first match and return null when nothing matches, so reordering
 * or renaming constants changes what callers get back.
 */
package app.engagement;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum DocumentType {
    PREPARE_REPORT("PrepareReport"),
    MESSAGE("Message"),
    SUPPORTING_DOCUMENT("SupportingDocument"),
    TAX_RETURN("TaxReturn"),
    CONSENT("Consent"),
    OTHER("Other"),
    WORK_RECORD_OTHER("WorkRecordOther"),
    ENGAGEMENT("Engagement"),
    TAX_EQUALIZATION("TaxEqualization"),
    PAYMENT_VOUCHER("PaymentVoucher"),
    SUBMITTED_MISSING_INFORMATION("SubmittedMissingInformation");

    private final String value;

    /**
     * Built once at class initialization from values(), so it lists the constants in declaration
     * order.
     */
    private static final EnumEntries<DocumentType> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Single shared Lookup; the marker-taking constructor only delegates to the private one.
     */
    public static final Lookup Companion = new Lookup(null);

    public static EnumEntries<DocumentType> getEntries() {
        return entries;
    }

    DocumentType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * Returns the constant whose ordinal equals num, e.g. 3 gives TAX_RETURN because
         * PREPARE_REPORT is 0. Null, negative or values of 11 and above scan the whole array and
         * return null.
         */
        public final DocumentType findByOrdinal(Integer num) {
            DocumentType documentType;
            DocumentType[] valuesCustom = DocumentType.values();
            int length = valuesCustom.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    documentType = null;
                    break;
                }
                documentType = valuesCustom[i];
                i++;
                // The null check keeps a null num from being unboxed.
                if (num != null && documentType.ordinal() == num.intValue()) {
                    break;
                }
            }
            return documentType;
        }

        // Case-insensitive match on the value string; null input matches nothing.
        public final DocumentType findByValue(String str) {
            DocumentType documentType;
            String lowerCase;
            DocumentType[] valuesCustom = DocumentType.values();
            int length = valuesCustom.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    documentType = null;
                    break;
                }
                documentType = valuesCustom[i];
                i++;
                // Both sides are lowered with the default locale on every pass, so "taxreturn" and
                // "TAXRETURN" both find TAX_RETURN.
                lowerCase = documentType.getValue().toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String strToLowerCase = null;
                if (str != null) {
                    strToLowerCase = str.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(strToLowerCase, "toLowerCase(...)");
                }
                if (Intrinsics.areEqual(lowerCase, strToLowerCase)) {
                    break;
                }
            }
            return documentType;
        }

        public Lookup(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
