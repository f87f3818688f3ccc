/*
 * Holds one questionnaire entry of a contact: a country code, year, work record id, Type and
 * engagement id. Gson fills it from the @SerializedName keys, and it is passed as a Parcelable
 * inside ContactApi. writeToParcel writes countryCode with writeString and the other four fields
 * with writeValue. The Parcel constructor reads them in that same order, using readType for the
 * enum. equals and hashCode cover all five fields.
 */
package com.bridaren.networkinglayer.Contacts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class QuestionnaireContactW implements Parcelable {
    /**
     * Android looks this field up by name when ContactApi calls readParcelable for each
     * questionnaire entry.
     */
    public static final QuestionnaireContactWCreator CREATOR = new QuestionnaireContactWCreator(null);
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("year")
    private final Long year;
    @SerializedName("workRecordId")
    private final Long workRecordId;
    @SerializedName("type")
    private final Type type;
    @SerializedName("engagementId")
    private final Long engagementId;

    public QuestionnaireContactW(String countryCode, Long year, Long workRecordId, Type type, Long engagementId) {
        this.countryCode = countryCode;
        this.year = year;
        this.workRecordId = workRecordId;
        this.type = type;
        this.engagementId = engagementId;
    }

    // Null-checks the parcel before it is read in the delegating constructor.
    private static Parcel checkParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return parcel;
    }

    /**
     * Reads type with Type's class loader; a null value stays null, as for the Long fields.
     */
    private static Type readType(Parcel parcel) {
        Object value = parcel.readValue(Type.class.getClassLoader());
        if (value == null) {
            return null;
        }
        return (Type) value;
    }

    public final Long getEngagementId() {
        return this.engagementId;
    }

    public final Type getType() {
        return this.type;
    }

    public final Long getYear() {
        return this.year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionnaireContactW)) {
            return false;
        }
        QuestionnaireContactW questionnaireContactW = (QuestionnaireContactW) obj;
        if (!Intrinsics.areEqual(this.countryCode, questionnaireContactW.countryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, questionnaireContactW.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workRecordId, questionnaireContactW.workRecordId)) {
            return false;
        }
        // Type is an enum, so reference comparison is enough and also handles null on either side.
        if (this.type != questionnaireContactW.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.engagementId, questionnaireContactW.engagementId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying the running total by 31 before each
        // next field and using 0 for null. With year = 2020L and every other field null, the total
        // is 2020 * 31 = 62620, then 1941220, then 60177820, and engagementId adds 0.
        String countryCode = this.countryCode;
        int engagementIdHash = 0;
        int hashToCountryCode = (countryCode != null ? countryCode.hashCode() : 0) * 31;
        Long year = this.year;
        int hashToYear = (hashToCountryCode + (year != null ? year.hashCode() : 0)) * 31;
        Long workRecordId = this.workRecordId;
        int hashToWorkRecordId = (hashToYear + (workRecordId != null ? workRecordId.hashCode() : 0)) * 31;
        Type type = this.type;
        int hashToType = (hashToWorkRecordId + (type != null ? type.hashCode() : 0)) * 31;
        Long engagementId = this.engagementId;
        if (engagementId != null) {
            engagementIdHash = engagementId.hashCode();
        }
        return hashToType + engagementIdHash;
    }

    @Override
    public String toString() {
        String countryCode = this.countryCode;
        Long year = this.year;
        Long workRecordId = this.workRecordId;
        Type type = this.type;
        Long engagementId = this.engagementId;
        return "QuestionnaireContactW(countryCode=" + countryCode + ", year=" + year + ", workRecordId=" + workRecordId + ", type=" + type + ", engagementId=" + engagementId + ")";
    }

    /**
     * checkParcel runs first as the leftmost argument, and the five reads then follow
     * writeToParcel's order. countryCode uses readString because it was written with writeString,
     * not writeValue.
     */
    public QuestionnaireContactW(Parcel parcel) {
        this(checkParcel(parcel).readString(), (Long) parcel.readValue(Long.class.getClassLoader()),
                (Long) parcel.readValue(Long.class.getClassLoader()),
                readType(parcel), (Long) parcel.readValue(Long.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order here is the read order of the Parcel constructor, so adding or moving a field
        // needs the same change there.
        parcel.writeString(this.countryCode);
        parcel.writeValue(this.year);
        parcel.writeValue(this.workRecordId);
        // The enum goes through writeValue, and readType casts whatever readValue returns back to
        // Type.
        parcel.writeValue(this.type);
        parcel.writeValue(this.engagementId);
    }

    public static final class QuestionnaireContactWCreator implements Parcelable.Creator {
        /**
         * The DefaultConstructorMarker argument is ignored. This constructor only delegates to the private one.
         */
        public QuestionnaireContactWCreator(DefaultConstructorMarker marker) {
            this();
        }

        private QuestionnaireContactWCreator() {
        }

        @Override
        public final QuestionnaireContactW createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new QuestionnaireContactW(parcel);
        }

        @Override
        public final QuestionnaireContactW[] newArray(int size) {
            return new QuestionnaireContactW[size];
        }
    }
}
