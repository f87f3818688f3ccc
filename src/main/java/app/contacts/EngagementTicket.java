/*
 * Holds one engagement (an id, optional client and engagement numbers, and a type) as an immutable
 * Parcelable. ContactTicket writes and reads it as one of a sequence in its own Parcel. Each
 * nullable Integer is written as a presence int followed by the value when present.
 * createFromParcel reads the fields in that same order.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Representation of a Contact's engagement in {@link ContactTicket}
 */
public final class EngagementTicket implements Parcelable {

    private final String id;
    /**
     * clientId and engagementId may be null; the parcel format keeps null apart from any real
     * value, including 0.
     */
    private final Integer clientId;
    private final Integer engagementId;
    private final String type;

    public EngagementTicket(String id, Integer clientId, Integer engagementId, String type) {
        Intrinsics.checkNotNullParameter(id, "id");

        this.id = id;
        this.clientId = clientId;
        this.engagementId = engagementId;
        this.type = type;

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EngagementTicket)) {
            return false;
        } else {
            EngagementTicket ticket = (EngagementTicket) other;
            if (!Intrinsics.areEqual(this.id, ticket.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.clientId, ticket.clientId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.engagementId, ticket.engagementId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.type, ticket.type);
            }
        }
    }

    @Override
    public int hashCode() {
        // Builds a 31-multiplier hash over id, clientId, engagementId and type; a null field adds
        // 0.
        int result = this.id.hashCode() * 31;
        Integer value = this.clientId;
        int defaultHash = 0;

        int part;
        if (value != null) {
            part = value.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        value = this.engagementId;
        if (value != null) {
            part = value.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        String type = this.type;
        // defaultHash is 0, so a null type contributes nothing.
        part = defaultHash;
        if (type != null) {
            part = type.hashCode();
        }

        return result + part;
    }

    @Override
    public String toString() {
        String id = this.id;
        Integer clientId = this.clientId;
        Integer engagementId = this.engagementId;
        String type = this.type;
        // The printed label is ContactEngagementTicket, not the class name.
        return ("ContactEngagementTicket(id=" + id + "," +
                " clientId=" + clientId + ", engagementId=" + engagementId + ", type=" + type + ")");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.id);
        Integer value = this.clientId;
        // A null clientId writes a single 0. A value such as 42 writes 1 and then 42.
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value);
        }

        value = this.engagementId;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value);
        }

        dest.writeString(this.type);
    }

    public static final Parcelable.Creator<EngagementTicket> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final EngagementTicket createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Arguments are evaluated left to right: id, the clientId marker and value, the
            // engagementId marker and value, then type. The two conditionals are written in
            // opposite forms, but each one reads the value int only when its marker is non-zero.
            EngagementTicket ticket = new EngagementTicket(parcel.readString(), parcel.readInt() == 0
                    ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt())
                    : null, parcel.readString());

            return ticket;

        }

        @Override
        public final EngagementTicket[] newArray(int size) {
            return new EngagementTicket[size];
        }
    }
}
