/*
 * Groups the answered missing items for one country abbreviation, practice type and year, as
 * parsed by Gson, and carries them through a Parcel; every field may be null. writeToParcel writes
 * a presence flag and a count for the list, then passes each element to
 * AnsweredMissingItem.writeToParcel. The creator mirrors this by reading the count and calling
 * AnsweredMissingItem.CREATOR that many times before reading the three strings. Equality and
 * hashing cover all four fields, and list equality compares the items through
 * AnsweredMissingItem.equals.
 */
package com.bridaren.networkinglayer.MissingInfo;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class MissingInformation implements Parcelable {
	public static final Parcelable.Creator<MissingInformation> CREATOR = new MissingInformationCreator();
	@SerializedName("answeredMissingItems")
	private final List<AnsweredMissingItem> answeredMissingItems;
	@SerializedName("countryAbbreviation")
	private final String countryAbbreviation;
	@SerializedName("practiceType")
	private final String practiceType;
	@SerializedName("year")
	private final String year;

	public MissingInformation(List<AnsweredMissingItem> answeredMissingItems, String countryAbbreviation, String practiceType, String year) {
		this.answeredMissingItems = answeredMissingItems;
		this.countryAbbreviation = countryAbbreviation;
		this.practiceType = practiceType;
		this.year = year;
	}

	/**
	 * Returns the stored list itself, not a copy, typed as a raw List.
	 */
	public final List getAnsweredMissingItems() {
		return this.answeredMissingItems;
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
		if (!(other instanceof MissingInformation)) {
			return false;
		}
		MissingInformation missingInformation = (MissingInformation) other;
		if (!Intrinsics.areEqual(this.answeredMissingItems, missingInformation.answeredMissingItems)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.countryAbbreviation, missingInformation.countryAbbreviation)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.practiceType, missingInformation.practiceType)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.year, missingInformation.year)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		List<AnsweredMissingItem> answeredMissingItems = this.answeredMissingItems;
		// Uses the same 31-multiplier scheme as AnsweredMissingItem; the list's hash folds in each
		// item's hashCode, so two instances with equal items hash alike.
		int result = (answeredMissingItems == null ? 0 : answeredMissingItems.hashCode()) * 31;
		String countryAbbreviation = this.countryAbbreviation;
		int result1 = (result + (countryAbbreviation == null ? 0 : countryAbbreviation.hashCode())) * 31;
		String practiceType = this.practiceType;
		int result2 = (result1 + (practiceType == null ? 0 : practiceType.hashCode())) * 31;
		String year = this.year;
		return result2 + (year != null ? year.hashCode() : 0);
	}

	@Override
	public String toString() {
		List<AnsweredMissingItem> answeredMissingItems = this.answeredMissingItems;
		String countryAbbreviation = this.countryAbbreviation;
		String practiceType = this.practiceType;
		String year = this.year;
		return "MissingInformation(answeredMissingItems=" + answeredMissingItems + ", countryAbbreviation=" + countryAbbreviation + ", practiceType=" + practiceType + ", year=" + year + ")";
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		List<AnsweredMissingItem> items = this.answeredMissingItems;
		// presence flag, then the size and each item
		if (items == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			// No per-item flag is written and each element's writeToParcel is called directly, so
			// every element must be non-null. An empty list writes 1 then 0 and reads back as an
			// empty ArrayList, which stays distinct from a null list, written as a single 0.
			parcel.writeInt(items.size());
			for (AnsweredMissingItem item : items) {
				item.writeToParcel(parcel, flags);
			}
		}

		// These three strings follow the last item's data, so the reader reaches them only after
		// it has consumed exactly size items.
		parcel.writeString(this.countryAbbreviation);
		parcel.writeString(this.practiceType);
		parcel.writeString(this.year);
	}

	public final static class MissingInformationCreator implements Parcelable.Creator {

		@Override
		public MissingInformation createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			int present = parcel.readInt();
			ArrayList items;
			if (present == 0) {
				items = null;
			} else {
				// The count sizes the ArrayList up front, and the loop reads one
				// AnsweredMissingItem per step from the current parcel position until index
				// reaches size.
				int size = parcel.readInt();
				items = new ArrayList(size);
				for(int index = 0; index != size; ++index) {
					items.add(AnsweredMissingItem.CREATOR.createFromParcel(parcel));
				}

			}

			// The three readString calls run left to right, matching the write order of country
			// abbreviation, practice type and year.
			return new MissingInformation(items, parcel.readString(), parcel.readString(), parcel.readString());
		}

		@Override
		public MissingInformation[] newArray(int size) {
			return new MissingInformation[size];
		}
	}

}
