/*
 * Immutable set of four strings (header, warning, description, content) that Gson reads from the
 * matching JSON keys and that Android carries through Parcels. Writing and reading follow the
 * constructor's parameter order, not the field declaration order. ESignTemplate embeds one
 * instance of this type behind a presence flag.
 */
package com.bridaren.networkinglayer.EFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class EFileConsentIntroductionPage implements Parcelable {
    public static final Parcelable.Creator<EFileConsentIntroductionPage> CREATOR = new EFileConsentIntroductionPageCreator();

    @SerializedName("content")
    private final String content;

    @SerializedName("description")
    private final String description;

    @SerializedName("header")
    private final String header;

    @SerializedName("warning")
    private final String warning;

    /**
     * The creator passes Parcel reads to this constructor by position. The order header, warning,
     * description, content must therefore match writeToParcel exactly.
     */
    public EFileConsentIntroductionPage(String header, String warning, String description, String content) {
        this.header = header;
        this.warning = warning;
        this.description = description;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getHeader() {
        return this.header;
    }

    public final String getWarning() {
        return this.warning;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the four strings carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in constructor order. A null string is written as such and read back
        // as null.
        parcel.writeString(this.header);
        parcel.writeString(this.warning);
        parcel.writeString(this.description);
        parcel.writeString(this.content);
    }

    public static final class EFileConsentIntroductionPageCreator implements Parcelable.Creator<EFileConsentIntroductionPage> {
        @Override
        public EFileConsentIntroductionPage createFromParcel(Parcel parcel) {
            // The left-to-right argument evaluation keeps each readString aligned with the string
            // written at the same position.
            return new EFileConsentIntroductionPage(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public EFileConsentIntroductionPage[] newArray(int i) {
            return new EFileConsentIntroductionPage[i];
        }
    }
}
