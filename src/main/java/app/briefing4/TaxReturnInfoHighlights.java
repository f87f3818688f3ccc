/*
 * Holds an id with four nullable Float values and an optional reason string, compared and hashed
 * by value. Callers can pass every value explicitly, or go through the mask constructor, which
 * swaps chosen parameters for defaults before delegating to the explicit one; the no-argument
 * constructor uses it with every bit set.
 */
package app.briefing4;

public final class TaxReturnInfoHighlights {
    private int id = 0;
    private Float employmentIncome = null;
    private Float personalIncome = null;
    private Float totalIncome = null;
    /**
     * Stored as given; no range is enforced on this or the other Floats.
     */
    private Float effectiveTaxRate = null;
    private String taxBalanceReason = null;

    public TaxReturnInfoHighlights(int id, Float employmentIncome, Float personalIncome,
            Float totalIncome, Float effectiveTaxRate, String taxBalanceReason) {
        this.id = id;
        this.employmentIncome = employmentIncome;
        this.personalIncome = personalIncome;
        this.totalIncome = totalIncome;
        this.effectiveTaxRate = effectiveTaxRate;
        this.taxBalanceReason = taxBalanceReason;
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with its default.
    /** All fields at their defaults, as the default-arguments constructor gives them. */
    public TaxReturnInfoHighlights() {
        // 63 is 1+2+4+8+16+32, so all six bits are set: id becomes -1, the four Floats become 0.0f
        // and the reason stays null; such an object is not equal to one built explicitly with null
        // Floats.
        this(0, null, null, null, null, null, 63, null);
    }

    public TaxReturnInfoHighlights(
            int i,
            Float employmentIncome,
            Float personalIncome,
            Float totalIncome,
            Float effectiveTaxRate,
            String taxBalanceReason,
            int mask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 1 selects id (default -1), bits 2, 4, 8 and 16 the four Floats in parameter order
        // (default 0.0f), and bit 32 the reason (default null); mask 6 replaces only
        // employmentIncome and personalIncome.
        this((mask & 1) != 0 ? -1 : i,
                (mask & 2) != 0 ? Float.valueOf(0.0F) : employmentIncome,
                (mask & 4) != 0 ? Float.valueOf(0.0F) : personalIncome,
                (mask & 8) != 0 ? Float.valueOf(0.0F) : totalIncome,
                (mask & 16) != 0 ? Float.valueOf(0.0F) : effectiveTaxRate,
                (mask & 32) != 0 ? (String) null : taxBalanceReason);
    }

    public final int getId() {
        return this.id;
    }

    /**
     * id is checked first, then each Float and the reason through Intrinsics.areEqual, in the same order that
     * hashCode folds them.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaxReturnInfoHighlights)) {
            return false;
        } else {
            TaxReturnInfoHighlights that = (TaxReturnInfoHighlights) other;
            if (this.id != that.id) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.employmentIncome, that.employmentIncome)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.personalIncome, that.personalIncome)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.totalIncome, that.totalIncome)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.effectiveTaxRate, that.effectiveTaxRate)) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.taxBalanceReason, that.taxBalanceReason);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds id and the four Floats as (acc + hash) * 31 and adds the reason hash last without
        // a multiply; with id 1 and every other field null the result is 31^5 = 28629151.
        int base = Integer.hashCode(this.id) * 31;
        Float value = this.employmentIncome;
        // reasonHash starts at 0 so a null reason contributes nothing to the final sum.
        int reasonHash = 0;
        int result = (base + (value == null ? 0 : value.hashCode())) * 31;
        value = this.personalIncome;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.totalIncome;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.effectiveTaxRate;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        if (this.taxBalanceReason != null) {
            reasonHash = this.taxBalanceReason.hashCode();
        }

        return result + reasonHash;
    }

    @Override
    public String toString() {
        return "WrTaxReturnInfoHighlights(id=" + this.id + ", employmentIncome=" + this.employmentIncome
                + ", personalIncome=" + this.personalIncome + ", totalIncome=" + this.totalIncome
                + ", effectiveTaxRate=" + this.effectiveTaxRate + ", taxBalanceReason=" + this.taxBalanceReason + ")";
    }
}
