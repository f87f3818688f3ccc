/*
 * An immutable Parcelable that Gson fills from JSON keys named in SerializedName, holding an id
 * and five Boolean flags, any of which may be null. createFromParcel reads the fields back in
 * exactly the order writeToParcel writes them, so the two methods have to change together.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * E-file consent state of a tax return: signed, joint, spouse invited and signed, opted out.
 */
public final class EFile implements Parcelable {
    public static final Parcelable.Creator<EFile> CREATOR = new Parcelable.Creator<EFile>() {
        public EFile createFromParcel(Parcel in) {
            // The argument order matches both the constructor's parameters and the write order:
            // id, then hasSigned, isJointEfile, hasInvited, hasJointSigned and hasOptOut.
            return new EFile(in.readString(), (Boolean) in.readValue(null), (Boolean) in.readValue(null),
                    (Boolean) in.readValue(null), (Boolean) in.readValue(null), (Boolean) in.readValue(null));
        }

        public EFile[] newArray(int size) {
            return new EFile[size];
        }
    };

    @SerializedName("id")
    private final String id;
    @SerializedName("hasSigned")
    private final Boolean hasSigned;
    @SerializedName("isJointEfile")
    private final Boolean isJointEfile;
    @SerializedName("hasInvited")
    private final Boolean hasInvited;
    @SerializedName("hasJointSigned")
    private final Boolean hasJointSigned;
    @SerializedName("hasOptOut")
    private final Boolean hasOptOut;

    /**
     * Any flag can be null when the JSON leaves it out, so unboxing a getter's result to boolean
     * can throw.
     */
    public EFile(String id, Boolean hasSigned, Boolean isJointEfile, Boolean hasInvited, Boolean hasJointSigned, Boolean hasOptOut) {
        this.id = id;
        this.hasSigned = hasSigned;
        this.isJointEfile = isJointEfile;
        this.hasInvited = hasInvited;
        this.hasJointSigned = hasJointSigned;
        this.hasOptOut = hasOptOut;
    }

    public String getId() {
        return id;
    }

    public Boolean getHasSigned() {
        return hasSigned;
    }

    public Boolean getIsJointEfile() {
        return isJointEfile;
    }

    public Boolean getHasInvited() {
        return hasInvited;
    }

    public Boolean getHasJointSigned() {
        return hasJointSigned;
    }

    public Boolean getHasOptOut() {
        return hasOptOut;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeValue records null apart from false, so a missing flag comes back as null rather
        // than false.
        dest.writeValue(hasSigned);
        dest.writeValue(isJointEfile);
        dest.writeValue(hasInvited);
        dest.writeValue(hasJointSigned);
        dest.writeValue(hasOptOut);
    }
}
