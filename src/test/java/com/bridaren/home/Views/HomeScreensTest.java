package com.bridaren.home.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bridaren.home.Messages.NewMessageDetailFragment;
import com.bridaren.main.AppIntro.MyMobilitySliderActivity;
import com.bridaren.main.MainActivity;
import com.bridaren.main.MainActivityTest;
import com.bridaren.mymobility.R;
import com.bridaren.shared.MyMobility;

import app.ui.Resource;
import app.ui.ResourceStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The home dashboard, the actions and status lists, notifications and the intro slider, for ann signed in on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    @Rule
    public final ExternalResource server = MainActivityTest.stubServer();

    @Before
    public void setUp() throws Exception {
        MainActivityTest.startApp();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Fragment openPanel(MainActivity main, int panel, String tag) throws Exception {
        main.findViewById(panel).performClick();
        MainActivityTest.idle(10);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A private field's value (the refresh listener; the stand-in's store, behind the rule). */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Ann's record in the stand-in's store, which its answers are made from. */
    private JsonObject ann() throws Exception {
        return ((List<JsonObject>) field(field(field(server, "server"), "store"), "users")).get(0);
    }

    /** A finger goes down on the screen at (x, y), moves by dy in ten steps and lets go. */
    public static void drag(View screen, float x, float y, float dy) {
        long time = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + step * dy / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * A finger pulls down from the top of the list, as the screen hands it on: the refresh layout that holds the list
     * starts its spinner; the spinner's end, an animation that this host doesn't run, calls the layout's listener.
     */
    private static void pull(View list) throws Exception {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        drag(list.getRootView(), at[0] + list.getWidth() / 2f, at[1] + 10, 600);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        assertTrue(refresh.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        MainActivityTest.idle(20);
        assertFalse(refresh.isRefreshing());
    }

    /** Greeting, ann's name, the three counts, and each panel opens its overlay; a pull on the actions and status lists refreshes them. */
    @Test
    public void homeShowsNameCountsAndOpensPanels() throws Exception {
        MainActivity main = MainActivityTest.signInAndOpenMain();
        ((ViewPager2) main.findViewById(R.id.homeViewPager)).setCurrentItem(0, false);
        MainActivityTest.idle(20);
        assertTrue(text(main, R.id.refreshEmptyText).startsWith("Good "));
        assertEquals("Welcome Ann Example", text(main, R.id.refreshInfo));
        assertEquals("3", text(main, R.id.refreshStatus));
        assertFalse(text(main, R.id.refreshTitle).isEmpty());
        assertFalse(text(main, R.id.refreshFooter).isEmpty());
        // A profile request that fails, as offline, shows the error dialog and leaves the name shown.
        main.getScreenState().getStatusLiveData().setValue(new Resource<>(ResourceStatus.ERROR, null, "offline"));
        MainActivityTest.idle(5);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Welcome Ann Example", text(main, R.id.refreshInfo));
        ShadowDialog.getLatestDialog().dismiss();

        // A pull on the actions list, then on the status list, shows what the backend holds then.
        RecyclerView actions = ((ActionsFragment) openPanel(main, R.id.refreshEmptyLayout, "actionsFrag")).requireView().findViewById(R.id.list_recycler);
        int shown = actions.getAdapter().getItemCount();
        ann().getAsJsonObject("status").add("taxReturns", new JsonArray());
        pull(actions);
        assertTrue(actions.getAdapter().getItemCount() < shown);
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView statuses = ((StatusFragment) openPanel(main, R.id.refreshBody, "statusFrag")).fragmentStatusBinding.recyclerView;
        shown = statuses.getAdapter().getItemCount();
        ann().getAsJsonObject("status").add("certificateofCoverages", new JsonArray());
        pull(statuses);
        assertEquals(shown - 1, statuses.getAdapter().getItemCount());
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(openPanel(main, R.id.refreshPanel, "homeFrag") instanceof NotificationFragment);
    }

    /** The inbox lists ann's three messages, a refresh adds a new one, search filters them, a tap opens the detail, whose reply writes an e-mail. */
    @Test
    public void notificationsListSearchDetailAndReply() throws Exception {
        MainActivity main = MainActivityTest.signInAndOpenMain();
        NotificationFragment inbox = (NotificationFragment) openPanel(main, R.id.refreshPanel, "homeFrag");
        MainActivityTest.idle(20);
        RecyclerView list = inbox.fragmentNotificationBinding.resultsList;
        assertEquals(3, list.getAdapter().getItemCount());
        // The main screen's loading overlay that the inbox showed is gone once the messages are in.
        assertEquals(View.GONE, main.findViewById(R.id.loadingOverlay).getVisibility());

        // A message the backend sends after that: a pull on the list adds it to those shown.
        ann().getAsJsonArray("notifications").add(JsonParser.parseString("{\"id\": \"N104\", \"title\": \"Your refund was sent\", \"body\": \"Paid\", "
                + "\"senderName\": \"Grace Advisor\", \"when\": \"" + Instant.now().truncatedTo(ChronoUnit.SECONDS) + "\"}"));
        pull(list);
        assertEquals(4, list.getAdapter().getItemCount());

        inbox.fragmentNotificationBinding.searchView.setQuery("briefing", false);
        MainActivityTest.idle(5);
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        MainActivityTest.idle(10);
        NewMessageDetailFragment detail = (NewMessageDetailFragment)
                main.getSupportFragmentManager().findFragmentByTag("messageFrag_detail");
        assertEquals("Book your briefing", detail.fragmentMessageDetailBinding.titleView.getText().toString());

        detail.fragmentMessageDetailBinding.rightPanel.performClick();
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Book your briefing", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** On a first login the slider shows five pages, pages on to the last, and its button opens MainActivity. */
    @Test
    public void sliderOnFirstLogin() throws Exception {
        MainActivityTest.signInAndOpenMain();
        MyMobility.getUserSession().setFirstLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMobilitySliderActivity.class)
                .putExtra("isFirstTimeLogin", true).putExtra("is_from_notification", false);
        MyMobilitySliderActivity slider = Robolectric.buildActivity(MyMobilitySliderActivity.class, intent).setup().get();
        MainActivityTest.idle(5);
        assertFalse(MyMobility.getUserSession().isFirstLogin());
        ViewPager2 pager = slider.binding.viewPager;
        assertEquals(5, pager.getAdapter().getItemCount());
        for (int page = 1; page < 5; page++) {
            slider.binding.nextButton.performClick();
            MainActivityTest.idle(3);
            assertEquals(page, pager.getCurrentItem());
        }
        View last = slider.getSupportFragmentManager().findFragmentByTag("f4").requireView();
        last.findViewById(R.id.sliderActionButton).performClick();
        MainActivityTest.idle(3);
        assertTrue(slider.isFinishing());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
    }
}
