/*
 * Pairs the tax and immigration option sets that Gson reads from the "tax" and "immigration" keys.
 * Comparing, hashing or printing it delegates to TaxUploadOptions and ImmUploadOptions, which in
 * turn delegate to their lists.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class UploadOptionsW {
    @SerializedName("tax")
    private final TaxUploadOptions TaxUploadOptions;
    @SerializedName("immigration")
    private final ImmUploadOptions ImmUploadOptions;

    /**
     * Both parts are required, and a null fails at once with "TaxUploadOptions" or
     * "ImmUploadOptions" as the parameter name.
     */
    public UploadOptionsW(TaxUploadOptions TaxUploadOptions, ImmUploadOptions ImmUploadOptions) {
        Intrinsics.checkNotNullParameter(TaxUploadOptions, "TaxUploadOptions");
        Intrinsics.checkNotNullParameter(ImmUploadOptions, "ImmUploadOptions");
        this.TaxUploadOptions = TaxUploadOptions;
        this.ImmUploadOptions = ImmUploadOptions;
    }

    public final ImmUploadOptions getImmUploadOptions() {
        return this.ImmUploadOptions;
    }

    public final TaxUploadOptions getTaxUploadOptions() {
        return this.TaxUploadOptions;
    }

    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof UploadOptionsW)) {
            return false;
        } else {
             UploadOptionsW other = (UploadOptionsW)o;
            if (!Intrinsics.areEqual(this.TaxUploadOptions, other.TaxUploadOptions)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.ImmUploadOptions, other.ImmUploadOptions);
            }
        }
    }

    public int hashCode() {
        // Multiplies the tax hash by 31 and adds the immigration hash. With every list empty, the
        // tax part hashes to 32 and the immigration part to 1, so the result is 32 * 31 + 1 = 993.
        return this.TaxUploadOptions.hashCode() * 31 + this.ImmUploadOptions.hashCode();
    }

    public String toString() {
        TaxUploadOptions taxOptions = this.TaxUploadOptions;
         ImmUploadOptions immOptions = this.ImmUploadOptions;
        return "UploadOptionsW(TaxUploadOptions=" + taxOptions + ", ImmUploadOptions=" + immOptions + ")";
    }
}
