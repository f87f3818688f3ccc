/*
 * Holds one milestone step with a name, a status text, an image name and a completed flag, and
 * parcels those four values in a fixed order. CaseCard and TaxReturnCard write it inline through
 * writeToParcel and read it back through CREATOR.createFromParcel, so the two methods here must
 * stay in step.
 */
package app.casefiles;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Milestone implements Parcelable {
    public static final Parcelable.Creator<Milestone> CREATOR = new MilestoneCreator();
    private String name;
    private String status;
    private String imageName;
    /**
     * completed is the only field with a setter; the three strings stay as constructed.
     */
    private boolean completed;

    public Milestone(String name, String status, String imageName, boolean completed) {
        Intrinsics.checkNotNullParameter(name, "milestoneName");
        Intrinsics.checkNotNullParameter(status, "milestoneStatus");
        Intrinsics.checkNotNullParameter(imageName, "ImageName");
        this.name = name;
        this.status = status;
        this.imageName = imageName;
        this.completed = completed;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Mutates in place, so any card holding this object sees the change.
     */
    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // No class name or null marker is written, so a reader must already know that a Milestone
        // comes next.
        parcel.writeString(this.name);
        parcel.writeString(this.status);
        parcel.writeString(this.imageName);
        parcel.writeInt(this.completed ? 1 : 0);
    }

    public static final class MilestoneCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Milestone createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the three strings and then the int, matching the write order; a null string
            // fails the constructor's null check.
            return new Milestone(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override // android.os.Parcelable.Creator
        public final Milestone[] newArray(int size) {
            return new Milestone[size];
        }
    }
}
