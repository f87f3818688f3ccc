/*
 * Holds one questionnaire milestone: its type, its progress and the date it was done, which Gson
 * fills from the keys name, status and doneDate. Each enum is parcelled as a 0/1 presence flag
 * followed by the constant's name, so a null enum costs one int and no string. CREATOR reads the
 * fields in the same order that writeToParcel writes them.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;
import com.bridaren.wmodels.NeededByStatus.QuestionaireMilestoneTypes;
import com.google.gson.annotations.SerializedName;

/**
 * One milestone of a questionnaire (notified, in process, submitted).
 */
public final class QuestionnaireMilestone implements Parcelable {
    public static final Parcelable.Creator<QuestionnaireMilestone> CREATOR = new Parcelable.Creator<QuestionnaireMilestone>() {
        public QuestionnaireMilestone createFromParcel(Parcel in) {
            // Reading into locals fixes the order: the type flag and name, then the progress flag
            // and name, then the date. valueOf throws if a written name is not a constant of its
            // enum.
            QuestionaireMilestoneTypes name = in.readInt() == 0 ? null : QuestionaireMilestoneTypes.valueOf(in.readString());
            MilestoneProgressEnum status = in.readInt() == 0 ? null : MilestoneProgressEnum.valueOf(in.readString());
            return new QuestionnaireMilestone(name, status, in.readString());
        }

        public QuestionnaireMilestone[] newArray(int size) {
            return new QuestionnaireMilestone[size];
        }
    };

    @SerializedName("name")
    private final QuestionaireMilestoneTypes name;
    @SerializedName("status")
    private final MilestoneProgressEnum status;
    @SerializedName("doneDate")
    private final String doneDate;

    public QuestionnaireMilestone(QuestionaireMilestoneTypes name, MilestoneProgressEnum status, String doneDate) {
        this.name = name;
        this.status = status;
        this.doneDate = doneDate;
    }

    public QuestionaireMilestoneTypes getName() {
        return name;
    }

    public MilestoneProgressEnum getStatus() {
        return status;
    }

    public String getDoneDate() {
        return doneDate;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(name == null ? 0 : 1);
        if (name != null) dest.writeString(name.name());
        dest.writeInt(status == null ? 0 : 1);
        if (status != null) dest.writeString(status.name());
        dest.writeString(doneDate);
    }
}
