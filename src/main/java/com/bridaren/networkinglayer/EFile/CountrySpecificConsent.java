/*
 * Immutable holder for eight strings that Gson fills from the JSON keys named in the annotations,
 * and that Android can pass between components as a Parcelable. writeToParcel and the nested
 * creator must agree on field order. The creator passes its reads straight into the constructor,
 * so the write order, the read order and the constructor's parameter order are the same.
 * ESignTemplate nests one instance behind a presence flag and writes or reads it through these two
 * methods.
 */
package com.bridaren.networkinglayer.EFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class CountrySpecificConsent implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public and static.
     */
    public static final Parcelable.Creator<CountrySpecificConsent> CREATOR = new CountrySpecificConsentCreator();

    @SerializedName("additionalText")
    private final String additionalText;

    @SerializedName("content")
    private final String content;

    @SerializedName("country")
    private final String country;

    @SerializedName("efileId")
    private final String efileId;

    @SerializedName("linkContent")
    private final String linkContent;

    @SerializedName("linkName")
    private final String linkName;

    @SerializedName("linkTitle")
    private final String linkTitle;

    @SerializedName("title")
    private final String title;

    /**
     * The creator fills these parameters positionally from the Parcel. Reordering them without
     * changing writeToParcel would silently swap field contents, for example title with linkTitle.
     */
    public CountrySpecificConsent(String additionalText, String content, String country, String efileId, String linkContent, String linkName, String linkTitle, String title) {
        this.additionalText = additionalText;
        this.content = content;
        this.country = country;
        this.efileId = efileId;
        this.linkContent = linkContent;
        this.linkName = linkName;
        this.linkTitle = linkTitle;
        this.title = title;
    }

    public final String getAdditionalText() {
        return this.additionalText;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getEfileId() {
        return this.efileId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public final String getLinkContent() {
        return this.linkContent;
    }

    public final String getLinkName() {
        return this.linkName;
    }

    public final String getLinkTitle() {
        return this.linkTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field may be null: writeString accepts null and readString returns it as null, so
        // JSON keys that were absent come back as null.
        parcel.writeString(this.additionalText);
        parcel.writeString(this.content);
        parcel.writeString(this.country);
        parcel.writeString(this.efileId);
        parcel.writeString(this.linkContent);
        parcel.writeString(this.linkName);
        parcel.writeString(this.linkTitle);
        parcel.writeString(this.title);
    }

    public static final class CountrySpecificConsentCreator implements Parcelable.Creator<CountrySpecificConsent> {
        @Override
        public CountrySpecificConsent createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the eight reads land in the parameters in
            // the order writeToParcel wrote them.
            return new CountrySpecificConsent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public CountrySpecificConsent[] newArray(int i) {
            // Returns an array of the requested size with every slot null, for the Parcelable
            // framework to fill.
            return new CountrySpecificConsent[i];
        }
    }
}
