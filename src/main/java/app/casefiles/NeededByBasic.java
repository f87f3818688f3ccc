/*
 * Holds one scheduled-task entry as a ScheduledTask and passes it between Android components as a
 * Parcelable. The constructor takes thirteen values and rejects null for every object argument
 * except leadingNote. The ScheduledTask getters expose these values under other names:
 * getSortOrder yields the id, isCompleted the needed flag, getStatus the service type, getSubtitle
 * the country and getDaysLeft the sequence. writeToParcel and BasicCreator.createFromParcel share
 * one field order, and both sides must stay in step because each read takes the next value in the
 * stream.
 */
package app.casefiles;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import briefing.Priority;
import briefing.ScheduledTask;
import service.ServiceType;

public final class NeededByBasic extends ScheduledTask implements Parcelable {
    /**
     * Set once from countryString, and it is what getSubtitle returns.
     */
    private final String countryName;
    private int itemId;
    private ServiceType serviceType;
    private PracticeType practiceType;
    private String title;
    private String subTitle;
    private Priority priority;
    private MissingInfoFromEnum missingInfoStatus;
    private boolean needed;
    private String leadingNote;
    private String trailingNote;
    /**
     * Returned by getDaysLeft; it is whatever the caller passed as sequence, with no day
     * arithmetic done here.
     */
    private int sequence;
    private Milestone firstMilestone;

    public NeededByBasic(int id, ServiceType typeOfService, PracticeType practiceType, String title, Priority priority, String subTitle, boolean needed, MissingInfoFromEnum missingInfoStatus, String leadingNote, String subText, Milestone firstMilestone, int sequence, String countryString) {
        Intrinsics.checkNotNullParameter(typeOfService, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(missingInfoStatus, "missingInfoStatus");
        Intrinsics.checkNotNullParameter(subText, "subText");
        Intrinsics.checkNotNullParameter(firstMilestone, "firstMilestone");
        Intrinsics.checkNotNullParameter(countryString, "countryString");
        this.itemId = id;
        this.serviceType = typeOfService;
        this.practiceType = practiceType;
        this.title = title;
        this.priority = priority;
        this.subTitle = subTitle;
        this.needed = needed;
        this.missingInfoStatus = missingInfoStatus;
        // leadingNote is the one reference that is not null-checked, so it may stay null;
        // writeString and readString carry a null through the parcel unchanged.
        this.leadingNote = leadingNote;
        this.trailingNote = subText;
        this.firstMilestone = firstMilestone;
        this.sequence = sequence;
        this.countryName = countryString;
    }

    @Override
    public int getSortOrder() {
        return itemId;
    }

    @Override
    public PracticeType getPracticeType() {
        return practiceType;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }


    @Override
    public boolean isCompleted() {
        return needed;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ServiceType getStatus() {
        return serviceType;
    }

    /**
     * Returns the country rather than the subTitle field; getSubTitle below gives that field.
     */
    @Override
    public String getSubtitle() {
        return countryName;
    }

    @Override
    public int getDaysLeft() {
        return sequence;
    }

    public final Milestone getFirstMilestone() {
        return firstMilestone;
    }
    public MissingInfoFromEnum getMissingInfoStatus() {
        return missingInfoStatus;
    }
    public final String  getLeadingNote() {
        return leadingNote;
    }

    public final String getTrailingNote() {
       return trailingNote;
    }
    public String getSubTitle() {
        return subTitle;
    }
    /**
     * Enums travel as name() strings and the boolean as 1 or 0. The milestone writes itself inline
     * with no type tag, so createFromParcel must read it at exactly the same position.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.itemId);

        dest.writeString(this.serviceType.name());
        dest.writeString(this.practiceType.name());
        dest.writeString(this.title);
        dest.writeString(this.priority.name());
        dest.writeString(this.subTitle);
        dest.writeInt(this.needed ? 1 : 0);
        dest.writeString(this.missingInfoStatus.name());
        dest.writeString(this.leadingNote);
        dest.writeString(this.trailingNote);

        this.firstMilestone.writeToParcel(dest, flags);
        dest.writeInt(this.sequence);
        dest.writeString(this.countryName);

    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances, so it must keep that
     * name and stay non-null.
     */
    public static final Creator<NeededByBasic> CREATOR =  new BasicCreator();

    public static final class BasicCreator implements Creator {
        /**
         * Reads values in the same order writeToParcel wrote them. An enum name no longer present
         * makes valueOf throw IllegalArgumentException, and a null name throws
         * NullPointerException. For example, an int of 1 read for needed becomes true, and 0
         * becomes false.
         */
        @Override
        public final NeededByBasic createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NeededByBasic(
                    parcel.readInt(),
                    ServiceType.valueOf(parcel.readString()),
                    PracticeType.valueOf(parcel.readString()),
                    parcel.readString(),
                    Priority.valueOf(parcel.readString()),
                    parcel.readString(),
                    (boolean)(parcel.readInt() != 0),
                    MissingInfoFromEnum.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readString(),
                    Milestone.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString());
        }

        @Override
        public final NeededByBasic[] newArray(int size) {
            return new NeededByBasic[size];
        }
    }
}
