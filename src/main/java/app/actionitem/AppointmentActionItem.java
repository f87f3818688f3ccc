/*
 * Describes an appointment briefing: its schedule status, time slot, duration, office address,
 * briefing method and list of countries, alongside the Briefing getters. It flattens all fourteen
 * constructor values into a Parcel. writeToParcel writes them in constructor-parameter order and
 * AppointmentActionItemCreator reads them back in that same order. Enums travel as their constant
 * names and the available flag as 1 or 0. getSortOrder reports count.
 */
package app.actionitem;

import kotlin.jvm.internal.Intrinsics;

import briefing.CardType;
import briefing.Priority;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import briefing.Briefing;

import service.ServiceType;

import schedule.ScheduleStatus;

import java.util.List;

public final class AppointmentActionItem extends Briefing {
    public static final Parcelable.Creator<AppointmentActionItem> CREATOR = new AppointmentActionItemCreator();
    private boolean available;
    private CardType category;
    private List<String> countries;
    private int count;
    private int duration;
    private PracticeType practiceType;
    private Priority priority;
    private ScheduleStatus scheduleStatus;
    private String scheduledTimeSlot;
    private String subText;
    private String title;
    private ServiceType typeOfService;
    private String briefingMethod;
    private String officeAddress;

    public static final class AppointmentActionItemCreator implements Parcelable.Creator {
        @Override
        public final AppointmentActionItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each enum is rebuilt with valueOf from the name writeToParcel wrote, so renaming a
            // ScheduleStatus, ServiceType, PracticeType, Priority or CardType constant makes older
            // parcels throw IllegalArgumentException, and a null name throws NullPointerException;
            // left-to-right argument evaluation keeps every read aligned with its write.
            return new AppointmentActionItem(ScheduleStatus.valueOf(parcel.readString()), parcel.readInt(), ServiceType.valueOf(parcel.readString()), PracticeType.valueOf(parcel.readString()), parcel.readString(), Priority.valueOf(parcel.readString()), parcel.readInt() != 0, CardType.valueOf(parcel.readString()), parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public final AppointmentActionItem[] newArray(int size) {
            return new AppointmentActionItem[size];
        }
    }

    /**
     * Every object argument goes through Intrinsics.checkNotNullParameter, which throws before any
     * field is set. otherBriefingMethodName is stored as briefingMethod, and countries keeps the
     * very list object the caller passed.
     */
    public AppointmentActionItem(ScheduleStatus scheduleStatus, int count, ServiceType typeOfService, PracticeType practiceType, String title, Priority priority, boolean available, CardType actionCategoryType, String subText, List<String> countries, String otherBriefingMethodName, String officeAddress, String scheduledTimeSlot, int duration) {
        Intrinsics.checkNotNullParameter(scheduleStatus, "scheduleStatus");
        Intrinsics.checkNotNullParameter(typeOfService, "typeOfService");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(actionCategoryType, "actionCategoryType");
        Intrinsics.checkNotNullParameter(subText, "subText");
        Intrinsics.checkNotNullParameter(countries, "countries");
        Intrinsics.checkNotNullParameter(otherBriefingMethodName, "otherBriefingMethodName");
        Intrinsics.checkNotNullParameter(officeAddress, "officeAddress");
        Intrinsics.checkNotNullParameter(scheduledTimeSlot, "scheduledTimeSlot");
        this.scheduleStatus = scheduleStatus;
        this.count = count;
        this.typeOfService = typeOfService;
        this.practiceType = practiceType;
        this.title = title;
        this.priority = priority;
        this.available = available;
        this.category = actionCategoryType;
        this.subText = subText;
        this.countries = countries;
        this.briefingMethod = otherBriefingMethodName;
        this.officeAddress = officeAddress;
        this.scheduledTimeSlot = scheduledTimeSlot;
        this.duration = duration;
    }

    @Override // briefing.Briefing
    public int getSortOrder() {
        // The sort key is count; this class has no separate sequence field.
        return this.count;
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

    public final List<String> getCountries() {
        return this.countries;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getBriefingMethod() {
        return this.briefingMethod;
    }

    public final String getOfficeAddress() {
        return this.officeAddress;
    }

    public ScheduleStatus getScheduleStatus() {
        return this.scheduleStatus;
    }

    public final String getScheduledTimeSlot() {
        return this.scheduledTimeSlot;
    }

    public String getSubText() {
        return this.subText;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // name() is the inverse of the valueOf calls in the creator; the fourteen writes below
        // must stay in the same order as the reads there.
        dest.writeString(this.scheduleStatus.name());
        dest.writeInt(this.count);
        dest.writeString(this.typeOfService.name());
        dest.writeString(this.practiceType.name());
        dest.writeString(this.title);
        dest.writeString(this.priority.name());
        // Booleans go in as an int, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        dest.writeInt(this.available ? 1 : 0);
        dest.writeString(this.category.name());
        dest.writeString(this.subText);
        // Pairs with createStringArrayList in the creator, so the rebuilt list is an ArrayList
        // whatever List type the original was.
        dest.writeStringList(this.countries);
        dest.writeString(this.briefingMethod);
        dest.writeString(this.officeAddress);
        dest.writeString(this.scheduledTimeSlot);
        dest.writeInt(this.duration);
    }
}
