/*
 * Parcelable value holding a date detail string and a count, written to an Android Parcel by
 * writeToParcel and rebuilt from one by CREATOR.
 */
package briefing;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class DateDetail implements Parcelable {

    public DateDetail(@NotNull final String dateDetail, final int count) {
        Intrinsics.checkNotNullParameter(dateDetail, "dateDetail");
        this.dateDetail = dateDetail;
        this.count = count;
    }

    @NotNull
    private String dateDetail;
    /**
     * Has no getter; it leaves the object only through the parcel.
     */
    private int count;

    @NotNull
    public final String getDateDetail() {
        return this.dateDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The string is written before the int, and createFromParcel reads in that same order;
        // otherwise the fields would be read back shifted.
        dest.writeString(this.dateDetail);
        dest.writeInt(this.count);
    }

    public static final Creator<DateDetail> CREATOR = new Creator<DateDetail>() {

        @Override
        @NotNull
        public DateDetail createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read from the parcel fails the constructor's null check.
            return new DateDetail(parcel.readString(), parcel.readInt());
        }



        @Override
        @NotNull
        public DateDetail[] newArray(int size) {
            return new DateDetail[size];
        }

    };
}
