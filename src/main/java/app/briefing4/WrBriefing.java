/*
 * Holds one briefing record of ten values, and no method changes a field after construction. The
 * constructor rejects a null name, countryCode or jointBriefingCode, so primaryService is the only
 * string field that can be null. Five getters override BaseStatus and three more are its own.
 * equals, hashCode and toString all cover the same ten fields, so two instances built from equal
 * arguments are equal and hash alike.
 */
package app.briefing4;

import kotlin.jvm.internal.Intrinsics;

public final class WrBriefing extends BaseStatus {
    private int briefingId;
    private int practiceType;
    private int typeOfService;
    private String name;
    private String primaryService;
    private String countryCode;
    private int year;
    private int briefingType;
    private int visibleBool;
    private String jointBriefingCode;

    /**
     * Kotlin's checkNotNullParameter throws at once when a checked argument is null and names that
     * parameter, so a bad call fails here rather than later in hashCode.
     */
    public WrBriefing(int briefingId, int practiceType, int typeOfService, String name, String primaryService,
            String countryCode, int year, int briefingType, int visibleBool, String jointBriefingCode) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(jointBriefingCode, "jointBriefingCode");
        this.briefingId = briefingId;
        this.practiceType = practiceType;
        this.typeOfService = typeOfService;
        this.name = name;
        this.primaryService = primaryService;
        this.countryCode = countryCode;
        this.year = year;
        this.briefingType = briefingType;
        this.visibleBool = visibleBool;
        this.jointBriefingCode = jointBriefingCode;
    }

    @Override
    public int getId() {
        // Exposes briefingId under BaseStatus's id getter; toString also labels it id.
        return this.briefingId;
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


    public final int getBriefingType() {
        return this.briefingType;
    }

    public final String getJointBriefingCodeValue() {
        return this.jointBriefingCode;
    }

    public final int getVisibleBool() {
        return this.visibleBool;
    }

    /**
     * Fields are compared in declaration order, and the first difference returns false. Strings go
     * through the null-aware Intrinsics.areEqual, so two null primaryService values count as
     * equal. The instanceof test also rejects null.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WrBriefing)) {
            return false;
        } else {
            WrBriefing config = (WrBriefing) object;
            if (this.briefingId != config.briefingId) {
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
            } else if (this.year != config.year) {
                return false;
            } else if (this.briefingType != config.briefingType) {
                return false;
            } else if (this.visibleBool != config.visibleBool) {
                return false;
            } else if (!Intrinsics.areEqual(this.jointBriefingCode, config.jointBriefingCode)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the ten fields in declaration order as result * 31 + fieldHash, and int overflow wraps
     * silently. Example: briefingId 1, practiceType 2 and typeOfService 3 give (1*31+2)*31+3 =
     * 1026, then 1026*31 = 31806 before name's hash is added.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.briefingId);
        int partial = ((result * 31 + Integer.hashCode(this.practiceType)) * 31 + Integer.hashCode(this.typeOfService)) * 31
                + this.name.hashCode();
        String service = this.primaryService;
        byte zero = 0;
        // A null primaryService is hashed as the empty string, so hashing cannot throw on it,
        // while equals still tells null and the empty string apart.
        if (service == null) {
            service = "";
        }
        result = ((((partial * 31 + service.hashCode()) * 31 + this.countryCode.hashCode()) * 31 + Integer.hashCode(this.year)) * 31
                + Integer.hashCode(this.briefingType)) * 31;
        result = (result + Integer.hashCode(this.visibleBool)) * 31;
        String jointBriefingCodeValue = this.jointBriefingCode;
        int result2 = zero;
        if (jointBriefingCodeValue != null) {
            result2 = this.jointBriefingCode.hashCode();
        }
        result += result2;
        return result;
    }

    @Override
    public String toString() {
        return "WrBriefing(id=" + this.briefingId + ", practiceType=" + this.practiceType + ", typeOfService="
                + this.typeOfService + ", name=" + this.name + ", primaryService=" + this.primaryService
                + ", countryCode=" + this.countryCode + ", year=" + this.year + ", briefingType=" + this.briefingType
                + ", visibleBool=" + this.visibleBool + ", jointBriefingCode=" + this.jointBriefingCode + ")";
    }
}
