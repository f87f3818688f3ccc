/*
 * Tests EditDayActivity against a stub server. The calendar around a day is fetched through
 * CalendarRepository2, and the screen is opened with the same three extras the calendar tab
 * passes. Edits go straight to EditDayViewModel, and saves go through the toolbar's save item.
 * Results are checked by fetching again until the server holds the expected number of locations
 * for the day. Each test works on its own midnight, 40, 50 or 60 days back, and pop-ups are looked
 * up under the fragment tag "calEditor".
 */
package com.bridaren.mycalendar.CalendarDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.analytics3.DateFormatter;
import app.calendar.CalendarRepository2;
import app.calendar.DayDataBundle;
import app.calendar.TravelDaySummary;
import app.documents3.DocumentsFolderListTest;
import app.location.LocationCacheEntry;
import app.location2.LocationCacheReader;
import app.melrerio.DayItem;
import app.model.WorkdayPref;
import app.travel2.DayPlan;
import app.travel2.DayType;
import app.ui.Resource;
import app.ui.IdRes;
import app.ui.StringIds;
import app.ui.binding3.ToolbarScreenBinding;

import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation.EditDayActivity;
import com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation.EditDayViewModel;
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.DeleteDayPartFragment;
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.LocationSelect.SearchCountryFragment;
import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.RemoteConfigTest;

import java.util.List;
import java.util.Map;

import kotlin.Triple;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.joda.time.LocalDateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * In EditDayActivity against POST and GET jsapi: a day without a location is refused
 * with the validator's message and saved once it has one; travel days save and load back with
 * their hours, and a travel leg and a whole day are deleted from the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDayTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /**
     * API token from the sign-in, used both by the app's session and by the repository that fetch
     * builds.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // Same preparation as MainActivityTest.startApp, done inline: overlay permission,
        // providers, then a foreground activity with the main looper drained.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        RemoteConfigTest.createProviders();
        Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        token = DocumentsFolderListTest.signIn();
        // The activity's own requests read the token from the session, so it must be set before
        // any screen opens.
        MyMobility.getSession().setApiToken(token);
    }

    @Test
    public void invalidDayIsRefusedAndAValidOneIsSaved() throws Exception {
        // Opening with 0 locations waits until the server holds nothing for this day.
        LocalDateTime day = LocalDateTime.now().minusDays(40).withTime(0, 0, 0, 0);
        EditDayActivity activity = open(day, 0);
        EditDayViewModel viewModel = EditDayActivity.Companion.getViewModelOf(activity);

        // Saving a day with no location raises a dialog whose message is the missingBeganMyDay
        // string.
        shadowOf(activity).clickMenuItem(IdRes.save);
        // idleUntil keeps idling until the condition holds and returns whether it did.
        assertTrue(BriefingActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.missingBeganMyDay),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        // Index 0 is the day's first location.
        viewModel.updateLocationName(place("DE"), 0);
        // A day that arrives tomorrow is refused with its own message until it has a second place.
        DayPlan plan = viewModel.getEditDayViewModelResource();
        // The real day type is kept so it can be restored once the arrival-tomorrow check has been
        // seen.
        DayType dayType = plan.getDayType();
        plan.setDayType(DayType.LOCATION_1_ARRIVAL_TOMORROW);
        shadowOf(activity).clickMenuItem(IdRes.save);
        // The wait is for a dialog other than the first one, so the message read next belongs to
        // the second refusal.
        assertTrue(BriefingActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != alert));
        assertEquals(activity.getString(StringIds.location1ArrivalTomorrowInvalidState),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // With the original type back and a location set, validation passes and the screen
        // finishes.
        plan.setDayType(dayType);
        save(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // fetch waits for exactly one location on the day, and its first item must carry Germany's
        // id.
        assertEquals(place("DE").getLocationId(), ((DayItem) fetch(day, 1).getFirst().getDayItemList().get(0)).getLocationId());
    }

    /**
     * A day after an empty one: its first location opens the search. Germany left at 9, France
     * 11 to 14, the Netherlands from 16 load back as saved; without the Netherlands leg, deleted
     * on the screen, Germany 9 and France 11 load back; then the day is deleted on the screen.
     */
    @Test
    public void travelDaysLoadBackAsSavedAndDeleteFromTheScreen() throws Exception {
        LocalDateTime day = LocalDateTime.now().minusDays(50).withTime(0, 0, 0, 0);
        EditDayActivity activity = open(day, 0);
        EditDayViewModel viewModel = EditDayActivity.Companion.getViewModelOf(activity);
        // With no location on the day yet, clicking textView6 attaches SearchCountryFragment under
        // the "calEditor" tag.
        activity.calendarEditDayActivityBinding.textView6.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("calEditor") instanceof SearchCountryFragment);
        viewModel.updateLocationName(place("DE"), 0);
        // The first leg holds only a departure hour; each addTravel appends the next index, so
        // France is 1 and the Netherlands 2.
        viewModel.updateDepartureTime(day.withHourOfDay(9), 0);
        viewModel.addTravel();
        viewModel.updateLocationName(place("FR"), 1);
        viewModel.updateArrivalTime(day.withHourOfDay(11), 1);
        viewModel.updateDepartureTime(day.withHourOfDay(14), 1);
        viewModel.addTravel();
        viewModel.updateLocationName(place("NL"), 2);
        viewModel.updateArrivalTime(day.withHourOfDay(16), 2);
        save(activity);

        // Reopened only after the server reports three locations for the day.
        activity = open(day, 3);
        // The places read in the day's order, top to bottom.
        ToolbarScreenBinding screen = activity.calendarEditDayActivityBinding;
        assertEquals(List.of(place("FR").getLocationName(), place("NL").getLocationName()),
                List.of(screen.textView24.getText().toString(), screen.textView18.getText().toString()));
        assertTrue(screen.relativeLayout14.getTop() < screen.relativeLayout12.getTop());
        DayPlan plan = EditDayActivity.Companion.getViewModelOf(activity).getEditDayViewModelResource();
        // Departure hours land in start times and arrival hours in end times: Germany starts at 9,
        // France ends at 11 and starts at 14, and the Netherlands ends at 16.
        assertEquals(List.of("/Country/DE", "/Country/FR", "/Country/NL", 9, 11, 14, 16), List.of(
                plan.getDefaultLocation().getUri(), plan.getSecondaryLocation().getUri(), plan.getOverrideLocation().getUri(),
                plan.getDefaultLocation().getStartTime().getHourOfDay(), plan.getSecondaryLocation().getEndTime().getHourOfDay(),
                plan.getSecondaryLocation().getStartTime().getHourOfDay(), plan.getOverrideLocation().getEndTime().getHourOfDay()));
        // imageView22 deletes the third leg; the wait below polls the same plan object read above
        // until its override location is cleared.
        confirmDelete(activity, activity.calendarEditDayActivityBinding.imageView22);
        assertTrue(BriefingActivityTest.idleUntil(() -> plan.getOverrideLocation() == null));
        save(activity);

        // Two locations on the server now; Germany's 9 and France's 11 must survive the removal of
        // the Netherlands leg.
        activity = open(day, 2);
        DayPlan twoPlaces = EditDayActivity.Companion.getViewModelOf(activity).getEditDayViewModelResource();
        assertNull(twoPlaces.getOverrideLocation());
        assertEquals(List.of("/Country/FR", 9, 11), List.of(twoPlaces.getSecondaryLocation().getUri(),
                twoPlaces.getDefaultLocation().getStartTime().getHourOfDay(), twoPlaces.getSecondaryLocation().getEndTime().getHourOfDay()));
        // The delete goes on where the device is protected by an access code.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // imageView7 deletes the whole day; the screen then finishes with RESULT_OK.
        confirmDelete(activity, activity.calendarEditDayActivityBinding.imageView7);
        assertTrue(BriefingActivityTest.idleUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The fetch asserts, through idleUntil, that the server falls back to no locations for the
        // day.
        fetch(day, 0);
    }

    /** Turned while a note, activity, place or time pop-up shows, the screen comes back without it: its listener went with the old screen. */
    @Test
    public void popUpsCloseWhenTheScreenIsRecreated() throws Exception {
        LocalDateTime day = LocalDateTime.now().minusDays(60).withTime(0, 0, 0, 0);
        // Each pass builds a new screen on the same empty day. Passes 0 to 2 call a listener
        // directly, and pass 3 clicks textView6, which opens the place search; every pass must
        // leave a fragment under the tag.
        for (int popUp = 0; popUp < 4; popUp++) {
            ActivityController<EditDayActivity> screen = screen(day, 0);
            EditDayActivity activity = screen.get();
            View anyView = activity.calendarEditDayActivityBinding.textView6;
            if (popUp == 0) activity.setNoteListener(anyView);
            else if (popUp == 1) activity.setActivityOneListener(anyView);
            else if (popUp == 2) activity.setBeganMyDayDepartureTimeListener(anyView);
            else anyView.performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("calEditor"));
            // recreate destroys the activity and builds a new one; the new fragment manager must
            // hold nothing under the tag.
            screen.recreate();
            ShadowLooper.idleMainLooper();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("calEditor"));
        }
    }

    private static LocationCacheEntry place(String country) {
        // Looks up a cached location by URI, so "DE" becomes "/Country/DE".
        return LocationCacheReader.INSTANCE.findLocationByUri("/Country/" + country);
    }

    /** The stand-in's days around day, once day has that many locations there. */
    private Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref> fetch(LocalDateTime day, int locations) throws Exception {
        CalendarRepository2 repo = new CalendarRepository2(false, token, RuntimeEnvironment.getApplication());
        // The day id is compared as a double against each DayItem's day id.
        double dayId = DateFormatter.instance.daysSinceBase(day);
        // One-element array lets the polling lambda keep the latest fetch for the return below.
        Object[] fetched = new Object[1];
        assertTrue(BriefingActivityTest.idleUntil(() -> {
            try {
                // runBlocking drives the suspend refreshCalendar over the three days from day
                // minus one to day plus one, given as ISO dates.
                Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> days = BuildersKt.runBlocking(
                        EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.refreshCalendar(
                                day.minusDays(1).toLocalDate().toString(), day.plusDays(1).toLocalDate().toString(), c));
                fetched[0] = days.getData();
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, since the lambda cannot throw a checked
                // exception.
                throw new RuntimeException(e);
            }
            // True only at the exact count, so a caller waiting for 0 or 1 keeps polling until
            // earlier server state has cleared.
            return ((Triple<DayDataBundle, ?, ?>) fetched[0]).getFirst().getDayItemList().stream()
                    .filter(item -> ((DayItem) item).getDayId() == dayId).count() == locations;
        }));
        return (Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>) fetched[0];
    }

    /** The edit screen of day, opened as the calendar tab opens it, once the stand-in has the day. */
    private EditDayActivity open(LocalDateTime day, int locations) throws Exception {
        // The controller is dropped; popUpsCloseWhenTheScreenIsRecreated keeps it so that it can
        // recreate the screen.
        return screen(day, locations).get();
    }

    private ActivityController<EditDayActivity> screen(LocalDateTime day, int locations) throws Exception {
        Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref> days = fetch(day, locations);
        // The summaries map is keyed by Double, so the int day id is widened to match.
        TravelDaySummary summary = days.getSecond().getData().get((double) DateFormatter.instance.daysSinceBase(day));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDayActivity.class)
                .putExtra("currentDateTime", day)
                .putExtra("currentDayModel", summary)
                .putExtra("currentDayUIModel", days.getFirst());
        // setup runs create, start and resume; the screen is returned only once the view model's
        // resource LiveData holds a value.
        ActivityController<EditDayActivity> screen = Robolectric.buildActivity(EditDayActivity.class, intent).setup();
        assertTrue(BriefingActivityTest.idleUntil(() ->
                EditDayActivity.Companion.getViewModelOf(screen.get()).getResourceLiveData().getValue() != null));
        return screen;
    }

    private static void save(EditDayActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(IdRes.save);
        // Finishing is the sign that validation passed; a refused save would leave the screen open
        // and make the assertion fail.
        assertTrue(BriefingActivityTest.idleUntil(activity::isFinishing));
    }

    private static void confirmDelete(EditDayActivity activity, View deleteView) {
        // The delete icon attaches DeleteDayPartFragment; the looper is idled so it is attached
        // before its title text is clicked to confirm.
        deleteView.performClick();
        ShadowLooper.idleMainLooper();
        ((DeleteDayPartFragment) activity.getSupportFragmentManager().findFragmentByTag("calEditor"))
                .getDayPartCancelFragmentBinding().titleText.performClick();
    }
}
