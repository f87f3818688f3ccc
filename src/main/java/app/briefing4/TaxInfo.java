/*
 * Holds one tax briefing entry of seventeen fields and maps it onto the WrBriefingBase accessors
 * the same way ImmRecord does. Briefing type comes from activeStatusSection, joint briefing code
 * from missingInfoStatus, getVisibleBool from questionaireDueDate and isActive from
 * isOtherCompliance. Instances come from the full constructor or the mask constructor, whose date
 * defaults are -1.0f, not null. equals and hashCode both cover all seventeen fields in declaration
 * order.
 */
package app.briefing4;

public final class TaxInfo extends WrBriefingBase {
    private int id;
    private int practiceType;
    private int typeOfService;
    private String name;
    private String primaryService;
    private String countryCode;
    private int missingInfoStatus;
    private int activeStatusSection;
    private String countryExtraInfo;
    private int yearId;
    private Float estCompletionDate;
    private Float questionaireDueDate;
    private int eFileStatus;
    private int canVerifyIdentityForESign;
    private int eFileConsentSignRequired;
    private int pendingDownloadTaxFiles;
    private boolean isOtherCompliance;

    public TaxInfo(int id, int practiceType, int typeOfService, String name, String primaryService, String countryCode, int missingInfoStatus, int activeStatusSection, String countryExtraInfo, int yearId, Float estCompletionDate, Float questionaireDueDate, int eFileStatus, int canVerifyIdentityForESign, int eFileConsentSignRequired, int pendingDownloadTaxFiles, boolean isOtherCompliance) {
        // name and countryCode must be non-null. The other strings and both Float dates may be
        // null when passed directly.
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
        this.countryExtraInfo = countryExtraInfo;
        this.yearId = yearId;
        this.estCompletionDate = estCompletionDate;
        this.questionaireDueDate = questionaireDueDate;
        this.eFileStatus = eFileStatus;
        this.canVerifyIdentityForESign = canVerifyIdentityForESign;
        this.eFileConsentSignRequired = eFileConsentSignRequired;
        this.pendingDownloadTaxFiles = pendingDownloadTaxFiles;
        this.isOtherCompliance = isOtherCompliance;
    }

    /**
     * The briefing type is activeStatusSection, as in ImmRecord.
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
     * The joint briefing code is missingInfoStatus.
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
     * This may return null or, after the mask constructor, -1.0f, so callers may need to handle
     * both as "no date".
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
     * The result is isOtherCompliance alone.
     */
    @Override
    public boolean isActive() {
        return this.isOtherCompliance;
    }

    @Override
    public boolean equals(Object obj) {
        TaxInfo taxInfo = this;
        if (taxInfo == obj) {
            return true;
        }
        if (!(obj instanceof TaxInfo)) {
            return false;
        }
        TaxInfo wrTax = (TaxInfo) obj;
        if (taxInfo.id != wrTax.id || taxInfo.practiceType != wrTax.practiceType || taxInfo.typeOfService != wrTax.typeOfService || !kotlin.jvm.internal.Intrinsics.areEqual(taxInfo.name, wrTax.name) || !kotlin.jvm.internal.Intrinsics.areEqual(taxInfo.primaryService, wrTax.primaryService) || !kotlin.jvm.internal.Intrinsics.areEqual(taxInfo.countryCode, wrTax.countryCode) || taxInfo.missingInfoStatus != wrTax.missingInfoStatus) {
            return false;
        }
        // The zero branch gives the same result as a plain comparison. If this side is 0 the other
        // side must be 0; otherwise the two values must match. For example, 0 against 3 and 3
        // against 5 both return false, while 3 against 3 goes on to the remaining fields.
        int activeSection = taxInfo.activeStatusSection;
        if (activeSection != 0) {
            if (activeSection != wrTax.activeStatusSection) {
                return false;
            }
        } else if (wrTax.activeStatusSection != 0) {
            return false;
        }
        // The remaining fields are checked in declaration order. areEqual lets null
        // countryExtraInfo or null dates on both sides match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(taxInfo.countryExtraInfo, wrTax.countryExtraInfo) || taxInfo.yearId != wrTax.yearId || !kotlin.jvm.internal.Intrinsics.areEqual(taxInfo.estCompletionDate, wrTax.estCompletionDate) || !kotlin.jvm.internal.Intrinsics.areEqual(taxInfo.questionaireDueDate, wrTax.questionaireDueDate) || taxInfo.eFileStatus != wrTax.eFileStatus || taxInfo.canVerifyIdentityForESign != wrTax.canVerifyIdentityForESign || taxInfo.eFileConsentSignRequired != wrTax.eFileConsentSignRequired || taxInfo.pendingDownloadTaxFiles != wrTax.pendingDownloadTaxFiles || taxInfo.isOtherCompliance != wrTax.isOtherCompliance) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fold is h * 31 + next in declaration order, with nulls adding 0. The intermediate
        // variables keep that exact order through isOtherCompliance.
        int hashCode = ((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.practiceType)) * 31) + Integer.hashCode(this.typeOfService)) * 31) + this.name.hashCode()) * 31) + (this.primaryService == null ? 0 : this.primaryService.hashCode())) * 31) + this.countryCode.hashCode()) * 31) + Integer.hashCode(this.missingInfoStatus)) * 31;
        int hashCode2 = Integer.hashCode(this.activeStatusSection);
        int hashCode3 = ((((hashCode + hashCode2) * 31) + (this.countryExtraInfo == null ? 0 : this.countryExtraInfo.hashCode())) * 31) + Integer.hashCode(this.yearId);
        int hashCode4 = ((((((((hashCode3 * 31) + (this.estCompletionDate == null ? 0 : this.estCompletionDate.hashCode())) * 31) + (this.questionaireDueDate != null ? this.questionaireDueDate.hashCode() : 0)) * 31) + Integer.hashCode(this.eFileStatus)) * 31) + Integer.hashCode(this.canVerifyIdentityForESign)) * 31;
        int hashCode5 = Integer.hashCode(this.eFileConsentSignRequired);
        int hashCode6 = Integer.hashCode(this.pendingDownloadTaxFiles);
        int hashCode7 = Boolean.hashCode(this.isOtherCompliance);
        return ((((hashCode4 + hashCode5) * 31) + hashCode6) * 31) + hashCode7;
    }

    @Override
    public String toString() {
        return "WrTax(id=" + this.id + ", practiceType=" + this.practiceType + ", typeOfService=" + this.typeOfService + ", name=" + this.name + ", primaryService=" + this.primaryService + ", countryCode=" + this.countryCode + ", missingInfoStatus=" + this.missingInfoStatus + ", activeStatusSection=" + this.activeStatusSection + ", countryExtraInfo=" + this.countryExtraInfo + ", yearId=" + this.yearId + ", estCompletionDate=" + this.estCompletionDate + ", questionaireDueDate=" + this.questionaireDueDate + ", eFileStatus=" + this.eFileStatus + ", canVerifyIdentityForESign=" + this.canVerifyIdentityForESign + ", eFileConsentSignRequired=" + this.eFileConsentSignRequired + ", pendingDownloadTaxFiles=" + this.pendingDownloadTaxFiles + ", isOtherCompliance=" + this.isOtherCompliance + ')';
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public TaxInfo(int id, int practiceType, int typeOfService, String name, String primaryService, String countryCode, int missingInfoStatus, int activeStatusSection, String countryExtraInfo, int yearId, Float estCompletionDate, Float questionaireDueDate, int eFileStatus, int canVerifyIdentityForESign, int eFileConsentSignRequired, int pendingDownloadTaxFiles, boolean isOtherCompliance, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // These defaults differ from ImmRecord's: both dates become -1.0f instead of null, the
        // four e-file ints become 0, the other ints -1, and isOtherCompliance false. For example,
        // mask 3072 (1024 | 2048) sets both dates to -1.0f. Bit 65536 is the seventeenth argument,
        // isOtherCompliance.
        this((mask & 1) != 0 ? -1 : id, (mask & 2) != 0 ? -1 : practiceType, (mask & 4) != 0 ? -1 : typeOfService, (mask & 8) != 0 ? "" : name, (mask & 16) == 0 ? primaryService : null, (mask & 32) != 0 ? "" : countryCode, (mask & 64) != 0 ? -1 : missingInfoStatus, (mask & 128) != 0 ? -1 : activeStatusSection, (mask & 256) == 0 ? countryExtraInfo : null, (mask & 512) != 0 ? -1 : yearId, (mask & 1024) != 0 ? Float.valueOf(-1.0f) : estCompletionDate, (mask & 2048) != 0 ? Float.valueOf(-1.0f) : questionaireDueDate, (mask & 4096) != 0 ? 0 : eFileStatus, (mask & 8192) != 0 ? 0 : canVerifyIdentityForESign, (mask & 16384) != 0 ? 0 : eFileConsentSignRequired, (mask & 32768) != 0 ? 0 : pendingDownloadTaxFiles, (mask & 65536) != 0 ? false : isOtherCompliance);
    }

    public final String getCountryExtraInfo() {
        return this.countryExtraInfo;
    }

    public final int getEFileConsentSignRequired() {
        return this.eFileConsentSignRequired;
    }

    public final int getEFileStatus() {
        return this.eFileStatus;
    }

    public Float getEstCompletionDate() {
        return this.estCompletionDate;
    }
}
