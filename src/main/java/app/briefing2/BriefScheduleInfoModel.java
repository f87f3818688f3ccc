/*
 * Immutable value holder for one scheduled briefing: an int id plus four non-null strings for the
 * date, the method name, the method details and the assignee contact. Equality, hashing and the
 * text form all cover every field, so two instances with the same five values are interchangeable
 * as map keys or set members.
 */
package app.briefing2;

import kotlin.jvm.internal.Intrinsics;

public final class BriefScheduleInfoModel {
    private final int id;

    private final String assigneeContactInfo;

    private final String briefingMethodDetails;

    private final String briefingMethodName;

    private final String scheduledDate;

    /**
     * Each string argument is checked before any field is set, so a null throws from Intrinsics
     * and no partly built instance escapes; the id has no range check, and empty strings are
     * accepted.
     */
    public BriefScheduleInfoModel(int id, String scheduledDate, String briefingMethodName, String briefingMethodDetails, String assigneeContactInfo) {
        Intrinsics.checkNotNullParameter(scheduledDate, "scheduledDate");
        Intrinsics.checkNotNullParameter(briefingMethodName, "briefingMethodName");
        Intrinsics.checkNotNullParameter(briefingMethodDetails, "briefingMethodDetails");
        Intrinsics.checkNotNullParameter(assigneeContactInfo, "assigneeContactInfo");
        this.id = id;
        this.scheduledDate = scheduledDate;
        this.briefingMethodName = briefingMethodName;
        this.briefingMethodDetails = briefingMethodDetails;
        this.assigneeContactInfo = assigneeContactInfo;
    }

    public final String getAssigneeContactInfo() {
        return this.assigneeContactInfo;
    }

    public final String getBriefingMethodDetails() {
        return this.briefingMethodDetails;
    }

    public final String getBriefingMethodName() {
        return this.briefingMethodName;
    }

    public final String getScheduledDate() {
        return this.scheduledDate;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BriefScheduleInfoModel))
            return false;
        BriefScheduleInfoModel briefScheduleInfoModel = (BriefScheduleInfoModel)other;
        // Compares fields in constructor order and stops at the first mismatch; the id is compared
        // by value and the strings by content.
        return (this.id != briefScheduleInfoModel.id) ? false : (!Intrinsics.areEqual(this.scheduledDate, briefScheduleInfoModel.scheduledDate)) ? false : (!Intrinsics.areEqual(this.briefingMethodName, briefScheduleInfoModel.briefingMethodName)) ? false : (!Intrinsics.areEqual(this.briefingMethodDetails, briefScheduleInfoModel.briefingMethodDetails)) ? false : Intrinsics.areEqual(this.assigneeContactInfo, briefScheduleInfoModel.assigneeContactInfo);
    }

    public int hashCode() {
        // Standard fold with multiplier 31 over the five fields; the strings can be hashed
        // directly because the constructor rejects nulls.
        return (((Integer.hashCode(this.id) * 31 + this.scheduledDate.hashCode()) * 31 + this.briefingMethodName.hashCode()) * 31 + this.briefingMethodDetails.hashCode()) * 31 + this.assigneeContactInfo.hashCode();
    }

    public String toString() {
        return "BriefScheduleInfoModel(id=" + this.id + ", scheduledDate=" + this.scheduledDate + ", briefingMethodName=" + this.briefingMethodName + ", briefingMethodDetails=" + this.briefingMethodDetails + ", assigneeContactInfo=" + this.assigneeContactInfo + ')';
    }
}
