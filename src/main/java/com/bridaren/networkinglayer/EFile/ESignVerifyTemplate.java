/*
 * Carries an optional list of Question objects, an idNumber, an optOutReason and a canRetry flag,
 * filled by Gson and passed through Android Parcels, with value equality over all four fields. The
 * Parcel layout follows the constructor order, not the field declaration order. That layout is
 * optOutReason, then a presence flag and count for the question list, each Question through its
 * own writeToParcel, then idNumber, then canRetry as an int. The creator rebuilds the list element
 * by element with Question.CREATOR, so both sides must stay in step.
 */
package com.bridaren.networkinglayer.EFile;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ESignVerifyTemplate implements Parcelable {
    public static final Parcelable.Creator<ESignVerifyTemplate> CREATOR = new ESignVerifyTemplateCreator();
    @SerializedName("idNumber")
    private final String idNumber;
    @SerializedName("canRetry")
    private final boolean canRetry;
    @SerializedName("optOutReason")
    private final String optOutReason;
    @SerializedName("questions")
    private final List<Question> questions;

    /**
     * The parameter order differs from the field order above, and the creator relies on this
     * constructor order rather than on the fields.
     */
    public ESignVerifyTemplate(
            String optOutReason,
            List<Question> questions,
            String idNumber,
            boolean canRetry
    ) {
        this.optOutReason = optOutReason;
        this.questions = questions;
        this.idNumber = idNumber;
        this.canRetry = canRetry;
    }

    public final boolean getCanRetry() {
        return this.canRetry;
    }

    public final String getIdNumber() {
        return this.idNumber;
    }

    public final String getOptOutReason() {
        return this.optOutReason;
    }

    public final List<Question> getQuestions() {
        return this.questions;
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
        if (!(obj instanceof ESignVerifyTemplate)) {
            return false;
        }
        ESignVerifyTemplate eSignVerifyTemplate = (ESignVerifyTemplate) obj;
        if (!Intrinsics.areEqual(this.optOutReason, eSignVerifyTemplate.optOutReason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questions, eSignVerifyTemplate.questions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idNumber, eSignVerifyTemplate.idNumber)) {
            return false;
        }
        // The references are compared in constructor order and the boolean is compared directly,
        // so this last test decides the result.
        if (this.canRetry == eSignVerifyTemplate.canRetry) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String reason = this.optOutReason;
        int hashCode = (reason == null ? 0 : reason.hashCode()) * 31;
        List<Question> list = this.questions;
        int i = 0;
        int hashCode2 = hashCode + (list == null ? 0 : list.hashCode());
        String str = this.idNumber;
        if (str != null) {
            i = str.hashCode();
        }
        // Folds the fields as ((h(optOutReason) * 31 + h(questions)) * 31 + h(idNumber)) * 31 +
        // Boolean.hashCode(canRetry), with null counting as 0. With all three references null and
        // canRetry true, this gives Boolean.hashCode(true) = 1231.
        return ((hashCode2 * 31) + i) * 31 + Boolean.hashCode(this.canRetry);
    }

    @Override
    public String toString() {
        return "ESignVerifyTemplate(optOutReason=" + this.optOutReason + ", questions=" + this.questions + ", idNumber=" + this.idNumber + ", canRetry=" + this.canRetry + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.optOutReason);
        List<Question> list = this.questions;
        if (list == null) {
            // A flag of 0 means a null list. A flag of 1 is followed by the size and then each
            // element, so an empty list, written as 1 then 0, stays distinct from null.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (Question question : list) {
                // Every element must be non-null, because writeToParcel is called on it directly.
                question.writeToParcel(parcel, i);
            }
        }
        parcel.writeString(this.idNumber);
        // The boolean is stored as 1 or 0, and the creator treats any nonzero int as true.
        parcel.writeInt(this.canRetry ? 1 : 0);
    }

    public static final class ESignVerifyTemplateCreator implements Parcelable.Creator<ESignVerifyTemplate> {
        @Override
        public ESignVerifyTemplate createFromParcel(Parcel parcel) {
            ArrayList arrayList;
            String readString = parcel.readString();
            if (parcel.readInt() == 0) {
                arrayList = null;
            } else {
                int readInt = parcel.readInt();
                // The capacity comes from the count that writeToParcel wrote. The loop then reads
                // exactly that many Question bodies before idNumber.
                ArrayList arrayList2 = new ArrayList(readInt);
                for (int i = 0; i != readInt; i++) {
                    arrayList2.add(Question.CREATOR.createFromParcel(parcel));
                }
                arrayList = arrayList2;
            }
            // optOutReason was read first. idNumber and canRetry are read here, after the list,
            // which matches the write order.
            return new ESignVerifyTemplate(readString, arrayList, parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public ESignVerifyTemplate[] newArray(int i) {
            return new ESignVerifyTemplate[i];
        }
    }
}
