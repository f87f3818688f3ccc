/*
 * Holds one message as received from the JSON API, with Gson filling eight required string fields
 * by their serialized keys, and lets it pass between Android components as a Parcelable.
 * writeToParcel emits the eight strings in a fixed order, and the nested creator reads them back
 * in that same order and hands them to the constructor, which rejects any null argument. Only
 * body, sender email, sending time and title have getters; the other fields travel only through
 * the parcel.
 */
package com.bridaren.networkinglayer.Messages;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class MessageApiModel implements Parcelable {

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<MessageApiModel> CREATOR = new MessageApiModelCreator();
    @SerializedName("body")
    private final String body;
    @SerializedName("id")
    private final String id;
    @SerializedName("title")
    private final String title;
    @SerializedName("sendingSystem")
    private final String sendingSystem;
    @SerializedName("type")
    private final String notificationType;
    @SerializedName("when")
    private final String sentAt;
    @SerializedName("senderEmail")
    private final String senderEmail;
    @SerializedName("senderName")
    private final String senderName;

    /**
     * Each argument goes through a Kotlin null check that throws on null, so an instance built
     * through this constructor holds eight non-null strings.
     */
    public MessageApiModel(String id, String sendingSystem, String senderEmail, String senderName, String sentAt, String notificationType, String title, String body) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(sendingSystem, "sendingSystem");
        Intrinsics.checkNotNullParameter(senderEmail, "senderEmail");
        Intrinsics.checkNotNullParameter(senderName, "senderName");
        Intrinsics.checkNotNullParameter(sentAt, "sentAt");
        Intrinsics.checkNotNullParameter(notificationType, "notificationType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(body, "body");
        this.id = id;
        this.sendingSystem = sendingSystem;
        this.senderEmail = senderEmail;
        this.senderName = senderName;
        this.sentAt = sentAt;
        this.notificationType = notificationType;
        this.title = title;
        this.body = body;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getSenderEmail() {
        return this.senderEmail;
    }

    public final String getSentAt() {
        return this.sentAt;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // This order, id first and body last, is the parcel layout; createFromParcel reads by
        // position, so reordering or adding a write without the same change there shifts every
        // later field.
        dest.writeString(id);
        dest.writeString(sendingSystem);
        dest.writeString(senderEmail);
        dest.writeString(senderName);
        dest.writeString(sentAt);
        dest.writeString(notificationType);
        dest.writeString(title);
        dest.writeString(body);
    }

    public static final class MessageApiModelCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final MessageApiModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // readString can yield null, and any null that reaches the constructor makes its
            // parameter check throw, so the parcel must come from writeToParcel with all eight
            // fields written.
            String id = parcel.readString();
            String sendingSystem = parcel.readString();
            String senderEmail = parcel.readString();
            String senderName = parcel.readString();
            String sentAt = parcel.readString();
            String notificationType = parcel.readString();
            String title = parcel.readString();
            // The eighth read, body, happens inline as the last argument; Java evaluates arguments
            // left to right, so it still comes after title.
            return new MessageApiModel(id, sendingSystem, senderEmail, senderName, sentAt, notificationType, title, parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final MessageApiModel[] newArray(int size) {
            // The framework calls this to allocate typed arrays when unparcelling collections;
            // entries start as null.
            return new MessageApiModel[size];
        }
    }
}
