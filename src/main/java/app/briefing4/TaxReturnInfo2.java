/*
 * Value holder for one tax return: an id, a nullable latest file id and three int flags, compared
 * and hashed on all five fields. Getters exist only for id and hasDashboardPublished.
 */
package app.briefing4;

public final class TaxReturnInfo2 {
    private int id;
    private int hasRejectedConsents;
    private String latestTaxReturnFileId;
    private int hasFilingItem;
    private int hasDashboardPublished;

    /**
     * No argument is checked, so latestTaxReturnFileId may be null.
     */
    public TaxReturnInfo2(int id, int hasRejectedConsents, String latestTaxReturnFileId, int hasFilingItem, int hasDashboardPublished) {
        this.id = id;
        this.hasRejectedConsents = hasRejectedConsents;
        this.latestTaxReturnFileId = latestTaxReturnFileId;
        this.hasFilingItem = hasFilingItem;
        this.hasDashboardPublished = hasDashboardPublished;
    }

    public final int getHasDashboardPublished() {
        return this.hasDashboardPublished;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxReturnInfo2)) {
            return false;
        }
        TaxReturnInfo2 wrTaxReturnInfo = (TaxReturnInfo2) obj;
        // areEqual lets two null file ids match.
        if (this.id != wrTaxReturnInfo.id || this.hasRejectedConsents != wrTaxReturnInfo.hasRejectedConsents || !kotlin.jvm.internal.Intrinsics.areEqual(this.latestTaxReturnFileId, wrTaxReturnInfo.latestTaxReturnFileId) || this.hasFilingItem != wrTaxReturnInfo.hasFilingItem || this.hasDashboardPublished != wrTaxReturnInfo.hasDashboardPublished) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: id 1, a null file id and zero flags give 961, then ((961 + 0) * 31 + 0) * 31 +
        // 0 = 923521.
        int hashCode = ((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.hasRejectedConsents)) * 31;
        return ((((hashCode + (this.latestTaxReturnFileId == null ? 0 : this.latestTaxReturnFileId.hashCode())) * 31) + Integer.hashCode(this.hasFilingItem)) * 31) + Integer.hashCode(this.hasDashboardPublished);
    }

    @Override
    public String toString() {
        // The output is labelled WrTaxReturnInfo.
        return "WrTaxReturnInfo(id=" + this.id + ", hasRejectedConsents=" + this.hasRejectedConsents + ", latestTaxReturnFileId=" + this.latestTaxReturnFileId + ", hasFilingItem=" + this.hasFilingItem + ", hasDashboardPublished=" + this.hasDashboardPublished + ')';
    }
}
