/*
 * Represents one answered missing-information item: a nullable Integer id, a description, a
 * comment and a list of file strings, all filled by Gson and all allowed to be null. It defines
 * value equality and hashing over all four fields. It serializes itself into a Parcel in a fixed
 * order that its creator reads back, and MissingInformation writes and reads these items inline
 * inside its own parcel.
 */
package com.bridaren.networkinglayer.MissingInfo;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AnsweredMissingItem implements Parcelable {
	public static final Parcelable.Creator<AnsweredMissingItem> CREATOR = new AnsweredMissingItemCreator();
	@SerializedName("comment")
	private final String comment;
	@SerializedName("description")
	private final String description;
	@SerializedName("files")
	private final List<String> files;
	@SerializedName("id")
	private final Integer id;

	public AnsweredMissingItem(Integer id, String description, String comment, List<String> files) {
		this.id = id;
		this.description = description;
		this.comment = comment;
		this.files = files;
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
		if (!(other instanceof AnsweredMissingItem)) {
			return false;
		}
		AnsweredMissingItem answeredMissingItem = (AnsweredMissingItem) other;
		// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so every field
		// compares null-safely; files compares through List.equals, element by element in order.
		if (!Intrinsics.areEqual(id, answeredMissingItem.id)) {
			return false;
		}
		if (!Intrinsics.areEqual(description, answeredMissingItem.description)) {
			return false;
		}
		if (!Intrinsics.areEqual(comment, answeredMissingItem.comment)) {
			return false;
		}
		if (!Intrinsics.areEqual(files, answeredMissingItem.files)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		Integer id = this.id;
		// The result is ((h(id)*31 + h(description))*31 + h(comment))*31 + h(files), with null
		// counted as 0; for id 1 and all else null the steps give 31, 961, 29791.
		int result = (id == null ? 0 : id.hashCode()) * 31;
		String description = this.description;
		int result1 = (result + (description == null ? 0 : description.hashCode())) * 31;
		String comment = this.comment;
		int result2 = (result1 + (comment == null ? 0 : comment.hashCode())) * 31;
		List<String> files = this.files;

		return result2 + (files != null ? files.hashCode() : 0);
	}

	@Override
	public String toString() {
		Integer id = this.id;
		String description = this.description;
		String comment = this.comment;
		List files = this.files;
		return "AnsweredMissingItem(id=" + id + ", description=" + description + ", comment=" + comment + ", files=" + files + ")";
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		Integer id = this.id;
		// presence flag, followed by the value when present
		if (id == null) {
			// An id of 7 is written as 1 then 7, and a null id as a single 0, which lets the
			// creator tell null apart from any integer, including 0.
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(id);
		}

		parcel.writeString(this.description);
		parcel.writeString(this.comment);
		// writeStringList accepts a null list and createStringArrayList returns null for it, so a
		// null files value survives the round trip.
		parcel.writeStringList(this.files);
	}

	public final static class AnsweredMissingItemCreator implements Parcelable.Creator {

		@Override
		public AnsweredMissingItem createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Arguments are evaluated left to right, so the flag is read first, the id only when
			// the flag is non-zero, and then the two strings and the list in write order.
			return new AnsweredMissingItem(parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readString(), parcel.createStringArrayList());
		}

		@Override
		public AnsweredMissingItem[] newArray(int size) {
			return new AnsweredMissingItem[size];
		}
	}

}
