/*
 * Holds the status of one immigration service as Gson parses it from the status response. It
 * serves that status through the getters that MissingInfoStatus declares, plus the state of the
 * current work, the year and two date strings. The object is immutable and moves between screens
 * as a Parcelable: writeToParcel lays out its twelve fields in a fixed order, and CREATOR reads
 * them back in that order through the constructor. Each nullable enum is written as a 0/1 presence
 * flag followed by its constant name, and the boxed numbers go through writeValue so that null
 * survives.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MissingInformation;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import status.MissingInfoStatus;

/**
 * Status of one immigration service: its milestones, missing information, questionnaire and the
 * state of the current work.
 */
public final class ImmServiceStatus extends MissingInfoStatus implements Parcelable {
    public static final Parcelable.Creator<ImmServiceStatus> CREATOR = new Parcelable.Creator<ImmServiceStatus>() {
        public ImmServiceStatus createFromParcel(Parcel in) {
            // The class's own loader is passed to readValue, readArrayList and readParcelable so
            // that the Parcelable entries, such as the Questionnaire, can be instantiated.
            ClassLoader loader = ImmServiceStatus.class.getClassLoader();
            // The arguments are evaluated left to right, which keeps each read aligned with the
            // matching write. For example, a null practiceType was written as the int 0 alone, so
            // the ternary reads 0 and skips the name. A 1 is followed by a name passed to valueOf,
            // which throws if the name is not a constant of PracticeType.
            return new ImmServiceStatus((Long) in.readValue(loader), in.readString(),
                    in.readInt() == 0 ? null : PracticeType.valueOf(in.readString()), in.readString(), in.readString(),
                    in.createTypedArrayList(ImmMilestone.CREATOR), in.readArrayList(loader),
                    in.readParcelable(loader),
                    in.readInt() == 0 ? null : StatusOfCurrentWork.valueOf(in.readString()),
                    (Integer) in.readValue(loader),
                    in.readString(), in.readString());
        }

        public ImmServiceStatus[] newArray(int size) {
            return new ImmServiceStatus[size];
        }
    };

    @SerializedName("id")
    private final Long id;
    @SerializedName("name")
    private final String name;
    @SerializedName("practiceType")
    private final PracticeType practiceType;
    @SerializedName("primaryService")
    private final String primaryService;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("milestones")
    private final List<ImmMilestone> milestones;
    @SerializedName("missingInformation")
    private final List<MissingInformation> missingInformation;
    @SerializedName("questionnaire")
    private final Questionnaire questionnaire;
    @SerializedName("statusOfCurrentWork")
    private final StatusOfCurrentWork statusOfCurrentWork;
    @SerializedName("year")
    private final Integer year;
    @SerializedName("firstDate")
    private final String firstDate;
    @SerializedName("secondDate")
    private final String secondDate;

    public ImmServiceStatus(Long id, String name, PracticeType practiceType, String primaryService, String countryCode,
                            List<ImmMilestone> milestones, List<MissingInformation> missingInformation,
                            Questionnaire questionnaire, StatusOfCurrentWork statusOfCurrentWork, Integer year, String firstDate,
                            String secondDate) {
        this.id = id;
        this.name = name;
        this.practiceType = practiceType;
        this.primaryService = primaryService;
        this.countryCode = countryCode;
        this.milestones = milestones;
        this.missingInformation = missingInformation;
        this.questionnaire = questionnaire;
        this.statusOfCurrentWork = statusOfCurrentWork;
        this.year = year;
        this.firstDate = firstDate;
        this.secondDate = secondDate;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PracticeType getPracticeType() {
        return practiceType;
    }

    @Override
    public String getPrimaryService() {
        return primaryService;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public List<ImmMilestone> getMilestones() {
        return milestones;
    }

    @Override
    public List<MissingInformation> getMissingInformation() {
        return missingInformation;
    }

    @Override
    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public StatusOfCurrentWork getStatusOfCurrentWork() {
        return statusOfCurrentWork;
    }

    public Integer getYear() {
        return year;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public String getSecondDate() {
        return secondDate;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Any change here must be mirrored in CREATOR. For a null milestones list, writeTypedList
     * writes a length of -1, and createTypedArrayList turns that back into null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeInt(practiceType == null ? 0 : 1);
        if (practiceType != null) dest.writeString(practiceType.name());
        dest.writeString(primaryService);
        dest.writeString(countryCode);
        dest.writeTypedList(milestones);
        dest.writeList(missingInformation);
        dest.writeParcelable(questionnaire, flags);
        dest.writeInt(statusOfCurrentWork == null ? 0 : 1);
        if (statusOfCurrentWork != null) dest.writeString(statusOfCurrentWork.name());
        // The year goes through writeValue rather than writeInt, so a missing year stays null
        // instead of turning into 0.
        dest.writeValue(year);
        dest.writeString(firstDate);
        dest.writeString(secondDate);
    }
}
