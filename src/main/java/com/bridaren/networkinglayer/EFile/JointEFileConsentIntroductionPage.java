package com.bridaren.networkinglayer.EFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Has the same fields and parcel layout as EFileConsentIntroductionPage but is a separate type.
 * Each keeps its own JSON key and creator inside ESignTemplate.
 */
public final class JointEFileConsentIntroductionPage implements Parcelable {
    public static final Parcelable.Creator<JointEFileConsentIntroductionPage> CREATOR = new JointEFileConsentIntroductionPageCreator();

    @SerializedName("content")
    private final String content;

    @SerializedName("description")
    private final String description;

    @SerializedName("header")
    private final String header;

    @SerializedName("warning")
    private final String warning;

    public JointEFileConsentIntroductionPage(String header, String warning, String description, String content) {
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
        return 0;
    }

    /**
     * Writes header, warning, description, content, which is the constructor order. The creator
     * reads them back by position, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.header);
        parcel.writeString(this.warning);
        parcel.writeString(this.description);
        parcel.writeString(this.content);
    }

    public static final class JointEFileConsentIntroductionPageCreator implements Parcelable.Creator<JointEFileConsentIntroductionPage> {
        @Override
        public JointEFileConsentIntroductionPage createFromParcel(Parcel parcel) {
            return new JointEFileConsentIntroductionPage(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public JointEFileConsentIntroductionPage[] newArray(int i) {
            return new JointEFileConsentIntroductionPage[i];
        }
    }
}
