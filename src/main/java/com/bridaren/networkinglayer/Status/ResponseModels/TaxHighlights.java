/*
 * Holds a tax summary: three optional income figures, an optional effective rate and a balance
 * reason. Gson fills it from JSON, and it round-trips through a Parcel in the order employment,
 * personal, total income, rate, reason. equals, hashCode and toString cover all five fields.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TaxHighlights implements Parcelable {


    public static final Creator<TaxHighlights> CREATOR = new Creator<TaxHighlights>() {
        @Override
        public TaxHighlights createFromParcel(Parcel parcel) {

            // Each numeric field is a presence int followed, only when that int is non-zero, by
            // its value. The four reads must keep the writer's order.
            Double employmentIncome = parcel.readInt() == 0 ? null : parcel.readDouble();
            Double personalIncome = parcel.readInt() == 0 ? null : parcel.readDouble();
            Double totalIncome = parcel.readInt() == 0 ? null : parcel.readDouble();
            Float effectiveTaxRate = parcel.readInt() == 0 ? null : parcel.readFloat();
            // The reason is read last as a plain string, because writeString already carries null.
            return new TaxHighlights(employmentIncome, personalIncome, totalIncome, effectiveTaxRate, parcel.readString());
        }

        @Override
        public TaxHighlights[] newArray(int size) {
            return new TaxHighlights[size];
        }
    };
    @SerializedName("effectiveTaxRate")
    private final Float effectiveTaxRate;
    @SerializedName("employmentIncome")
    private final Double employmentIncome;
    @SerializedName("personalIncome")
    private final Double personalIncome;
    @SerializedName("taxBalanceReason")
    private final String taxBalanceReason;
    @SerializedName("totalIncome")
    private final Double totalIncome;

    public TaxHighlights(Double employmentIncome, Double personalIncome, Double totalIncome, Float effectiveTaxRate, String taxBalanceReason) {
        this.employmentIncome = employmentIncome;
        this.personalIncome = personalIncome;
        this.totalIncome = totalIncome;
        this.effectiveTaxRate = effectiveTaxRate;
        this.taxBalanceReason = taxBalanceReason;
    }

    public final Double getEmploymentIncome() {
        return this.employmentIncome;
    }

    public final Double getPersonalIncome() {
        return this.personalIncome;
    }

    public final Double getTotalIncome() {
        return this.totalIncome;
    }

    public final Float getEffectiveTaxRate() {
        return this.effectiveTaxRate;
    }

    public final String getTaxBalanceReason() {
        return this.taxBalanceReason;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Wraps each nullable number in a 0/1 flag. Changing the field order here without doing the
     * same in CREATOR would misassign values, for example reading personal income as employment
     * income.
     */
    public void writeToParcel(Parcel parcel, int flags) {

        Double employmentIncome = this.employmentIncome;
        if (employmentIncome == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(employmentIncome);
        }

        Double personalIncome = this.personalIncome;
        if (personalIncome == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(personalIncome);
        }

        Double totalIncome = this.totalIncome;
        if (totalIncome == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(totalIncome);
        }

        Float effectiveTaxRate = this.effectiveTaxRate;
        if (effectiveTaxRate == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(effectiveTaxRate);
        }

        parcel.writeString(this.taxBalanceReason);
    }

    /**
     * Fields are compared in declaration-use order, and the first mismatch returns false. Double
     * and Float equality is bitwise, so NaN equals NaN.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TaxHighlights)) {
            return false;
        } else {
            TaxHighlights taxHighlights = (TaxHighlights)obj;
            if (!Intrinsics.areEqual(this.employmentIncome, taxHighlights.employmentIncome)) {
                return false;
            } else if (!Intrinsics.areEqual(this.personalIncome, taxHighlights.personalIncome)) {
                return false;
            } else if (!Intrinsics.areEqual(this.totalIncome, taxHighlights.totalIncome)) {
                return false;
            } else if (!Intrinsics.areEqual(this.effectiveTaxRate, taxHighlights.effectiveTaxRate)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.taxBalanceReason, taxHighlights.taxBalanceReason);
            }
        }
    }

    /**
     * Computes (((h(employment)*31 + h(personal))*31 + h(total))*31 + h(rate))*31 + h(reason),
     * with null hashing to 0. For example, all five null gives 0, and only a reason set gives that
     * string's hash. Int overflow wraps silently.
     */
    public int hashCode() {
        Double eI = this.employmentIncome;
        int result1;
        int result2 = eI == null ? 0 : eI.hashCode();

        Double pI = this.personalIncome;
        result2 = (result2 * 31 + (pI == null ? 0 : pI.hashCode())) * 31;

        Double tI = this.totalIncome;
        result1 = (result2 + (tI == null ? 0 : tI.hashCode())) * 31;

        Float etr = this.effectiveTaxRate;
        result1 = (result1 + (etr == null ? 0 : etr.hashCode())) * 31;

        String obj = this.taxBalanceReason;
        result2 = obj == null ? 0 : obj.hashCode();

        return result1 + result2;
    }

    /**
     * Prints null fields as "null".
     */
    public String toString() {
        Double eI = this.employmentIncome;
        Double pI = this.personalIncome;
        Double tI = this.totalIncome;
        Float etr = this.effectiveTaxRate;
        String obj = this.taxBalanceReason;
        return "TaxHighlights(employmentIncome=" + eI + ", personalIncome=" + pI + ", totalIncome=" + tI + ", effectiveTaxRate=" + etr + ", taxBalanceReason=" + obj + ")";
    }
}
