/*
 * Holds one social security service status entry and carries it across an Android Parcel. Gson
 * fills the fields from the JSON keys named in the annotations. writeToParcel and
 * CREATOR.createFromParcel form a matched pair that share one field order: id, name, practice
 * type, primary service, country code, milestones, then certificate start and end. Any field added
 * or moved must change both methods the same way, or every later read shifts.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import status.MissingInfoStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SocServiceStatus extends MissingInfoStatus implements Parcelable {


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SocServiceStatus> CREATOR = new Parcelable.Creator<SocServiceStatus>() {
        public final SocServiceStatus createFromParcel(Parcel in) {
            List milestones = null;
            // A leading int of 0 marks a null id, and then no long follows. Any other value means
            // the next eight bytes are the id.
            Long id = in.readInt() == 0 ? null : Long.valueOf(in.readLong());
            String name = in.readString();
            // The writer stores the constant's name(), so valueOf turns it back into the same
            // PracticeType constant. Renaming a constant changes both sides together.
            PracticeType practiceType = in.readInt() == 0 ? null : PracticeType.valueOf(in.readString());
            String primaryService = in.readString();
            String countryCode = in.readString();
            // The flag keeps a null list apart from an empty one. Null is written as 0, while an
            // empty list is written as 1 then a size of 0, which gives back an empty ArrayList.
            if (in.readInt() != 0) {
                int size = in.readInt();
                milestones = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    milestones.add(SocMilestone.CREATOR.createFromParcel(in));
                }
            }
            // Java evaluates arguments left to right, so the first trailing readString is the
            // certificate start and the second is the end, matching the write order.
            return new SocServiceStatus(id, name, practiceType, primaryService, countryCode, milestones, in.readString(), in.readString());
        }

        public final SocServiceStatus[] newArray(int i) {
            return new SocServiceStatus[i];
        }
    };

    @SerializedName("certificateValidPeriodEnd")
    private final String certificateValidPeriodEnd;
    @SerializedName("certificateValidPeriodStart")
    private final String certificateValidPeriodStart;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("id")
    private final Long id;
    @SerializedName("milestones")
    private final List<SocMilestone> milestones;
    @SerializedName("name")
    private final String name;
    @SerializedName("practiceType")
    private final PracticeType practiceType;
    @SerializedName("primaryService")
    private final String primaryService;



    public int describeContents() {
        return 0;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public PracticeType getPracticeType() {
        return this.practiceType;
    }

    @Override
    public String getPrimaryService() {
        return this.primaryService;
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public List<SocMilestone> getMilestones() {
        return this.milestones;
    }

    /**
     * Stores each argument as given. The milestones list is kept by reference, so later changes
     * the caller makes to that list show through getMilestones.
     */
    public SocServiceStatus(Long id, String name, PracticeType practiceType, String primaryService, String countryCode, List<SocMilestone> milestones, String certificateValidPeriodStart, String certificateValidPeriodEnd) {
        this.id = id;
        this.name = name;
        this.practiceType = practiceType;
        this.primaryService = primaryService;
        this.countryCode = countryCode;
        this.milestones = milestones;
        this.certificateValidPeriodStart = certificateValidPeriodStart;
        this.certificateValidPeriodEnd = certificateValidPeriodEnd;
    }

    public final String getCertificateValidPeriodStart() {
        return this.certificateValidPeriodStart;
    }

    public final String getCertificateValidPeriodEnd() {
        return this.certificateValidPeriodEnd;
    }


    /**
     * Nullable non-string fields are each preceded by a 0/1 presence int. Strings go straight
     * through writeString, which itself carries null.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Long id = this.id;
        if (id == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(id.longValue());
        }
        parcel.writeString(this.name);
        PracticeType practiceType = this.practiceType;
        if (practiceType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(practiceType.name());
        }
        parcel.writeString(this.primaryService);
        parcel.writeString(this.countryCode);
        List<SocMilestone> list = this.milestones;
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            // Each milestone writes its own fields, and the reader rebuilds them with
            // SocMilestone.CREATOR, so those two must stay in step.
            for (SocMilestone milestone : list) {
                milestone.writeToParcel(parcel, i);
            }
        }
        parcel.writeString(this.certificateValidPeriodStart);
        parcel.writeString(this.certificateValidPeriodEnd);
    }
}
