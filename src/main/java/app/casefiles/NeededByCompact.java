/*
 * Carries the same thirteen task values as NeededByBasic, but as its own ScheduledTask subtype,
 * and can be passed between Android components as a Parcelable. The constructor null-checks every
 * object argument except leadingNote and stores them unchanged. Interface getters read fields that
 * differ from their names: getSortOrder returns itemId, isCompleted returns needed, getStatus
 * returns serviceType, getSubtitle returns countryName and getDaysLeft returns sequence.
 * CompactCreator reads back, field by field, the layout that writeToParcel writes, so adding,
 * removing or reordering a field means changing both.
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

public final class NeededByCompact extends ScheduledTask implements Parcelable {

    /**
     * Final and set from countryString; getSubtitle returns it.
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
    private int sequence;
    private Milestone firstMilestone;

    /**
     * subText is stored as trailingNote; id feeds getSortOrder and sequence feeds getDaysLeft.
     */
    public NeededByCompact(int id, ServiceType typeOfService, PracticeType practiceType, String title, Priority priority, String subTitle , boolean needed, MissingInfoFromEnum missingInfoStatus, String leadingNote, String subText, Milestone firstMilestone, int sequence, String countryString) {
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
        this.leadingNote = leadingNote;
        this.trailingNote = subText;
        this.firstMilestone = firstMilestone;
        this.sequence = sequence;
        this.countryName = countryString;
    }

    @Override
    public int getSortOrder() {
        return this.itemId;
    }

    @Override
    public PracticeType getPracticeType() {
        return this.practiceType;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public boolean isCompleted() {
        return this.needed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ServiceType getStatus() {
        return this.serviceType;
    }

    /**
     * Answers with countryName; the subTitle field is exposed separately through getSubTitle.
     */
    @Override
    public String getSubtitle() {
        return this.countryName;
    }
    @Override
    public int getDaysLeft() {
        return this.sequence;
    }

    public final Milestone getFirstMilestone() {
        return this.firstMilestone;
    }
    public MissingInfoFromEnum getMissingInfoStatus() {
        return missingInfoStatus;
    }

    public final String  getLeadingNote() {
        return this.leadingNote;
    }

    public final String getTrailingNote() {
        return this.trailingNote;
    }
    public String getSubTitle() {
        return this.subTitle;
    }


    /**
     * The layout, in order: id, service type name, practice type name, title, priority name,
     * subTitle, needed as 1 or 0, missing-info name, leadingNote, trailingNote, milestone,
     * sequence, country.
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
        // Milestone writes its own fields into the same parcel instead of going through
        // writeParcelable. No class name comes before it, so the reader must call
        // Milestone.CREATOR at this point.
        this.firstMilestone.writeToParcel(dest, flags);
        dest.writeInt(this.sequence);
        dest.writeString(this.countryName);

    }

    /**
     * Must be public, static and named CREATOR for the platform to find it when unparcelling.
     */
    public static final Creator<NeededByCompact> CREATOR = new CompactCreator();

    public static final class CompactCreator implements Creator {
        /**
         * Each readString or readInt takes the next value, so the argument order must match
         * writeToParcel; valueOf throws if a stored enum name is unknown or null.
         */
        @Override
        public final NeededByCompact createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NeededByCompact(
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
                    parcel.readString(   ));
        }

        /**
         * Creates an empty typed array of the requested size for the platform's array
         * unparcelling; its elements start out null.
         */
        @Override
        public final NeededByCompact[] newArray(int size) {
            return new NeededByCompact[size];
        }
    }
}
