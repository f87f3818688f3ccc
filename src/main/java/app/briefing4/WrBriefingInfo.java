/*
 * Holds four briefing details, and no method changes a field after construction. The constructor
 * checks nothing, so both strings may be null. equals, hashCode and toString each cover all four
 * fields.
 */
package app.briefing4;

import kotlin.jvm.internal.Intrinsics;

public final class WrBriefingInfo {
    private int id;
    private int jointBriefingId;
    private String officeAddress;
    private String otherBriefingMethodName;

    public WrBriefingInfo(int id, int jointBriefingId, String officeAddress, String otherBriefingMethodName) {
        this.id = id;
        this.jointBriefingId = jointBriefingId;
        this.officeAddress = officeAddress;
        this.otherBriefingMethodName = otherBriefingMethodName;
    }

    public final int getId() {
        return this.id;
    }

    public final String getOtherBriefingMethodName() {
        return this.otherBriefingMethodName;
    }

    public final String getOfficeAddress() {
        return this.officeAddress;
    }

    /**
     * The two ints are compared first, then the two strings through the null-aware
     * Intrinsics.areEqual, and any difference returns false.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WrBriefingInfo)) {
            return false;
        } else {
            WrBriefingInfo config = (WrBriefingInfo) object;
            if (this.id != config.id) {
                return false;
            } else if (this.jointBriefingId != config.jointBriefingId) {
                return false;
            } else if (!Intrinsics.areEqual(this.officeAddress, config.officeAddress)) {
                return false;
            } else if (!Intrinsics.areEqual(this.otherBriefingMethodName, config.otherBriefingMethodName)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Combines id, jointBriefingId, officeAddress and otherBriefingMethodName with multiplier 31,
     * counting a null string as 0. Example: id 1, jointBriefingId 2 and both strings null give
     * (1*31+2)*31 = 1023, plus 0, times 31 = 31713, plus 0, so the result is 31713.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        int partial = (result * 31 + Integer.hashCode(this.jointBriefingId)) * 31;
        String address = this.officeAddress;
        byte zero = 0;
        partial += (address == null) ? 0 : address.hashCode();
        result = partial * 31;
        partial = zero;
        String methodName = this.otherBriefingMethodName;
        if (methodName != null) {
            partial = methodName.hashCode();
        }

        return result + partial;
    }

    /**
     * Prints every field, and null strings appear as the text null.
     */
    public String toString() {
        return "WrBriefingInfo(id=" + this.id + ", jointBriefingId=" + this.jointBriefingId + ", officeAddress=" + this.officeAddress + ", otherBriefingMethodName=" + this.otherBriefingMethodName + ")";
    }
}
