/*
 * Describes a reminder briefing item. Besides the Briefing title, sub text and enums, it holds a
 * reminder title, a reminder description, a reminder time, and notified and snoozed flags.
 * writeToParcel writes the twelve constructor values to a Parcel and ReminderActionItemCreator
 * reads them back in the same order. Enums are converted by constant name and booleans by 1 or 0,
 * and getSortOrder reports sequence.
 */
package app.actionitem;

import kotlin.jvm.internal.Intrinsics;

import briefing.Briefing;
import briefing.CardType;
import briefing.Priority;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import service.ServiceType;

public final class ReminderActionItem extends Briefing implements Parcelable {
    public static final Parcelable.Creator<ReminderActionItem> CREATOR = new ReminderActionItemCreator();
    private int sequence;
    private CardType category;
    private boolean notified;
    /**
     * Kept as a long from constructor to getter and through the Parcel unchanged; this class
     * applies no unit or conversion to it.
     */
    private long reminderTime;
    private PracticeType practiceType;
    private Priority priority;
    private ServiceType typeOfService;
    private String title;
    private String subText;
    private String reminderTitle;
    private String reminderDescription;
    private boolean snoozed;

    public static final class ReminderActionItemCreator implements Parcelable.Creator {
        @Override
        public final ReminderActionItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads follow the write order exactly. reminderTime must be read with readLong
            // because it was written with writeLong; reading it as an int would shift every later
            // value. The two trailing ints become notified and then snoozed.
            return new ReminderActionItem(parcel.readInt(), CardType.valueOf(parcel.readString()), ServiceType.valueOf(parcel.readString()), PracticeType.valueOf(parcel.readString()), Priority.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public final ReminderActionItem[] newArray(int size) {
            return new ReminderActionItem[size];
        }
    }

    /**
     * The enum, title, subText, reminderTitle and reminderDescription arguments are null-checked,
     * so a Parcel that yields a null string for any of them makes createFromParcel throw.
     */
    public ReminderActionItem(int sequence, CardType actionCategoryType, ServiceType typeOfService, PracticeType practiceType, Priority priority, String title, String subText, String reminderTitle, String reminderDescription, long reminderTime, boolean notified, boolean snoozed) {
        Intrinsics.checkNotNullParameter(actionCategoryType, "actionCategoryType");
        Intrinsics.checkNotNullParameter(typeOfService, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subText, "subText");
        Intrinsics.checkNotNullParameter(reminderTitle, "reminderTitle");
        Intrinsics.checkNotNullParameter(reminderDescription, "reminderDescription");
        this.sequence = sequence;
        this.category = actionCategoryType;
        this.typeOfService = typeOfService;
        this.practiceType = practiceType;
        this.priority = priority;
        this.title = title;
        this.subText = subText;
        this.reminderTitle = reminderTitle;
        this.reminderDescription = reminderDescription;
        this.reminderTime = reminderTime;
        this.notified = notified;
        this.snoozed = snoozed;
    }

    @Override // briefing.Briefing
    public int getSortOrder() {
        return this.sequence;
    }

    @Override // briefing.Briefing
    public PracticeType getPracticeType() {
        return this.practiceType;
    }

    @Override // briefing.Briefing
    public Priority getPriority() {
        return this.priority;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // briefing.Briefing
    public String getTitle() {
        return this.title;
    }

    @Override // briefing.Briefing
    public ServiceType getStatus() {
        return this.typeOfService;
    }

    public final String getReminderDescription() {
        return this.reminderDescription;
    }

    public final long getReminderTime() {
        return this.reminderTime;
    }

    public final String getReminderTitle() {
        return this.reminderTitle;
    }

    public String getSubText() {
        return this.subText;
    }

    public final boolean isNotified() {
        return this.notified;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.sequence);
        dest.writeString(this.category.name());
        dest.writeString(this.typeOfService.name());
        dest.writeString(this.practiceType.name());
        dest.writeString(this.priority.name());
        dest.writeString(this.title);
        dest.writeString(this.subText);
        dest.writeString(this.reminderTitle);
        dest.writeString(this.reminderDescription);
        // The long sits between the reminder description and the two flags; any field added before
        // it must be mirrored at the same position in the creator's reads.
        dest.writeLong(this.reminderTime);
        // notified precedes snoozed; both are plain ints, so swapping these two writes would swap
        // the flags on the rebuilt item without any error.
        dest.writeInt(this.notified ? 1 : 0);
        dest.writeInt(this.snoozed ? 1 : 0);
    }
}
