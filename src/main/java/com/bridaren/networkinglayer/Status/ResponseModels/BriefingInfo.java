/*
 * Carries briefing details for a service status: two nullable Long ids, the name of another
 * briefing method and an office address, all read from JSON by Gson. BriefingServiceStatus holds
 * it as a nested object, parcelling it through its own writeToParcel and reading it back through
 * CREATOR. Equality and hashing cover all four fields and compare nulls safely.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class BriefingInfo implements Parcelable {

	public static final Parcelable.Creator<BriefingInfo> CREATOR = new BriefingInfoCreator();
	@SerializedName("id")
	private final Long id;
	@SerializedName("jointBriefingId")
	private final Long jointBriefingId;
	@SerializedName("otherBriefingMethodName")
	private final String otherBriefingMethodName;
	@SerializedName("pwcOfficeAddress")
	private final String pwcOfficeAddress;

	public BriefingInfo(Long id, Long jointBriefingId, String otherBriefingMethodName, String pwcOfficeAddress) {
		this.id = id;
		this.jointBriefingId = jointBriefingId;
		this.otherBriefingMethodName = otherBriefingMethodName;
		this.pwcOfficeAddress = pwcOfficeAddress;
	}

	public final Long getId() {
		return this.id;
	}

	public final Long getJointBriefingId() {
		return this.jointBriefingId;
	}

	public final String getOtherBriefingMethodName() {
		return this.otherBriefingMethodName;
	}

	/**
	 * Exposes the office address field under a shorter getter name; Gson matches the JSON key on
	 * the field, not this name.
	 */
	public final String getOfficeAddress() {
		return this.pwcOfficeAddress;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof BriefingInfo)) {
			return false;
		}
		BriefingInfo info = (BriefingInfo) other;
		if (!Intrinsics.areEqual(this.id, info.id)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.jointBriefingId, info.jointBriefingId)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.otherBriefingMethodName, info.otherBriefingMethodName)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.pwcOfficeAddress, info.pwcOfficeAddress)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		Long id = this.id;
		// The result is ((h(id)*31 + h(jointBriefingId))*31 + h(otherBriefingMethodName))*31 +
		// h(address), with nulls as 0; id 5 with the rest null gives 155, 4805, then 148955.
		int result = (id == null ? 0 : id.hashCode()) * 31;
		Long joinBriefingId = this.jointBriefingId;
		int result1 = (result + (joinBriefingId == null ? 0 : joinBriefingId.hashCode())) * 31;
		String otherBriefingMethodName = this.otherBriefingMethodName;
		int result2 = (result1 + (otherBriefingMethodName == null ? 0 : otherBriefingMethodName.hashCode())) * 31;
		String pwcOfficeAddress = this.pwcOfficeAddress;
		return result2 + (pwcOfficeAddress != null ? pwcOfficeAddress.hashCode() : 0);
	}

	@Override
	public String toString() {
		Long id = this.id;
		Long joinBriefingId = this.jointBriefingId;
		String otherBriefingMethodName = this.otherBriefingMethodName;
		String pwcOfficeAddress = this.pwcOfficeAddress;
		// The address is labelled firmOfficeAddress in this text, which matches neither the field
		// name nor its JSON key.
		return "BriefingInfo(id=" + id + ", jointBriefingId=" + joinBriefingId + ", otherBriefingMethodName=" + otherBriefingMethodName + ", firmOfficeAddress=" + pwcOfficeAddress + ")";
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		Long value = this.id;
		// presence flag, followed by the value when present
		if (value == null) {
			// Each Long gets its own flag: id 5 with no joint id writes 1, 5L, 0, then the two
			// strings, and the reader must consume the same flags in the same order.
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			parcel.writeLong(value);
		}

		value = this.jointBriefingId;
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			parcel.writeLong(value);
		}

		parcel.writeString(this.otherBriefingMethodName);
		parcel.writeString(this.pwcOfficeAddress);
	}

	public static final class BriefingInfoCreator implements Parcelable.Creator {

		@Override
		public BriefingInfo createFromParcel(Parcel parcel) {
			// Starts as null and is replaced only when the second flag is non-zero, which mirrors
			// the write side for jointBriefingId.
			Long jointBriefingId = null;
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			Long id;
			if (parcel.readInt() == 0) {
				id = null;
			} else {
				id = parcel.readLong();
			}

			if (parcel.readInt() != 0) {
				jointBriefingId = parcel.readLong();
			}

			// The two strings are read left to right as method name then address, matching
			// writeToParcel; readString returns null for a string written as null.
			return new BriefingInfo(id, jointBriefingId, parcel.readString(), parcel.readString());
		}

		@Override
		public BriefingInfo[] newArray(int size) {
			return new BriefingInfo[size];
		}
	}

}
