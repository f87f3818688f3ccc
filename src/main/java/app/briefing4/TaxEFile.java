/*
 * Records one e-file entry: an id, a nullable eFileId and five int flags, compared and hashed by
 * value. Defaults come from the mask constructor, which the no-argument constructor calls with
 * every mask bit set. Getters exist for id, eFileId, hasSigned, hasJointEFile and hasJointSigned.
 */
package app.briefing4;

public final class TaxEFile {
    private int id;
    private String eFileId;
    private int hasSigned;
    private int hasJointEFile;
    private int hasInvited;
    private int hasJointSigned;
    private int hasOptOut;

    /**
     * eFileId may be null; no argument is checked.
     */
    public TaxEFile(int id, String eFileId, int hasSigned, int hasJointEFile, int hasInvited, int hasJointSigned, int hasOptOut) {
        this.id = id;
        this.eFileId = eFileId;
        this.hasSigned = hasSigned;
        this.hasJointEFile = hasJointEFile;
        this.hasInvited = hasInvited;
        this.hasJointSigned = hasJointSigned;
        this.hasOptOut = hasOptOut;
    }

    public final String getEFileId() {
        return this.eFileId;
    }

    public final int getHasJointEFile() {
        return this.hasJointEFile;
    }

    public final int getHasJointSigned() {
        return this.hasJointSigned;
    }

    public final int getHasSigned() {
        return this.hasSigned;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxEFile)) {
            return false;
        }
        TaxEFile wrTaxEFile = (TaxEFile) obj;
        if (this.id != wrTaxEFile.id || !kotlin.jvm.internal.Intrinsics.areEqual(this.eFileId, wrTaxEFile.eFileId) || this.hasSigned != wrTaxEFile.hasSigned || this.hasJointEFile != wrTaxEFile.hasJointEFile || this.hasInvited != wrTaxEFile.hasInvited || this.hasJointSigned != wrTaxEFile.hasJointSigned || this.hasOptOut != wrTaxEFile.hasOptOut) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Integer.hashCode(this.id) * 31;
        // A null eFileId adds 0 before the five flags are folded in, in declaration order.
        int hashCode2 = (hashCode + (this.eFileId == null ? 0 : this.eFileId.hashCode())) * 31;
        int hashCode3 = Integer.hashCode(this.hasSigned);
        int hashCode4 = Integer.hashCode(this.hasJointEFile);
        int hashCode5 = Integer.hashCode(this.hasInvited);
        int hashCode6 = Integer.hashCode(this.hasJointSigned);
        return ((((((((hashCode2 + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + hashCode6) * 31) + Integer.hashCode(this.hasOptOut);
    }

    @Override
    public String toString() {
        return "WrTaxEFile(id=" + this.id + ", eFileId=" + this.eFileId + ", hasSigned=" + this.hasSigned + ", hasJointEFile=" + this.hasJointEFile + ", hasInvited=" + this.hasInvited + ", hasJointSigned=" + this.hasJointSigned + ", hasOptOut=" + this.hasOptOut + ')';
    }

    // Each set bit in mask replaces the matching argument with its default value.
    /** All fields at their defaults, as the default-arguments constructor gives them. */
    public TaxEFile() {
        // Mask 127 is binary 1111111, which covers bits 1 through 64, so all seven arguments are
        // replaced. The zeros and null passed here are ignored, and the result is id -1, eFileId
        // null, hasSigned 0, hasJointEFile -1, hasInvited -1, hasJointSigned 0, hasOptOut 0.
        this(0, null, 0, 0, 0, 0, 0, 127, null);
    }

    public TaxEFile(int id, String eFileId, int hasSigned, int hasJointEFile, int hasInvited, int hasJointSigned, int hasOptOut, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // The defaults are not uniform: id, hasJointEFile and hasInvited become -1, the other ints
        // become 0, and eFileId becomes null. A test for "unset" has to know which of these a
        // field uses.
        this((mask & 1) != 0 ? -1 : id, (mask & 2) != 0 ? null : eFileId, (mask & 4) != 0 ? 0 : hasSigned, (mask & 8) != 0 ? -1 : hasJointEFile, (mask & 16) != 0 ? -1 : hasInvited, (mask & 32) != 0 ? 0 : hasJointSigned, (mask & 64) != 0 ? 0 : hasOptOut);
    }
}
