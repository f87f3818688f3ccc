/*
 * Holds one contact record that Gson fills from the JSON keys named in @SerializedName and that
 * Android can pass between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and ContactApiCreator.createFromParcel reads them back in that same order, so the
 * two must always be changed together. The Boolean, the two lists and the Long are each preceded
 * by an int flag, 0 for null and 1 for present, because readInt and readLong cannot carry null
 * themselves. Nested questionnaire and engagement entries travel through their own Parcelable
 * code. equals and hashCode cover all twelve fields, including the four that have setters.
 */
package com.bridaren.networkinglayer.Contacts;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ContactApi implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds a ContactApi from a
     * Parcel.
     */
    public static final Parcelable.Creator<ContactApi> CREATOR = new ContactApiCreator();
    @SerializedName("name")
    private final String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("phoneExtension")
    private final String phoneExtension;
    @SerializedName("timeZone")
    private final String timeZone;
    @SerializedName("email")
    private final String email;
    @SerializedName("isTeamMailbox")
    private Boolean isTeamMailbox;
    @SerializedName("officeName")
    private final String officeName;
    @SerializedName("officeCountryCode")
    private String officeCountryCode;
    @SerializedName("questionnaires")
    private final ArrayList<QuestionnaireContactW> questionnaires;
    @SerializedName("photo")
    private String photo;
    @SerializedName("engagements")
    private final ArrayList<EngagementContactW> engagements;
    @SerializedName("staffId")
    private Long staffId;


    /**
     * Keeps every argument as given, and any of them may be null. The two lists are stored by
     * reference, not copied, so later changes to the caller's lists show through the getters,
     * equals and hashCode.
     */
    public ContactApi(String name, String phone, String phoneExtension, String timeZone, String email, Boolean isTeamMailbox, String officeName, String officeCountryCode, ArrayList<QuestionnaireContactW> questionnaires, String photo, ArrayList<EngagementContactW> engagements, Long staffId) {
        this.name = name;
        this.phone = phone;
        this.phoneExtension = phoneExtension;
        this.timeZone = timeZone;
        this.email = email;
        this.isTeamMailbox = isTeamMailbox;
        this.officeName = officeName;
        this.officeCountryCode = officeCountryCode;
        this.questionnaires = questionnaires;
        this.photo = photo;
        this.engagements = engagements;
        this.staffId = staffId;
    }

    public final String getEmail() {
        return this.email;
    }

    public final ArrayList<EngagementContactW> getEngagements() {
        return this.engagements;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOfficeCountryCode() {
        return this.officeCountryCode;
    }

    @Override
    public final int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Compares all twelve fields in declaration order with Intrinsics.areEqual, which treats two
     * nulls as equal and otherwise calls equals on the first value. The lists are compared element
     * by element through ArrayList.equals, and the method stops at the first field that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactApi)) {
            return false;
        }
        ContactApi contactApi = (ContactApi) obj;
        if (!Intrinsics.areEqual(this.name, contactApi.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, contactApi.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneExtension, contactApi.phoneExtension)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, contactApi.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, contactApi.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isTeamMailbox, contactApi.isTeamMailbox)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.officeName, contactApi.officeName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.officeCountryCode, contactApi.officeCountryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnaires, contactApi.questionnaires)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photo, contactApi.photo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.engagements, contactApi.engagements)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.staffId, contactApi.staffId)) {
            return false;
        }
        return true;
    }

    public final String getOfficeName() {
        return this.officeName;
    }

    public final String getPhone() {
        return this.phone;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals: each hash is added to the running total,
        // which is multiplied by 31 before the next field, and a null field adds 0. If every field
        // is null except staffId = 5L, the result is 5. If only engagements is set, with list hash
        // h, the result is h * 31 because staffId then adds 0. The int arithmetic wraps on
        // overflow.
        String name = this.name;
        int i = 0;
        int hashToName = (name != null ? name.hashCode() : 0) * 31;
        String phone = this.phone;
        int hashToPhone = (hashToName + (phone != null ? phone.hashCode() : 0)) * 31;
        String phoneExtension = this.phoneExtension;
        int hashToPhoneExtension = (hashToPhone + (phoneExtension != null ? phoneExtension.hashCode() : 0)) * 31;
        String timeZone = this.timeZone;
        int hashToTimeZone = (hashToPhoneExtension + (timeZone != null ? timeZone.hashCode() : 0)) * 31;
        String email = this.email;
        int hashToEmail = (hashToTimeZone + (email != null ? email.hashCode() : 0)) * 31;
        Boolean isTeamMailbox = this.isTeamMailbox;
        int hashToTeamMailbox = (hashToEmail + (isTeamMailbox != null ? isTeamMailbox.hashCode() : 0)) * 31;
        String officeName = this.officeName;
        int hashToOfficeName = (hashToTeamMailbox + (officeName != null ? officeName.hashCode() : 0)) * 31;
        String officeCountryCode = this.officeCountryCode;
        int hashToOfficeCountryCode = (hashToOfficeName + (officeCountryCode != null ? officeCountryCode.hashCode() : 0)) * 31;
        ArrayList<QuestionnaireContactW> questionnaires = this.questionnaires;
        int hashToQuestionnaires = (hashToOfficeCountryCode + (questionnaires != null ? questionnaires.hashCode() : 0)) * 31;
        String photo = this.photo;
        int hashToPhoto = (hashToQuestionnaires + (photo != null ? photo.hashCode() : 0)) * 31;
        ArrayList<EngagementContactW> engagements = this.engagements;
        int hashToEngagements = (hashToPhoto + (engagements != null ? engagements.hashCode() : 0)) * 31;
        Long staffId = this.staffId;
        if (staffId != null) {
            i = staffId.hashCode();
        }
        return hashToEngagements + i;
    }

    public final String getPhoneExtension() {
        return this.phoneExtension;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final ArrayList<QuestionnaireContactW> getQuestionnaires() {
        return this.questionnaires;
    }

    public final Long getStaffId() {
        return this.staffId;
    }

    public final String getTimeZone() {
        return this.timeZone;
    }

    public final Boolean getIsTeamMailbox() {
        return this.isTeamMailbox;
    }

    /**
     * These four setters change fields that take part in equals and hashCode, so changing one
     * while the object sits in a hash-based collection leaves it filed under its old hash.
     */
    public final void setOfficeCountryCode(String officeCountryCode) {
        this.officeCountryCode = officeCountryCode;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final void setIsTeamMailbox(Boolean isTeamMailbox) {
        this.isTeamMailbox = isTeamMailbox;
    }

    @Override
    public String toString() {
        String name = this.name;
        String phone = this.phone;
        String phoneExtension = this.phoneExtension;
        String timeZone = this.timeZone;
        String email = this.email;
        Boolean isTeamMailbox = this.isTeamMailbox;
        String officeName = this.officeName;
        String officeCountryCode = this.officeCountryCode;
        ArrayList<QuestionnaireContactW> questionnaires = this.questionnaires;
        String photo = this.photo;
        ArrayList<EngagementContactW> engagements = this.engagements;
        Long staffId = this.staffId;
        // Nested questionnaire and engagement entries are printed through their own toString.
        return "ContactApi(name=" + name + ", phone=" + phone + ", phoneExtension=" + phoneExtension + ", timeZone=" + timeZone + ", email=" + email + ", isTeamMailbox=" + isTeamMailbox + ", officeName=" + officeName + ", officeCountryCode=" + officeCountryCode + ", questionnaires=" + questionnaires + ", photo=" + photo + ", engagements=" + engagements + ", staffId=" + staffId + ")";
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; one mismatch shifts every
     * later read.
     */
    public static final class ContactApiCreator implements Parcelable.Creator {
        @Override
        public final ContactApi createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String name = parcel.readString();
            String phone = parcel.readString();
            String phoneExtension = parcel.readString();
            String timeZone = parcel.readString();
            String email = parcel.readString();
            // Reads the presence flag first and reads the value int only when the flag is
            // non-zero, so null round-trips as null. A stored FALSE arrives as 1 then 0, while
            // null arrives as a single 0.
            Boolean isTeamMailbox = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            String officeName = parcel.readString();
            String officeCountryCode = parcel.readString();
            ArrayList questionnaires;
            // A flag of 0 gives a null list; otherwise the size follows, then that many elements.
            // A present but empty list is written as 1 then 0 and comes back as an empty list, not
            // null.
            if (parcel.readInt() == 0) {
                questionnaires = null;
            } else {
                int size = parcel.readInt();
                questionnaires = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    // Each element is found through ContactApi's class loader and then rebuilt by
                    // its own class's CREATOR.
                    questionnaires.add(parcel.readParcelable(ContactApi.class.getClassLoader()));
                }
            }
            String photo = parcel.readString();
            ArrayList engagements;
            if (parcel.readInt() == 0) {
                engagements = null;
            } else {
                int size = parcel.readInt();
                engagements = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    engagements.add(parcel.readParcelable(ContactApi.class.getClassLoader()));
                }
            }
            // The staffId flag decides whether a long follows.
            Long staffId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            return new ContactApi(name, phone, phoneExtension, timeZone, email, isTeamMailbox, officeName,
                    officeCountryCode, questionnaires, photo, engagements, staffId);
        }

        @Override
        public final ContactApi[] newArray(int size) {
            return new ContactApi[size];
        }
    }

    /**
     * Strings go through writeString, which carries null on its own, so only the Boolean, the
     * lists and the Long need a flag. The flags value i is passed on to each nested
     * writeParcelable call.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeString(this.phoneExtension);
        parcel.writeString(this.timeZone);
        parcel.writeString(this.email);
        Boolean isTeamMailbox = this.isTeamMailbox;
        // Writes 0 for null, or else 1 followed by 1 or 0 for the value, matching the two reads in
        // createFromParcel.
        if (isTeamMailbox == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(isTeamMailbox.booleanValue() ? 1 : 0);
        }
        parcel.writeString(this.officeName);
        parcel.writeString(this.officeCountryCode);
        ArrayList<QuestionnaireContactW> questionnaires = this.questionnaires;
        if (questionnaires == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The size goes before the elements so the reader can size the list and knows when to
            // stop.
            parcel.writeInt(questionnaires.size());
            for (QuestionnaireContactW questionnaireContactW : questionnaires) {
                parcel.writeParcelable(questionnaireContactW, i);
            }
        }
        parcel.writeString(this.photo);
        ArrayList<EngagementContactW> engagements = this.engagements;
        if (engagements == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(engagements.size());
            for (EngagementContactW engagementContactW : engagements) {
                parcel.writeParcelable(engagementContactW, i);
            }
        }
        Long staffId = this.staffId;
        if (staffId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(staffId);
        }
    }
}
