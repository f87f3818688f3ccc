package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.documents3.DocumentsFolderListTest;
import app.repository.Repository;
import app.ui.ResourceStatus;
import app.view.time.CalendarViewModel;

import com.bridaren.main.MainActivity;
import com.bridaren.main.MainActivityTest;
import com.bridaren.mycalendar.CalendarCore.Presentation.YearMonthPickerView;
import com.bridaren.mycalendar.CalendarLibrary.CalendarView;
import com.bridaren.mycalendar.CustomViews.CustomStatusGage;
import com.bridaren.mymobility.R;
import com.bridaren.shared.remote.RemoteConfigTest;

import dates.YearRangeHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import org.joda.time.LocalDateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The calendar tab's view model layer: a year fetched from the stand-in gives the
 * day behind the detail card, the month view and the month gauge's count; the month picker moves to
 * another year and hands on that year's month; on the calendar tab the month gauge follows the month
 * that the arrows move to.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void yearFetchFeedsDayMonthAndGaugeAndPickerMovesYear() throws Exception {
        RemoteConfigTest.createProviders();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarViewModel viewModel = new CalendarViewModel();
        viewModel.calendarRepo = new CalendarRepository2(false, DocumentsFolderListTest.signIn(), activity);

        LocalDateTime day = LocalDateTime.now().minusDays(4);
        int year = day.getYear();
        Pair<String, String> range = YearRangeHelper.INSTANCE.rangeFor(year);
        Job job = viewModel.buildRequest(range.getSecond(), range.getFirst(), year);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> job.join(c));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ResourceStatus.SUCCESS, viewModel.getSettings().getValue().getStatus());
        // The fragment asks for a year only while the store holds none under its key.
        assertTrue(((Map<?, ?>) viewModel.getNotifier().getIndex().getFirst()).containsKey(year));
        assertFalse(((Map<?, ?>) viewModel.getNotifier().getIndex().getFirst()).containsKey(year - 1));
        Map<Double, TravelDaySummary> days = viewModel.getSettings().getValue().getData().getSecond().getData();
        viewModel.getRepository().updateDays(days);

        assertNotNull(viewModel.getDaySummary(day.toDate()));
        Repository.Stat month = viewModel.getRepository().getMonthStat(year, day.getMonthOfYear());
        assertTrue(month.getProgressSum() >= 1);

        CalendarView calendarView = new CalendarView(day, days, activity);
        activity.setContentView(calendarView);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(calendarView.getMonthView(calendarView.getSelectedPage()));

        List<LocalDateTime> picked = new ArrayList<>();
        ArrayList<Integer> years = new ArrayList<>(List.of(year - 1, year, year + 1));
        YearMonthPickerView picker = new YearMonthPickerView(activity, years, day, LocalDateTime.now(), picked::add);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(picker);
        activity.setContentView(frame);
        picker.getMonthYearPickerBinding().iconImage.performClick();
        picker.getMonthYearPickerBinding().cellThree.performClick();
        assertEquals(new LocalDateTime(year - 1, 3, 1, 0, 0), picked.get(0));

        // From the list's first year, the arrow to a year outside it leaves the year as it was;
        // two quick taps pick two months of that year while the picker closes.
        YearMonthPickerView first = new YearMonthPickerView(activity, years, day.withYear(year - 1), LocalDateTime.now(), picked::add);
        frame.addView(first);
        first.getMonthYearPickerBinding().iconImage.performClick();
        first.getMonthYearPickerBinding().cellThree.performClick();
        first.getMonthYearPickerBinding().cellFour.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(new LocalDateTime(year - 1, 3, 1, 0, 0), new LocalDateTime(year - 1, 4, 1, 0, 0)), picked.subList(1, 3));
    }

    /** On the calendar tab: after the arrow to the month before (after, in January), the month gauge counts that month. */
    @Test
    public void monthGaugeFollowsTheArrow() throws Exception {
        MainActivityTest.startApp();
        MainActivity main = MainActivityTest.signInAndOpenMain();
        ((ViewPager2) main.findViewById(R.id.homeViewPager)).setCurrentItem(1, false);
        MainActivityTest.idle(40);
        boolean january = LocalDateTime.now().getMonthOfYear() == 1;
        LocalDateTime shown = january ? LocalDateTime.now().plusMonths(1) : LocalDateTime.now().minusMonths(1);
        main.findViewById(january ? R.id.calNextMonth : R.id.calPrevMonth).performClick();
        MainActivityTest.idle(10);
        CustomStatusGage gauge = main.findViewById(R.id.calMonthGauge);
        assertEquals(shown.monthOfYear().getAsShortText(), ReflectionHelpers.getField(gauge, "boldLabel"));
        assertTrue(((String) ReflectionHelpers.getField(gauge, "subLabel")).endsWith("/" + shown.dayOfMonth().getMaximumValue()));
        // The month drawn takes its rows' height on the tab, so its days show.
        assertTrue(((FrameLayout) main.findViewById(R.id.calMonthContainer)).getHeight() > 0);
    }
}
