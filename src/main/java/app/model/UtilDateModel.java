/*
 * Holds an int id, a Joda LocalDateTime and a text, and can be passed between Android components
 * as a Parcelable. writeToParcel and the nested creator must keep the same field order: the int,
 * then the date as a Serializable, then the text. Only id and date have getters; the text is read
 * only by equals, hashCode and toString.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDateTime;

public final class UtilDateModel implements Parcelable {
    private final int id;
    private final LocalDateTime date;
    private final String dateText;

    public static final Parcelable.Creator<UtilDateModel> CREATOR =
            new UtilDateModelCreator();

    public UtilDateModel(int id, LocalDateTime date, String dateText) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(dateText, "dateText");
        this.id = id;
        this.date = date;
        this.dateText = dateText;
    }

    public final LocalDateTime getDate() {
        return this.date;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UtilDateModel)) {
            return false;
        } else {
            UtilDateModel that = (UtilDateModel)other;
            if (this.id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.date, that.date)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.dateText, that.dateText);
            }
        }
    }

    public int hashCode() {
        return (Integer.hashCode(this.id) * 31 + this.date.hashCode()) * 31 + this.dateText.hashCode();
    }

    public String toString() {
        int id = this.id;
        LocalDateTime date = this.date;
        String dateText = this.dateText;
        return "UtilDateModel(id=" + id + ", date=" + date + ", dateText=" + dateText + ")";
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.id);
        // LocalDateTime goes in as a Serializable, so Java serialization writes it and reads it
        // back whole rather than field by field.
        dest.writeSerializable(this.date);
        dest.writeString(this.dateText);
    }

    public static final class UtilDateModelCreator implements Parcelable.Creator {
        public UtilDateModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the exact order writeToParcel wrote; swapping two reads would decode one
            // field's bytes as another. The constructor's null checks reject a parcel that yields
            // a null date or text.
            return new UtilDateModel(
                    parcel.readInt(),
                    (LocalDateTime) parcel.readSerializable(),
                    parcel.readString());
        }

        /**
         * Parcel uses this to allocate arrays of this type; every slot starts null.
         */
        public UtilDateModel[] newArray(int size) {
            return new UtilDateModel[size];
        }
    }
}
