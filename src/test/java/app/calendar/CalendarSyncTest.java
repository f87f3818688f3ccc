package app.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.documents3.DocumentsFolderListTest;
import app.melrerio.DayAmount;
import app.melrerio.DaySummary;
import app.model.WorkdayPref;
import app.ui.Resource;
import app.ui.ResourceStatus;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import kotlin.Triple;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * D12 and D6: the calendar is fetched from the stand-in's jsapi into days and work-day
 * preferences, a day is posted as removed, and the next fetch no longer has it.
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

        Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> first =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.refreshCalendar(from, to, c));
        assertEquals(ResourceStatus.SUCCESS, first.getStatus());
        List<?> days = first.getData().getFirst().getDaySummaryList();
        assertEquals(1, first.getData().getThird().getMonday());
        assertEquals(0, first.getData().getThird().getSunday());
        assertEquals(days.size(), first.getData().getSecond().getData().size());

        double removed = ((DaySummary) days.get(0)).getDayId();
        Resource<String> posted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.postCalendarToApi(Resource.success(List.of()), List.of(new DayAmount(removed)), first.getData().getThird(), c));
        assertEquals(ResourceStatus.SUCCESS, posted.getStatus());

        Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> second =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.refreshCalendar(from, to, c));
        assertEquals(days.size() - 1, second.getData().getFirst().getDaySummaryList().size());
    }
}
