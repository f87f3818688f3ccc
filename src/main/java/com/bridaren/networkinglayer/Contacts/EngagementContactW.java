/*
 * Holds a client id, an engagement id and a list of Type values for one engagement of a contact.
 * Gson fills it from the keys in @SerializedName, and Android passes it between components as a
 * Parcelable. writeToParcel writes the three fields with writeValue, and the Parcel constructor
 * reads them back with readValue in the same order, so each field can be null without a separate
 * flag. EngagementContactWCreator only null-checks the Parcel and then calls that constructor.
 */
package com.bridaren.networkinglayer.Contacts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class EngagementContactW implements Parcelable {
    /**
     * Android finds this field by name when it rebuilds entries, including those that ContactApi
     * reads with readParcelable.
     */
    public static final EngagementContactWCreator CREATOR = new EngagementContactWCreator(null);
    @SerializedName("clientId")
    private final Long clientId;
    @SerializedName("engagementId")
    private final Long engagementId;
    @SerializedName("types")
    private final ArrayList<Type> types;

    public EngagementContactW(Long clientId, Long engagementId, ArrayList<Type> types) {
        this.clientId = clientId;
        this.engagementId = engagementId;
        this.types = types;
    }

    // Null-checks the parcel before it is read in the delegating constructor.
    private static Parcel checkParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return parcel;
    }

    public final Long getClientId() {
        return this.clientId;
    }

    public final Long getEngagementId() {
        return this.engagementId;
    }

    public final ArrayList<Type> getTypes() {
        return this.types;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the two ids and the whole list with Intrinsics.areEqual, so null equals null and
     * lists must match element by element in order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EngagementContactW)) {
            return false;
        }
        EngagementContactW engagementContactW = (EngagementContactW) obj;
        if (!Intrinsics.areEqual(this.clientId, engagementContactW.clientId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.engagementId, engagementContactW.engagementId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.types, engagementContactW.types)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold as ContactApi.hashCode. With clientId = 2L,
        // engagementId = 3L and types null, the result is (2 * 31 + 3) * 31 = 2015.
        Long clientId = this.clientId;
        int i = 0;
        int hashToClientId = (clientId != null ? clientId.hashCode() : 0) * 31;
        Long engagementId = this.engagementId;
        int hashToEngagementId = (hashToClientId + (engagementId != null ? engagementId.hashCode() : 0)) * 31;
        ArrayList<Type> types = this.types;
        if (types != null) {
            i = types.hashCode();
        }
        return hashToEngagementId + i;
    }

    @Override
    public String toString() {
        Long clientId = this.clientId;
        Long engagementId = this.engagementId;
        ArrayList<Type> types = this.types;
        return "EngagementContactW(clientId=" + clientId + ", engagementId=" + engagementId + ", types=" + types + ")";
    }

    /**
     * checkParcel is the leftmost argument, so it is evaluated first and the null check runs
     * before any read; the reads then follow writeToParcel's order. The list comes back from
     * readValue as a plain object and is cast without checking its elements.
     */
    @SuppressWarnings("unchecked")
    public EngagementContactW(Parcel parcel) {
        this((Long) checkParcel(parcel).readValue(Long.class.getClassLoader()),
                (Long) parcel.readValue(Long.class.getClassLoader()),
                (ArrayList<Type>) parcel.readValue(Type.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeValue(this.clientId);
        parcel.writeValue(this.engagementId);
        // writeValue tags the list as a list and writes each Type element by value, so a null list
        // and an empty list stay distinct after reading.
        parcel.writeValue(this.types);
    }

    public static final class EngagementContactWCreator implements Parcelable.Creator {
        /**
         * The DefaultConstructorMarker argument is ignored. This constructor only delegates to the private one.
         */
        public EngagementContactWCreator(DefaultConstructorMarker marker) {
            this();
        }

        private EngagementContactWCreator() {
        }

        @Override
        public final EngagementContactW createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EngagementContactW(parcel);
        }

        @Override
        public final EngagementContactW[] newArray(int i) {
            return new EngagementContactW[i];
        }
    }
}
