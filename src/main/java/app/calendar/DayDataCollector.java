/*
 * Flattens API day records into a DayDataBundle by splitting each DayInfoModel into its summary, a
 * rebuilt activity, its location items and its note. The single method keeps no state between
 * calls and is reached through the shared instance.
 */
package app.calendar;

import kotlin.jvm.internal.Intrinsics;

import app.melrerio.DayActivity;
import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.melrerio.Notes;

import java.util.ArrayList;
import java.util.List;

public final class DayDataCollector {

    public static final DayDataCollector instance = new DayDataCollector();

    private DayDataCollector() {}

    /**
     * Each input day adds exactly one summary and one activity, but one to three items and zero or
     * one note, so the output lists usually differ in length and cannot be matched by index.
     * Example: one day with three stops and a note plus one day with a single stop and no note
     * give 2 summaries, 2 activities, 4 items and 1 note.
     */
    public final DayDataBundle collectDayData(List dayInfoDbfsFromApi) {
        Intrinsics.checkNotNullParameter(dayInfoDbfsFromApi, "dayInfoDbfsFromApi");
        List daySummaryList = new ArrayList();
        List dayActivityList = new ArrayList();
        List dayItemList = new ArrayList();
        List notesList = new ArrayList();

        for(Object city: dayInfoDbfsFromApi) {
            daySummaryList.add(((DayInfoModel)city).getDaySummary());
            // A new DayActivity is built from the summary's day id and the activity ordinal.
            dayActivityList.add(new DayActivity(
                    ((DayInfoModel)city).getDaySummary().getDayId(),
                    ((DayInfoModel)city).getDayActivity().getActivityEnumAsInt()
            ));

            // The first stop is added without a null check, unlike the second and third.
            dayItemList.add(((DayInfoModel)city).getLocations().getFirst());
            if(((DayInfoModel)city).getLocations().getSecond() != null) {
                DayItem location1 = ((DayInfoModel)city).getLocations().getSecond();
                Intrinsics.checkNotNull(location1);
                dayItemList.add(location1);
            }

            if(((DayInfoModel)city).getLocations().getThird() != null) {
                DayItem location2 = ((DayInfoModel)city).getLocations().getThird();
                Intrinsics.checkNotNull(location2);
                dayItemList.add(location2);
            }

            if(((DayInfoModel)city).getNotes() != null) {
                Notes note = ((DayInfoModel)city).getNotes();
                Intrinsics.checkNotNull(note);
                notesList.add(note);
            }
        }

        return new DayDataBundle(daySummaryList, dayActivityList, dayItemList, notesList);
    }
}
