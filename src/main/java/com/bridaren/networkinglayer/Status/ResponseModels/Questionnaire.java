/*
 * Holds a questionnaire's due date as a string together with its milestones, which Gson fills from
 * the keys dueDate and milestones. The parcel holds the date string followed by a typed list of
 * QuestionnaireMilestone.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The questionnaire of a service: its due date and milestones.
 */
public final class Questionnaire implements Parcelable {
    public static final Parcelable.Creator<Questionnaire> CREATOR = new Parcelable.Creator<Questionnaire>() {
        public Questionnaire createFromParcel(Parcel in) {
            // The due date is read first because writeToParcel writes it before the list; a null
            // milestones list is written as -1 and is read back as null.
            String dueDate = in.readString();
            return new Questionnaire(dueDate, in.createTypedArrayList(QuestionnaireMilestone.CREATOR));
        }

        public Questionnaire[] newArray(int size) {
            return new Questionnaire[size];
        }
    };

    @SerializedName("dueDate")
    private final String dueDate;
    @SerializedName("milestones")
    private final List<QuestionnaireMilestone> milestones;

    public Questionnaire(String dueDate, List<QuestionnaireMilestone> milestones) {
        this.dueDate = dueDate;
        this.milestones = milestones;
    }

    public String getDueDate() {
        return dueDate;
    }

    public List<QuestionnaireMilestone> getMilestones() {
        return milestones;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dueDate);
        dest.writeTypedList(milestones);
    }
}
