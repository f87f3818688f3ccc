/*
 * Lists the briefing methods as enum constants. Gson maps each one from the JSON string in its
 * @SerializedName, and each also keeps that string in value. Parceling stores the constant's
 * name() rather than value, and the creator restores it with valueOf. Renaming a constant
 * therefore changes the parcel format, while the JSON mapping stays tied to the annotation.
 */
package com.bridaren.networkinglayer.Briefing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum BriefingMethods implements Parcelable {
    @SerializedName(value = "at_assignee_office")
    AT_ASSIGNEE_OFFICE("at_assignee_office"),
    @SerializedName(value = "at_pwc_office")
    AT_PWC_OFFICE("at_pwc_office"),
    @SerializedName(value = "at_service_provider_office")
    AT_SERVICE_PROVIDER_OFFICE("at_service_provider_office"),
    @SerializedName(value = "by_phone")
    BY_PHONE("by_phone"),
    @SerializedName(value = "other")
    OTHER("other");

    private final String value;

    /**
     * Built once from values(); getEntries returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<BriefingMethods> CREATOR = new EnumCreator();

    BriefingMethods(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // valueOf in createFromParcel needs exactly this name back; an unknown name makes it throw
        // IllegalArgumentException.
        parcel.writeString(name());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final class EnumCreator implements Parcelable.Creator<BriefingMethods> {
        @Override
        public BriefingMethods createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return BriefingMethods.valueOf(parcel.readString());
        }

        @Override
        public BriefingMethods[] newArray(int size) {
            return new BriefingMethods[size];
        }
    }
}
