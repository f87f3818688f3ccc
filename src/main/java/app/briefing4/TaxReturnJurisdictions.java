/*
 * Pairs an int id with a nullable jurisdiction string and gives both value-based equals and
 * hashCode.
 */
package app.briefing4;

public final class TaxReturnJurisdictions {
    private int id;
    private String jurisdiction;

    /**
     * There is no null check, so jurisdiction may be null; equals treats two nulls as equal and
     * hashCode counts a null as 0.
     */
    public TaxReturnJurisdictions(int id, String jurisdiction) {
        this.id = id;
        this.jurisdiction = jurisdiction;
    }

    public final int getId() {
        return this.id;
    }

    public final String getJurisdiction() {
        return this.jurisdiction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaxReturnJurisdictions)) {
            return false;
        } else {
            TaxReturnJurisdictions that = (TaxReturnJurisdictions) other;
            if (this.id != that.id) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.jurisdiction, that.jurisdiction);
            }
        }
    }

    @Override
    public int hashCode() {
        // Computes id * 31 + jurisdiction hash; id 3 with a null jurisdiction gives 93.
        int base = Integer.hashCode(this.id) * 31;
        String value = this.jurisdiction;
        return base + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "WrTaxReturnJurisdictions(id=" + this.id + ", jurisdiction=" + this.jurisdiction + ")";
    }
}
