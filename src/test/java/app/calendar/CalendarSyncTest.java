/*
 * Runs CalendarRepository2 and CalendarViewModel against the stub server, bridging each suspend
 * call to blocking JUnit code with runBlocking. refreshCalendar yields a Resource of a triple: the
 * day data, a map of day summaries keyed by a double day id, and the work-day preferences. The
 * first test removes one fetched day and checks that the next fetch has exactly one day fewer. The
 * second deletes a day through the view model and checks that the day before it comes back
 * unchanged.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.analytics3.DateFormatter;
import app.documents3.DocumentsFolderListTest;
import app.location2.LocationCacheReader;
import app.melrerio.DayAmount;
import app.melrerio.DayItem;
import app.melrerio.DaySummary;
import app.melrerio.Notes;
import app.model.WorkdayPref;
import app.ui.Resource;
import app.ui.ResourceStatus;
import app.view.time.CalendarViewModel;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import kotlin.Triple;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import org.joda.time.LocalDateTime;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calendar is fetched from the stand-in's jsapi into days and work-day
 * preferences, a day is posted as removed, and the next fetch no longer has it; a day deleted
 * from the calendar leaves the day before it as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void fetchParsesDaysAndPrefsAndARemovedDayIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app in the foreground loads the remote config that holds the backend's URL.
        com.bridaren.main.MainActivityTest.startApp();
        CalendarRepository2 repo = new CalendarRepository2(false, DocumentsFolderListTest.signIn(), app);
        String from = LocalDate.now().minusDays(30).toString();
        String to = LocalDate.now().plusDays(1).toString();

        // The lambda gets the scope and the continuation c. The continuation must be passed as the
        // suspend function's last argument, which is how Java calls a Kotlin suspend function.
        Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> first =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.refreshCalendar(from, to, c));
        assertEquals(ResourceStatus.SUCCESS, first.getStatus());
        List<?> days = first.getData().getFirst().getDaySummaryList();
        // The server's preferences flag Monday with 1 and Sunday with 0.
        assertEquals(1, first.getData().getThird().getMonday());
        assertEquals(0, first.getData().getThird().getSunday());
        // The summary map is built from the same days, so the sizes match. Two days sharing an id
        // would collapse into one map entry and fail this check.
        assertEquals(days.size(), first.getData().getSecond().getData().size());

        // Takes the first listed day, so the window must hold at least one day. An empty list
        // throws IndexOutOfBoundsException here.
        double removed = ((DaySummary) days.get(0)).getDayId();
        // The removal is sent as a DayAmount for that id, with an empty list wrapped as a success
        // resource and the fetched preferences passed back unchanged.
        Resource<String> posted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.postCalendarToApi(Resource.success(List.of()), List.of(new DayAmount(removed)), first.getData().getThird(), c));
        assertEquals(ResourceStatus.SUCCESS, posted.getStatus());

        Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> second =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.refreshCalendar(from, to, c));
        // Exactly one day fewer: the post must drop only that day and leave the rest of the window
        // as it was.
        assertEquals(days.size() - 1, second.getData().getFirst().getDaySummaryList().size());
    }

    /**
     * From the calendar card: deleting the seed's day two days back re-posts the day before it
     * (US left at 18, Great Britain reached at 23, a note) as it was, and drops the deleted one.
     */
    @Test
    public void calendarDeleteKeepsThePreviousDay() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        // The view model is constructed directly and its calendarRepo field assigned, so no
        // factory is involved.
        CalendarViewModel viewModel = new CalendarViewModel();
        viewModel.calendarRepo = new CalendarRepository2(false, DocumentsFolderListTest.signIn(), RuntimeEnvironment.getApplication());
        String from = LocalDate.now().minusDays(4).toString();
        String to = LocalDate.now().toString();
        DayDataBundle model = fetch(viewModel, from, to);
        // The day id counts days since the formatter's base date. The day before therefore has id
        // deleted - 1, which the filters below rely on.
        double deleted = DateFormatter.instance.daysSinceBase(LocalDateTime.now().minusDays(2));
        // convertAmount only launches the deletion and returns its Job. The second runBlocking
        // joins that Job, so the fetch below sees the finished deletion.
        Job delete = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> viewModel.convertAmount(deleted, model, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> delete.join(c));

        DayDataBundle after = fetch(viewModel, from, to);
        assertTrue(((List<DaySummary>) after.getDaySummaryList()).stream().noneMatch(day -> day.getDayId() == deleted));
        // Each item of the previous day becomes "location arrival-departure", so a missing time
        // prints as null. For example, leaving the US at 18 gives "<US id> null-18".
        List<String> previous = ((List<DayItem>) after.getDayItemList()).stream().filter(item -> item.getDayId() == deleted - 1)
                .map(item -> item.getLocationId() + " " + item.getArrivalTime() + "-" + item.getDepartureTime()).toList();
        // The order matters: the US departure must come before the Great Britain arrival.
        assertEquals(List.of(place("US") + " null-18", place("GB") + " 23-null"), previous);
        assertEquals("Flight to London", ((List<Notes>) after.getNotesList()).stream()
                .filter(note -> note.getDayId() == deleted - 1).findFirst().get().getNoteText());
    }

    /**
     * Returns only the triple's day data and checks no status. A fetch with null data throws
     * NullPointerException here.
     */
    private static DayDataBundle fetch(CalendarViewModel viewModel, String from, String to) throws InterruptedException {
        Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> fetched =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> viewModel.calendarRepo.refreshCalendar(from, to, c));
        return fetched.getData().getFirst();
    }

    /**
     * Looks the location id up through the country's /Country/ URI, the same form the catalogue
     * uses for its entries.
     */
    private static String place(String country) {
        return LocationCacheReader.INSTANCE.findLocationByUri("/Country/" + country).getLocationId();
    }
}
