/*
 * Immutable request describing a briefing appointment: whether one is already scheduled, plus five
 * non-null strings for the time zone, the time, the contact number, the address and the chosen
 * briefing method. Instances compare, hash and print by all six values, so two requests built from
 * identical values are equal whatever their identity.
 */
package app.briefing2;

import kotlin.jvm.internal.Intrinsics;

public final class BriefingAppointmentRequest {
    private final String assigneeAddress;

    private final String assigneeTimeZone;

    private final String contactNumber;

    private final boolean hasScheduled;

    private final String scheduledTime;

    private final String selectedBriefingMethod;

    /**
     * Strings are null-checked in parameter order before any assignment; the first null argument
     * throws and names that parameter. Empty strings pass.
     */
    public BriefingAppointmentRequest(boolean hasScheduled, String assigneeTimeZone, String scheduledTime, String contactNumber, String assigneeAddress, String selectedBriefingMethod) {
        Intrinsics.checkNotNullParameter(assigneeTimeZone, "assigneeTimeZone");
        Intrinsics.checkNotNullParameter(scheduledTime, "scheduledTime");
        Intrinsics.checkNotNullParameter(contactNumber, "contactNumber");
        Intrinsics.checkNotNullParameter(assigneeAddress, "assigneeAddress");
        Intrinsics.checkNotNullParameter(selectedBriefingMethod, "selectedBriefingMethod");
        this.hasScheduled = hasScheduled;
        this.assigneeTimeZone = assigneeTimeZone;
        this.scheduledTime = scheduledTime;
        this.contactNumber = contactNumber;
        this.assigneeAddress = assigneeAddress;
        this.selectedBriefingMethod = selectedBriefingMethod;
    }

    public final String getAssigneeAddress() {
        return this.assigneeAddress;
    }

    public final String getAssigneeTimeZone() {
        return this.assigneeTimeZone;
    }

    public final String getContactNumber() {
        return this.contactNumber;
    }

    public final boolean getHasScheduled() {
        return this.hasScheduled;
    }

    public final String getScheduledTime() {
        return this.scheduledTime;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BriefingAppointmentRequest))
            return false;
        BriefingAppointmentRequest briefingAppointmentRequest = (BriefingAppointmentRequest)other;
        // Checks the boolean first, then compares the strings by content in constructor order; the
        // first mismatch returns false.
        return (this.hasScheduled != briefingAppointmentRequest.hasScheduled) ? false : (!Intrinsics.areEqual(this.assigneeTimeZone, briefingAppointmentRequest.assigneeTimeZone)) ? false : (!Intrinsics.areEqual(this.scheduledTime, briefingAppointmentRequest.scheduledTime)) ? false : (!Intrinsics.areEqual(this.contactNumber, briefingAppointmentRequest.contactNumber)) ? false : (!Intrinsics.areEqual(this.assigneeAddress, briefingAppointmentRequest.assigneeAddress)) ? false : Intrinsics.areEqual(this.selectedBriefingMethod, briefingAppointmentRequest.selectedBriefingMethod);
    }

    public final String getSelectedBriefingMethod() {
        return this.selectedBriefingMethod;
    }

    public int hashCode() {
        // Folds Boolean.hashCode (1231 for true, 1237 for false) and the five string hashes with
        // multiplier 31. For example, a scheduled request whose strings are all empty has string
        // hashes of 0, so the result is 1231 times 31 to the fifth, wrapped to int.
        return ((((Boolean.hashCode(this.hasScheduled) * 31 + this.assigneeTimeZone.hashCode()) * 31 + this.scheduledTime.hashCode()) * 31 + this.contactNumber.hashCode()) * 31 + this.assigneeAddress.hashCode()) * 31 + this.selectedBriefingMethod.hashCode();
    }

    public String toString() {
        // Lists every field in constructor order, so the contact number and the address appear
        // verbatim in the output.
        return "BriefingAppointmentRequest(hasScheduled=" + this.hasScheduled + ", assigneeTimeZone=" + this.assigneeTimeZone + ", scheduledTime=" + this.scheduledTime + ", contactNumber=" + this.contactNumber + ", assigneeAddress=" + this.assigneeAddress + ", selectedBriefingMethod=" + this.selectedBriefingMethod + ')';
    }
}
