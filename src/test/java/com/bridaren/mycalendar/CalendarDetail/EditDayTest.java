package com.bridaren.mycalendar.CalendarDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import app.ui.Resource;
import app.ui.IdRes;
import app.ui.StringIds;

import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation.EditDayActivity;
import com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation.EditDayViewModel;
import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.RemoteConfigTest;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Triple;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.joda.time.LocalDateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * D4: a day edited in EditDayActivity is refused with the validator's message while it has no
 * location, and once it has one it is saved through POST jsapi and comes back on the next GET.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDayTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void invalidDayIsRefusedAndAValidOneIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        RemoteConfigTest.createProviders();
        Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        LocalDateTime day = LocalDateTime.now().minusDays(40).withTime(0, 0, 0, 0);
        DayDataBundle empty = new DayDataBundle(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDayActivity.class)
                .putExtra("currentDateTime", day)
                .putExtra("currentDayUIModel", empty);
        EditDayActivity activity = Robolectric.buildActivity(EditDayActivity.class, intent).setup().get();
        EditDayViewModel viewModel = EditDayActivity.Companion.getViewModelOf(activity);
        assertTrue(BriefingActivityTest.idleUntil(() -> viewModel.getResourceLiveData().getValue() != null));

        shadowOf(activity).clickMenuItem(IdRes.save);
        assertTrue(BriefingActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.missingBeganMyDay),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        LocationCacheEntry germany = LocationCacheReader.INSTANCE.findLocationByUri("/Country/DE");
        viewModel.updateLocationName(germany, 0);
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clickMenuItem(IdRes.save);
        assertTrue(BriefingActivityTest.idleUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        CalendarRepository2 repo = new CalendarRepository2(false, token, activity);
        double dayId = DateFormatter.instance.daysSinceBase(day);
        String from = day.minusDays(1).toLocalDate().toString();
        String to = day.plusDays(1).toLocalDate().toString();
        assertTrue(BriefingActivityTest.idleUntil(() -> {
            try {
                Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> fetched =
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.refreshCalendar(from, to, c));
                DayDataBundle saved = fetched.getData().getFirst();
                return saved.getDayItemList().stream().anyMatch(item ->
                        ((DayItem) item).getDayId() == dayId && germany.getLocationId().equals(((DayItem) item).getLocationId()));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }));
    }
}
