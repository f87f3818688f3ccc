/*
 * Represents one milestone (name, progress status and done date) filled by Gson from JSON, exposed
 * through the Milestone getters it overrides, and carried across Android boundaries as a
 * Parcelable. The parcel layout is name, then a 0/1 flag with the enum constant's name, then
 * doneDate; writeToParcel and the creator must keep this order.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;

import com.google.gson.annotations.SerializedName;

import models.Milestone;

public final class ImmMilestone extends Milestone implements Parcelable {

  @SerializedName("name")
  private final String name;
  @SerializedName("status")
  private final MilestoneProgressEnum status;
  @SerializedName("doneDate")
  private final String doneDate;

  /**
   * The public static CREATOR field is what Android reflects on to rebuild parcels, so the name
   * must stay.
   */
  public static final Creator<com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone> CREATOR = new ImmMilestoneCreator();

  public ImmMilestone(String name, MilestoneProgressEnum status, String doneDate) {
      this.name = name;
      this.status = status;
      this.doneDate = doneDate;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public MilestoneProgressEnum getStatus() {
      return this.status;
   }

   @Override
   public String getDoneDate() {
      return this.doneDate;
   }

   @Override
    public String toString() {
        String name = this.name;
        MilestoneProgressEnum status = this.status;
        String doneDate = this.doneDate;
        return "ImmMilestone(name=" + name + ", status=" + status + ", doneDate=" + doneDate + ")";
    }

    /**
     * Computes (nameHash * 31 + statusHash) * 31 + doneDateHash, with null counting as 0; with
     * name "a" and the rest null the result is 97 * 31 * 31 = 93217.
     */
    @Override
    public int hashCode() {
        int nullHash = 0;
        int hash = this.name == null ? 0 : this.name.hashCode();
        int part = hash * 31;
        if (this.status == null) {
            hash = 0;
        } else {
            hash = this.status.hashCode();
        }

        hash = (part + hash) * 31;
        part = nullHash;
        if (this.doneDate != null) {
            part = this.doneDate.hashCode();
        }

      return hash + part;
   }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone)) {
            return false;
        } else {
            com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone milestone = (com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone)other;
            if (!Intrinsics.areEqual(this.name, milestone.name)) {
                return false;
            } else if (this.status != milestone.status) {
                return false;
            } else {
                return Intrinsics.areEqual(this.doneDate, milestone.doneDate);
            }
        }
    }

   @Override
   public final int describeContents() {
      return 0;
   }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.name);
        MilestoneProgressEnum status = this.status;
        if (status == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // The enum goes in by constant name, so renaming a constant breaks the valueOf lookup
            // on read.
            dest.writeString(status.name());
        }

        dest.writeString(this.doneDate);
    }

    public static final class ImmMilestoneCreator implements Parcelable.Creator {
        @Override
        public final com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, reading name, flag, status name (only when
            // the flag is nonzero) and doneDate in write order; valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            return new com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone(parcel.readString(), parcel.readInt() == 0 ? null : MilestoneProgressEnum.valueOf(parcel.readString()), parcel.readString());
        }

        /**
         * Returns a null-filled array of the requested size for the Parcel code to fill.
         */
        @Override
        public final com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone[] newArray(int size) {
            return new com.bridaren.networkinglayer.Status.ResponseModels.ImmMilestone[size];
        }
    }
}
