/*
 * Holds one record of ten fields. Five of them are exposed through BaseStatus overrides and
 * missingInfoStatus through its own getter. The constructor rejects a null name or countryCode,
 * while primaryService and both Float dates may be null. equals, hashCode and toString cover all
 * ten fields in declaration order, so instances built from equal arguments are equal and hash
 * alike.
 */
package app.briefing4;

import kotlin.jvm.internal.Intrinsics;

public final class WrCoc extends BaseStatus {
    private int id;
    private int practiceType;
    private int typeOfService;
    private String name;
    private String primaryService;
    private String countryCode;
    private int missingInfoStatus;
    private int activeStatusSection;
    /**
     * Boxed Float, so a missing date is null. Only equals, hashCode and toString read either date
     * here.
     */
    private Float certificateStartDate;
    private Float certificateEndDate;

    public WrCoc(int id, int practiceType, int typeOfService, String name, String primaryService, String countryCode,
            int missingInfoStatus, int activeStatusSection, Float certificateStartDate, Float certificateEndDate) {
        // Throws at once, naming the parameter, if name or countryCode is null; hashCode relies on
        // both being set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.id = id;
        this.practiceType = practiceType;
        this.typeOfService = typeOfService;
        this.name = name;
        this.primaryService = primaryService;
        this.countryCode = countryCode;
        this.missingInfoStatus = missingInfoStatus;
        this.activeStatusSection = activeStatusSection;
        this.certificateStartDate = certificateStartDate;
        this.certificateEndDate = certificateEndDate;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getPracticeType() {
        return this.practiceType;
    }

    @Override
    public int getTypeOfService() {
        return this.typeOfService;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }


    public final int getMissingInfoStatus() {
        return this.missingInfoStatus;
    }

    /**
     * Returns false at the first differing field. Float fields use Float.equals through
     * Intrinsics.areEqual, so two NaN dates are equal, 0.0f and -0.0f are not, and two nulls
     * match.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WrCoc)) {
            return false;
        } else {
            WrCoc config = (WrCoc) object;
            if (this.id != config.id) {
                return false;
            } else if (this.practiceType != config.practiceType) {
                return false;
            } else if (this.typeOfService != config.typeOfService) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, config.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.primaryService, config.primaryService)) {
                return false;
            } else if (!Intrinsics.areEqual(this.countryCode, config.countryCode)) {
                return false;
            } else if (this.missingInfoStatus != config.missingInfoStatus) {
                return false;
            } else if (this.activeStatusSection != config.activeStatusSection) {
                return false;
            } else if (!Intrinsics.areEqual(this.certificateStartDate, config.certificateStartDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.certificateEndDate, config.certificateEndDate)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Each step is result * 31 + fieldHash, and int overflow wraps silently. Example: id 1,
     * practiceType 2 and typeOfService 3 give 1026 before name's hash is added, the same steps
     * WrBriefing takes for its first four fields.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        int partial = ((result * 31 + Integer.hashCode(this.practiceType)) * 31 + Integer.hashCode(this.typeOfService)) * 31
                + this.name.hashCode();
        String service = this.primaryService;
        byte zero = 0;
        // A null primaryService is hashed as the empty string, so hashing never throws on it, and
        // null dates add 0.
        if (service == null) {
            service = "";
        }

        partial = partial * 31 + service.hashCode();
        result = (((partial * 31 + this.countryCode.hashCode()) * 31 + Integer.hashCode(this.missingInfoStatus)) * 31
                + Integer.hashCode(this.activeStatusSection)) * 31;
        Float date = this.certificateStartDate;
        // Float.hashCode is based on the float's bits, like Float.equals, so dates that are equal
        // under equals also hash alike.
        result = (result + ((date == null) ? 0 : date.hashCode())) * 31;
        date = this.certificateEndDate;
        int result2 = zero;
        if (date != null) {
            result2 = date.hashCode();
        }

        return result + result2;
    }

    public String toString() {
        // Copies each field into a local before concatenating; the output is the same as reading
        // the fields directly.
        int id = this.id;
        int practiceType = this.practiceType;
        int typeOfService = this.typeOfService;
        String name = this.name;
        String primaryServcice = this.primaryService;
        String countryCode = this.countryCode;
        int missingInfoStatus = this.missingInfoStatus;
        int activeStatusSection = this.activeStatusSection;
        Float certificateStartDate = this.certificateStartDate;
        Float certificateEndDate = this.certificateEndDate;
        return "WrCoc(id=" + id + ", practiceType=" + practiceType + ", typeOfService=" + typeOfService + ", name="
                + name + ", primaryService=" + primaryServcice + ", countryCode=" + countryCode + ", missingInfoStatus="
                + missingInfoStatus + ", activeStatusSection=" + activeStatusSection + ", certificateStartDate="
                + certificateStartDate + ", certificateEndDate=" + certificateEndDate + ")";
    }
}
