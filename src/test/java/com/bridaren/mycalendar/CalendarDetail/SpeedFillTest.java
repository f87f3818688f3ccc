/*
 * Drives the date-range screen from start to finish in Robolectric. It prepares the app and a
 * signed-in session, opens the screen on a start date, picks both dates through their fields, sets
 * a country and a day activity, and submits. Then it reads the range back through
 * CalendarRepository2. The screen and the final check share only the token and the rule's server,
 * and the repository call runs after the activity has finished, so it sees what the submit posted.
 */
package com.bridaren.mycalendar.CalendarDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;

import androidx.lifecycle.ViewModelProvider;

import app.analytics3.DateFormatter;
import app.calendar.CalendarRepository2;
import app.calendar.DayDataBundle;
import app.calendar.TravelDaySummary;
import app.daytype.DayActivity;
import app.documents3.DocumentsFolderListTest;
import app.location.LocationCacheEntry;
import app.location2.LocationCacheReader;
import app.melrerio.DayItem;
import app.model.UserSession;
import app.model.WorkdayPref;
import app.ui.Resource;
import app.ui.StringIds;

import auth.LoginRequirement;
import auth.LoginState;

import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.mycalendar.CalendarDetail.ZalbeLix.ZalbeLixActivity;
import com.bridaren.mycalendar.CalendarDetail.ZalbeLix.ZalbeLixViewModel;
import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.RemoteConfigTest;

import java.util.Map;

import kotlin.Triple;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Speed Fill's start and end dates are picked and shown in their own fields; it posts one
 * location and activity for every day of the range, and the next GET jsapi has them.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedFillTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void rangeIsPostedWithItsLocation() throws Exception {
        // Robolectric's application holds no permissions until they are granted, so this one is
        // granted before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        // Creating the providers, starting a plain activity and then idling brings the app to the
        // foreground so its remote config loads, as RemoteConfigTest checks.
        RemoteConfigTest.createProviders();
        Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        String token = DocumentsFolderListTest.signIn();
        // A signed-in session whose token is valid for another hour.
        String expiry = DateTime.now().plusHours(1).toString(DateTimeFormat.forPattern(RuntimeEnvironment.getApplication().getString(StringIds.tokenDateFormat)));
        MyMobility.userSession = new UserSession("ann.example", new char[0], expiry, token, "", "", false,
                LoginRequirement.FORCEFUL_LOGIN_NOT_REQUIRED, LoginState.LOGGED_IN);
        // The date is midnight sixty days back. onDateSet passes only year, month and day, so the
        // time is zeroed for the equality check on the view model's start to hold.
        LocalDateTime start = LocalDateTime.now().minusDays(60).withTime(0, 0, 0, 0);
        // Two days after the start gives a three-day range, which matches the three day ids
        // checked at the end.
        LocalDateTime end = start.plusDays(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalbeLixActivity.class).putExtra("currentDateTime", start);
        ZalbeLixActivity activity = Robolectric.buildActivity(ZalbeLixActivity.class, intent).setup().get();
        // The screen's view model, as ViewModelProvider hands it to the screen.
        ZalbeLixViewModel viewModel = new ViewModelProvider(activity).get(ZalbeLixViewModel.class);
        // Waits until the view model has published its data, so the screen is ready for clicks.
        assertTrue(BriefingActivityTest.idleUntil(() -> viewModel.getZalbeLixLiveData().getValue() != null));

        LocationCacheEntry germany = LocationCacheReader.INSTANCE.findLocationByUri("/Country/DE");
        // Each date is picked through its own field and shows there.
        activity.zalbeLixActivityBinding.detail.performClick();
        // Clicking a field before onDateSet chooses which date the pick fills. Joda months run 1
        // to 12 and the picker's run 0 to 11, so March is passed as 2.
        activity.onDateSet(new DatePicker(activity), start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth());
        assertTrue(BriefingActivityTest.idleUntil(() -> start.equals(viewModel.getZalbeLixVm().getBeganTravel())));
        activity.zalbeLixActivityBinding.hint.performClick();
        activity.onDateSet(new DatePicker(activity), end.getYear(), end.getMonthOfYear() - 1, end.getDayOfMonth());
        String format = activity.getString(StringIds.dateTimeFormat);
        String endText = DateFormatter.instance.formatDate(end, format, activity);
        assertTrue(BriefingActivityTest.idleUntil(() -> endText.equals(activity.zalbeLixActivityBinding.hint.getText().toString())));
        assertEquals(end, viewModel.getZalbeLixVm().getEndTravel());
        // The start field still shows the start after the end pick, so the second pick went only
        // to the end field.
        assertEquals(DateFormatter.instance.formatDate(start, format, activity), activity.zalbeLixActivityBinding.detail.getText().toString());
        viewModel.setSelectedCountry(germany);
        viewModel.setActivity(DayActivity.WORK_DAY, false);
        ShadowLooper.idleMainLooper();
        activity.zalbeLixActivityBinding.section.performClick();
        // The submit is awaited through the screen finishing with RESULT_OK.
        assertTrue(BriefingActivityTest.idleUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        CalendarRepository2 repo = new CalendarRepository2(false, token, activity);
        // refreshCalendar is a suspend function, so runBlocking calls it from Java with the
        // lambda's continuation. The dates go in as yyyy-MM-dd strings from LocalDate.toString.
        Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> fetched =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> repo.refreshCalendar(start.toLocalDate().toString(), end.toLocalDate().toString(), c));
        int first = DateFormatter.instance.daysSinceBase(start);
        for (int dayId = first; dayId <= first + 2; dayId++) {
            // The loop counter is copied into an effectively final double for the lambda, matching
            // the double day id it is compared with.
            double id = dayId;
            // A count of exactly one fails on a missing day as well as on a duplicate for the same
            // day and location.
            assertEquals(1, fetched.getData().getFirst().getDayItemList().stream().filter(item ->
                    ((DayItem) item).getDayId() == id && germany.getLocationId().equals(((DayItem) item).getLocationId())).count());
        }
    }
}
