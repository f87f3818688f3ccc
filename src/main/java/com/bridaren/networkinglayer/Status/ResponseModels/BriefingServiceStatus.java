/*
 * Represents one service's status in the briefing flow. It combines identity fields (id, name,
 * practice type, primary service, country code, year) with optional nested BriefingInfo and
 * ScheduledInfo objects, all parsed by Gson. Several getters override members of
 * MissingInfoStatus, so instances can be handled through that type. writeToParcel follows the
 * constructor's argument order rather than the order the fields are declared in, and puts a
 * presence flag before each non-string value; the creator reads them back in exactly that sequence
 * before calling the constructor.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import status.MissingInfoStatus;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import com.google.gson.annotations.SerializedName;

public final class BriefingServiceStatus extends MissingInfoStatus implements Parcelable {
	public static final Parcelable.Creator<BriefingServiceStatus> CREATOR = new BriefingServiceStatusCreator();
	@SerializedName("briefingInfo")
	private final BriefingInfo briefingInfo;
	@SerializedName("countryCode")
	private final String countryCode;
	@SerializedName("id")
	private final Long id;
	@SerializedName("name")
	private final String name;
	@SerializedName("practiceType")
	private final PracticeType practiceType;
	@SerializedName("primaryService")
	private final String primaryService;
	@SerializedName("scheduleInfo")
	private final ScheduledInfo scheduleInfo;
	@SerializedName("year")
	private final Long year;

	/**
	 * There are no null checks here; every field may be null, and each getter returns the value as
	 * stored.
	 */
	public BriefingServiceStatus(Long id, String name, PracticeType practiceType, String primaryService, String countryCode, Long year, BriefingInfo briefingInfo, ScheduledInfo scheduleInfo) {
		this.id = id;
		this.name = name;
		this.practiceType = practiceType;
		this.primaryService = primaryService;
		this.countryCode = countryCode;
		this.year = year;
		this.briefingInfo = briefingInfo;
		this.scheduleInfo = scheduleInfo;
	}

	@Override
	public String getCountryCode() {
		return this.countryCode;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public PracticeType getPracticeType() {
		return this.practiceType;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public String getPrimaryService() {
		return this.primaryService;
	}

	public final BriefingInfo getBriefingInfo() {
		return this.briefingInfo;
	}

	public final ScheduledInfo getScheduleInfo() {
		return this.scheduleInfo;
	}

	public final Long getYear() {
		return this.year;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkNotNullParameter(dest, "dest");
		Long longValue = this.id;
		// nullable values are written as a presence flag followed by the value
		if (longValue == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeLong(longValue);
		}

		dest.writeString(this.name);
		PracticeType practiceType = this.practiceType;
		if (practiceType == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			// The enum is written by its constant name, so renaming a PracticeType constant leaves
			// parcels written under the old name unreadable.
			dest.writeString(practiceType.name());
		}

		dest.writeString(this.primaryService);
		dest.writeString(this.countryCode);
		longValue = this.year;
		if (longValue == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeLong(longValue);
		}

		BriefingInfo briefingInfo = this.briefingInfo;
		if (briefingInfo == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			// The nested object writes its fields straight after the flag, with no length prefix,
			// so its reader must consume exactly what its writer emits or every later field
			// shifts.
			briefingInfo.writeToParcel(dest, flags);
		}

		ScheduledInfo scheduleInfo = this.scheduleInfo;
		if (scheduleInfo == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			// ScheduledInfo's own writeToParcel and CREATOR define its layout here, and the two
			// must stay in step with each other.
			scheduleInfo.writeToParcel(dest, flags);
		}

	}

	public static final class BriefingServiceStatusCreator implements Parcelable.Creator {

		@Override
		public BriefingServiceStatus createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			Long id;
			// Five flags appear in this stream, for id, practice type, year, briefing info and
			// schedule info; strings carry no flag because readString already returns null for a
			// null string.
			if (parcel.readInt() == 0) {
				id = null;
			} else {
				id = parcel.readLong();
			}

			String name = parcel.readString();
			PracticeType practiceType;
			if (parcel.readInt() == 0) {
				practiceType = null;
			} else {
				// valueOf throws IllegalArgumentException when the written name matches no
				// constant in PracticeType.
				practiceType = PracticeType.valueOf(parcel.readString());
			}

			String primaryService = parcel.readString();
			String countryCode = parcel.readString();
			Long year;
			if (parcel.readInt() == 0) {
				year = null;
			} else {
				year = parcel.readLong();
			}

			BriefingServiceStatus status;
			BriefingInfo briefingInfo;
			ScheduledInfo scheduleInfo;
			if (parcel.readInt() == 0) {
				briefingInfo = null;
			} else {
				// Passes the parcel to BriefingInfo's creator, which reads its two flagged Longs
				// and its two strings from the current position.
				briefingInfo = BriefingInfo.CREATOR.createFromParcel(parcel);
			}

			if (parcel.readInt() != 0) {
				scheduleInfo = ScheduledInfo.CREATOR.createFromParcel(parcel);
			} else {
				scheduleInfo = null;
			}

			status = new BriefingServiceStatus(id, name, practiceType, primaryService, countryCode, year, briefingInfo, scheduleInfo);

			return status;
		}

		@Override
		public BriefingServiceStatus[] newArray(int size) {
			// The framework calls this to allocate typed arrays; entries start as null.
			return new BriefingServiceStatus[size];
		}
	}

}
