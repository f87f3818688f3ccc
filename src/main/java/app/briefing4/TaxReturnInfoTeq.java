/*
 * Holds an id, an optional Float amount and an optional file-id string, compared and hashed by
 * value, with a mask constructor that substitutes defaults for selected parameters.
 */
package app.briefing4;

public final class TaxReturnInfoTeq {
    private int id;
    private Float amount;
    private String fileIds;

    public TaxReturnInfoTeq(int id, Float amount, String fileIds) {
        this.id = id;
        this.amount = amount;
        this.fileIds = fileIds;
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with its default.
    /** All fields at their defaults, as the default-arguments constructor gives them. */
    public TaxReturnInfoTeq() {
        // 7 sets bits 1, 2 and 4, giving id -1, amount 0.0f and fileIds null.
        this(0, null, null, 7, null);
    }

    public TaxReturnInfoTeq(int i, Float amount, String fileIds, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 1 replaces id with -1, bit 2 the amount with 0.0f, bit 4 fileIds with null; mask 2
        // keeps i and fileIds as passed.
        this((mask & 1) != 0 ? -1 : i,
                (mask & 2) != 0 ? Float.valueOf(0.0F) : amount,
                (mask & 4) != 0 ? (String) null : fileIds);
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaxReturnInfoTeq)) {
            return false;
        } else {
            TaxReturnInfoTeq that = (TaxReturnInfoTeq) other;
            if (this.id != that.id) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.amount, that.amount)) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.fileIds, that.fileIds);
            }
        }
    }

    @Override
    public int hashCode() {
        // base is reused for the fileIds hash after its first use; with id 2 and both other fields
        // null, base is 62, result is 62 * 31 = 1922 and the return value is 1922.
        int base = Integer.hashCode(this.id) * 31;
        Float value = this.amount;
        int result = (base + (value == null ? 0 : value.hashCode())) * 31;
        String ids;
        if ((ids = this.fileIds) != null) {
            base = ids.hashCode();
        } else {
            base = 0;
        }

        return result + base;
    }

    @Override
    public String toString() {
        return "WrTaxReturnInfoTeq(id=" + this.id + ", amount=" + this.amount + ", fileIds=" + this.fileIds + ")";
    }
}
