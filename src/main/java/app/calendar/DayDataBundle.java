/*
 * Carries four lists of day records (summaries, activities, items and notes) across Android Parcel
 * boundaries. writeToParcel writes each list as a size followed by its elements via
 * writeParcelable, in the fixed order summaries, activities, items, notes.
 * DayDataBundleCreator.createFromParcel reads them back in that same order, so changing the order
 * on one side breaks the other. Every element must implement Parcelable, because each one is cast
 * before it is written.
 */
package app.calendar;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DayDataBundle implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<DayDataBundle> CREATOR = new DayDataBundleCreator();

    private final List daySummaryList;
    private List dayActivityList;
    private final List dayItemList;
    private final List notesList;

    /**
     * Stores the caller's lists directly without copying them, so later changes to those lists are
     * visible through the getters.
     */
    public DayDataBundle(
            List daySummaryList,
            List dayActivityList,
            List dayItemList,
            List notesList
    )
    {
        super();
        Intrinsics.checkNotNullParameter(daySummaryList, "daySummaryList");
        Intrinsics.checkNotNullParameter(dayActivityList, "dayActivityList");
        Intrinsics.checkNotNullParameter(dayItemList, "dayItemList");
        Intrinsics.checkNotNullParameter(notesList, "notesList");
        this.daySummaryList = daySummaryList;
        this.dayActivityList = dayActivityList;
        this.dayItemList = dayItemList;
        this.notesList = notesList;
    }

    public final List getDayActivityList() {
        return this.dayActivityList;
    }

    public final List getDayItemList() {
        return this.dayItemList;
    }

    public final List getDaySummaryList() {
        return this.daySummaryList;
    }

    public final List getNotesList() {
        return this.notesList;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        Intrinsics.checkNotNullParameter(dest, "dest");

        Collection daySummaries = this.daySummaryList;
        dest.writeInt(((List)daySummaries).size());
        for(Object item: daySummaries) {
            dest.writeParcelable(((Parcelable)item), i);
        }

        Collection dayActivities = this.dayActivityList;
        dest.writeInt(((List)dayActivities).size());
        for(Object item: dayActivities) {
            dest.writeParcelable(((Parcelable)item), i);
        }

        Collection dayItems = this.dayItemList;
        dest.writeInt(((List)dayItems).size());
        for(Object item: dayItems) {
            dest.writeParcelable(((Parcelable)item), i);
        }

        Collection notes = this.notesList;
        dest.writeInt(((List)notes).size());
        for(Object item: notes) {
            dest.writeParcelable(((Parcelable)item), i);
        }
    }

    /**
     * Each list is read with DayDataBundle's class loader, which must be able to load the element
     * classes. Exactly as many elements are read as the count written before each list, so a count
     * of 0 gives an empty list.
     */
    public static final class DayDataBundleCreator implements Creator {
        @Override
        public final DayDataBundle createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int count = parcel.readInt();
            ArrayList<Parcelable> daySummaries = new ArrayList(count);
            for(int i = 0; i != count; ++i) {
                daySummaries.add(parcel.readParcelable(DayDataBundle.class.getClassLoader()));
            }

            count = parcel.readInt();
            ArrayList<Parcelable> dayActivities = new ArrayList(count);
            for(int i = 0; i != count; ++i) {
                dayActivities.add(parcel.readParcelable(DayDataBundle.class.getClassLoader()));
            }

            count = parcel.readInt();
            ArrayList<Parcelable> dayItems = new ArrayList(count);
            for(int i = 0; i != count; ++i) {
                dayItems.add(parcel.readParcelable(DayDataBundle.class.getClassLoader()));
            }

            count = parcel.readInt();
            ArrayList<Parcelable> notes = new ArrayList(count);
            for(int i = 0; i != count; ++i) {
                notes.add(parcel.readParcelable(DayDataBundle.class.getClassLoader()));
            }

            // Elements come back typed only as Parcelable and are not checked against the expected
            // record types.
            return new DayDataBundle(daySummaries, dayActivities, dayItems, notes);
        }

        @Override
        public final DayDataBundle[] newArray(int size) {
            return new DayDataBundle[size];
        }
    }
}
