/*
 * One template row: an id plus nullable page, field and value texts, read through getters and
 * compared by value on all four fields.
 */
package app.briefing4;

public final class TaxConTemplates {
    private int id;
    private String pageText;
    private String fieldText;
    private String valueText;

    /**
     * The constructor makes no null checks, so any of the three texts may be null.
     */
    public TaxConTemplates(int id, String pageText, String fieldText, String valueText) {
        this.id = id;
        this.pageText = pageText;
        this.fieldText = fieldText;
        this.valueText = valueText;
    }

    public final String getFieldText() {
        return this.fieldText;
    }

    @Override
    public int hashCode() {
        // Example: id 1 with all three texts null gives ((1 * 31 + 0) * 31 + 0) * 31 + 0 = 29791.
        // valueHash stays 0 whenever valueText is null.
        int hashCode = Integer.hashCode(this.id) * 31;
        int valueHash = 0;
        int hashCode2 = (hashCode + (this.pageText == null ? 0 : this.pageText.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.fieldText == null ? 0 : this.fieldText.hashCode())) * 31;
        if (this.valueText != null) {
            valueHash = this.valueText.hashCode();
        }
        return hashCode3 + valueHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxConTemplates)) {
            return false;
        }
        TaxConTemplates wrTaxConTemplates = (TaxConTemplates) obj;
        // areEqual treats two null texts as equal, so rows that both lack a text still match.
        if (this.id != wrTaxConTemplates.id || !kotlin.jvm.internal.Intrinsics.areEqual(this.pageText, wrTaxConTemplates.pageText) || !kotlin.jvm.internal.Intrinsics.areEqual(this.fieldText, wrTaxConTemplates.fieldText) || !kotlin.jvm.internal.Intrinsics.areEqual(this.valueText, wrTaxConTemplates.valueText)) {
            return false;
        }
        return true;
    }

    public final String getPageText() {
        return this.pageText;
    }

    @Override
    public String toString() {
        // The output is labelled WrTaxConTemplates.
        return "WrTaxConTemplates(id=" + this.id + ", pageText=" + this.pageText + ", fieldText=" + this.fieldText + ", valueText=" + this.valueText + ')';
    }

    public final String getValueText() {
        return this.valueText;
    }
}
