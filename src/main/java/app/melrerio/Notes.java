/*
 * Attaches a non-null note text to a day id and lets Android carry it in a Parcel. writeToParcel
 * writes the double and then the string, and NotesCreator reads them back in that order, passing
 * the text through the constructor's null check. Equality and hashing use both fields.
 */
package app.melrerio;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Notes  implements Parcelable {
    public static final Parcelable.Creator<Notes> CREATOR = new NotesCreator();
    private double dayId;
    private String noteText;

    public final double getDayId() {
        return this.dayId;
    }

    public final String getNoteText() {
        return this.noteText;
    }

    public Notes(double dayId, String noteText) {
        // Rejects null text, so hashCode can call noteText.hashCode without a check.
        Intrinsics.checkNotNullParameter(noteText, "noteText");
        this.dayId = dayId;
        this.noteText = noteText;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Notes)) {
            return false;
        } else {
            Notes other = (Notes)o;
            // Double.compare keeps equality consistent with Double.hashCode in hashCode, including
            // for NaN and -0.0.
            if (Double.compare(this.dayId, other.dayId) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.noteText, other.noteText)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Combines the day id hash and the text hash with the multiplier 31, in the same field
        // order as equals.
        return Double.hashCode(this.dayId) * 31 + this.noteText.hashCode();
    }

    public String toString() {
            return "Notes(dayId=" + this.dayId + ", noteText=" + this.noteText + ")";
        }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeDouble(this.dayId);
        dest.writeString(this.noteText);
    }

    public static final class NotesCreator implements Parcelable.Creator {
        @Override
        public Notes createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the double before the string, as written; the text was written non-null, so
            // the constructor check passes for parcels from writeToParcel.
            return new Notes(parcel.readDouble(), parcel.readString());
        }

        @Override
        public Notes[] newArray(int size) {
            return new Notes[size];
        }
    }
}
