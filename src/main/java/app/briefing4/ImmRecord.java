/*
 * Holds one briefing entry of fourteen fields and serves it through the WrBriefingBase accessors,
 * with value equality, hashing and a readable dump. No setter exists, so the fields keep the
 * values given at construction. A caller either passes every argument or uses the mask
 * constructor, which swaps the flagged arguments for defaults and then delegates to the full
 * constructor. Several base accessors read fields stored under other names, so check which field
 * backs an accessor before changing it. equals and hashCode both cover all fourteen fields, so two
 * records built from the same values behave as the same key in hash-based collections.
 */
package app.briefing4;

public final class ImmRecord extends WrBriefingBase {
    private int id;
    private int practiceType;
    private int typeOfService;
    private String name;
    private String primaryService;
    private String countryCode;
    private int missingInfoStatus;
    private int activeStatusSection;
    private String statusCode;
    private Float expiryDate;
    private Float estCompletionDate;
    private Float questionaireDueDate;
    private int yearId;
    private boolean isOtherCompliance;

    public ImmRecord(int id, int practiceType, int typeOfService, String name, String primaryService, String countryCode, int missingInfoStatus, int activeStatusSection, String statusCode, Float expiryDate, Float estCompletionDate, Float questionaireDueDate, int yearId, boolean isOtherCompliance) {
        // name and countryCode must be non-null because the Kotlin intrinsic rejects null here at
        // construction. primaryService, statusCode and the three Float dates may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.id = id;
        this.practiceType = practiceType;
        this.typeOfService = typeOfService;
        this.name = name;
        this.primaryService = primaryService;
        this.countryCode = countryCode;
        this.missingInfoStatus = missingInfoStatus;
        this.activeStatusSection = activeStatusSection;
        this.statusCode = statusCode;
        this.expiryDate = expiryDate;
        this.estCompletionDate = estCompletionDate;
        this.questionaireDueDate = questionaireDueDate;
        this.yearId = yearId;
        this.isOtherCompliance = isOtherCompliance;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ImmRecord(int id, int practiceType, int typeOfService, String name, String primaryService, String countryCode, int missingInfoStatus, int activeStatusSection, String statusCode, Float expiryDate, Float estCompletionDate, Float questionaireDueDate, int yearId, boolean isOtherCompliance, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Integer fields default to -1, the two checked strings to "", the other string and the
        // dates to null, and isOtherCompliance to false. For example, mask 40 (8 | 32) sets name
        // and countryCode to "", which still passes the non-null checks. Mask 4096 replaces only
        // yearId with -1.
        this((mask & 1) != 0 ? -1 : id, (mask & 2) != 0 ? -1 : practiceType, (mask & 4) != 0 ? -1 : typeOfService, (mask & 8) != 0 ? "" : name, (mask & 16) == 0 ? primaryService : null, (mask & 32) != 0 ? "" : countryCode, (mask & 64) != 0 ? -1 : missingInfoStatus, (mask & 128) != 0 ? -1 : activeStatusSection, (mask & 256) == 0 ? statusCode : null, (mask & 512) != 0 ? null : expiryDate, (mask & 1024) == 0 ? estCompletionDate : null, (mask & 2048) != 0 ? null : questionaireDueDate, (mask & 4096) == 0 ? yearId : -1, (mask & 8192) != 0 ? false : isOtherCompliance);
    }

    /**
     * The briefing type comes from activeStatusSection, so any sorting or filtering by type
     * depends on that section value.
     */
    @Override
    public int getBriefingType() {
        return this.activeStatusSection;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }


    @Override
    public int getId() {
        return this.id;
    }

    /**
     * The joint briefing code is the value of missingInfoStatus; there is no separate field for
     * it.
     */
    @Override
    public int getJointBriefingCode() {
        return this.missingInfoStatus;
    }

    @Override
    public int getPracticeType() {
        return this.practiceType;
    }

    @Override
    public String getPrimaryService() {
        return this.primaryService;
    }

    @Override
    public int getTypeOfService() {
        return this.typeOfService;
    }

    /**
     * Returns questionaireDueDate unchanged, so the result is a nullable Float date and not a
     * boolean.
     */
    @Override
    public Float getVisibleBool() {
        return this.questionaireDueDate;
    }

    @Override
    public int getYear() {
        return this.yearId;
    }

    /**
     * The result is isOtherCompliance alone; no status or date field takes part.
     */
    @Override
    public boolean isActive() {
        return this.isOtherCompliance;
    }

    public Float getEstCompletionDate() {
        return this.estCompletionDate;
    }

    @Override
    public boolean equals(Object obj) {
        ImmRecord immRecord = this;
        if (immRecord == obj) {
            return true;
        }
        if (!(obj instanceof ImmRecord)) {
            return false;
        }
        ImmRecord wrImm = (ImmRecord) obj;
        // Nullable fields compare through Intrinsics.areEqual, so two nulls count as equal and
        // otherwise equals decides. The Float dates therefore compare by Float.equals.
        if (immRecord.id != wrImm.id || immRecord.practiceType != wrImm.practiceType || immRecord.typeOfService != wrImm.typeOfService || !kotlin.jvm.internal.Intrinsics.areEqual(immRecord.name, wrImm.name) || !kotlin.jvm.internal.Intrinsics.areEqual(immRecord.primaryService, wrImm.primaryService) || !kotlin.jvm.internal.Intrinsics.areEqual(immRecord.countryCode, wrImm.countryCode) || immRecord.missingInfoStatus != wrImm.missingInfoStatus || immRecord.activeStatusSection != wrImm.activeStatusSection || !kotlin.jvm.internal.Intrinsics.areEqual(immRecord.statusCode, wrImm.statusCode) || !kotlin.jvm.internal.Intrinsics.areEqual(immRecord.expiryDate, wrImm.expiryDate) || !kotlin.jvm.internal.Intrinsics.areEqual(immRecord.estCompletionDate, wrImm.estCompletionDate) || !kotlin.jvm.internal.Intrinsics.areEqual(immRecord.questionaireDueDate, wrImm.questionaireDueDate) || immRecord.yearId != wrImm.yearId || immRecord.isOtherCompliance != wrImm.isOtherCompliance) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field folds in as h = h * 31 + fieldHash in declaration order, and a null adds 0;
        // int overflow just wraps. The partial sums keep that same order, so moving a term changes
        // every hash but keeps it consistent with equals.
        int hashCode = ((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.practiceType)) * 31) + Integer.hashCode(this.typeOfService)) * 31) + this.name.hashCode()) * 31) + (this.primaryService == null ? 0 : this.primaryService.hashCode())) * 31) + this.countryCode.hashCode()) * 31;
        int hashCode2 = Integer.hashCode(this.missingInfoStatus);
        int hashCode3 = Integer.hashCode(this.activeStatusSection);
        int hashCode4 = (((((((((((hashCode + hashCode2) * 31) + hashCode3) * 31) + (this.statusCode == null ? 0 : this.statusCode.hashCode())) * 31) + (this.expiryDate == null ? 0 : this.expiryDate.hashCode())) * 31) + (this.estCompletionDate == null ? 0 : this.estCompletionDate.hashCode())) * 31) + (this.questionaireDueDate != null ? this.questionaireDueDate.hashCode() : 0)) * 31;
        int hashCode5 = Integer.hashCode(this.yearId);
        int hashCode6 = Boolean.hashCode(this.isOtherCompliance);
        return ((hashCode4 + hashCode5) * 31) + hashCode6;
    }

    @Override
    public String toString() {
        // The output starts with the label WrImm rather than the class name, which matters when
        // searching logs.
        return "WrImm(id=" + this.id + ", practiceType=" + this.practiceType + ", typeOfService=" + this.typeOfService + ", name=" + this.name + ", primaryService=" + this.primaryService + ", countryCode=" + this.countryCode + ", missingInfoStatus=" + this.missingInfoStatus + ", activeStatusSection=" + this.activeStatusSection + ", statusCode=" + this.statusCode + ", expiryDate=" + this.expiryDate + ", estCompletionDate=" + this.estCompletionDate + ", questionaireDueDate=" + this.questionaireDueDate + ", yearId=" + this.yearId + ", isOtherCompliance=" + this.isOtherCompliance + ')';
    }
}
