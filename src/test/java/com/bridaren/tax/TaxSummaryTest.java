/*
 * Opens the tax summary and intro screens on a status model that TaxTaskMarkTest builds for the
 * signed-in token; it is parsed with Gson and passed in the intent. Some tests edit the status
 * JSON first: removing the first return's filings leaves no open tasks, and marking one filed
 * moves it to the completed list. Pages are reached by setting the pager's item and idling, and
 * each page's fragment is then found by its tag.
 */
package com.bridaren.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import app.documents3.DocumentsFolderListTest;

import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.mymobility.R;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.shared.MyMobility;
import com.bridaren.shared.views.WebViewActivity;
import com.bridaren.taxinsights.views.TaskDetailsActivity;
import com.bridaren.taxinsights.views.TasksFragment;
import com.bridaren.taxinsights.views.TaxReturnFragment;
import com.bridaren.taxinsights.views.TaxInsightsFragment;
import com.bridaren.taxinsights.views.TaxReturnReadyIntroFragment;
import com.bridaren.taxinsights.views.TaxSummaryActivity;
import com.bridaren.taxinsights.views.TaxSummaryIntroActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;

/**
 * The tax summary's tabs are built from the status: the return's title, three tabs, and the
 * open tasks of its filings.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxSummaryTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /**
     * Runs before each test, after the rule's server is up, so every test starts on a started app.
     */
    @Before
    public void startServer() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
    }

    /**
     * Builds the summary with item id 7001 and the given status, then idles so the first page and
     * its data are on screen before the caller reads them.
     */
    private static TaxSummaryActivity open(StatusModel status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxSummaryActivity.class)
                .putExtra("TAX_SUMMARY_ITEM_ID", 7001)
                .putExtra("taxStatusData", status);
        TaxSummaryActivity activity = Robolectric.buildActivity(TaxSummaryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void tabsAndTasksComeFromTheStatus() throws Exception {
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        // The status JSON is made for this token and turned into the model the screen reads from
        // its extras.
        TaxSummaryActivity activity = open(new Gson().fromJson(TaxTaskMarkTest.status(token), StatusModel.class));

        assertEquals(3, activity.activityTaxSummaryBinding.tabLayout.getTabCount());
        assertEquals(activity.getString(app.ui.StringIds.tab_tasks), activity.activityTaxSummaryBinding.tabLayout.getTabAt(1).getText().toString());
        // The title is the formatted tax summary string with the return's year, 2023, and its
        // country.
        assertEquals(activity.getString(app.ui.StringIds.tax_summary_title, 2023, "United States"), activity.activityTaxSummaryBinding.title.getText().toString());

        // Sets the page without a smooth scroll, and idling lets the pager create it. ViewPager2's
        // fragment adapter tags each page "f" plus its item id, which defaults to its position;
        // that is how f1 is found.
        activity.activityTaxSummaryBinding.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        TasksFragment tasks = (TasksFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView open = tasks.fragmentTasksLayoutBinding.getInProgressTasksList();
        // The unsigned e-file, the paper filing and the payment due, each a row on the tab; a tap
        // on the paper filing opens its task details.
        assertEquals(3, open.getAdapter().getItemCount());
        // Position 1 is the paper filing; a null holder means the list was never laid out, hence
        // the message.
        RecyclerView.ViewHolder paper = open.findViewHolderForAdapterPosition(1);
        assertNotNull("no rows on the tab", paper);
        paper.itemView.performClick();
        // The tap starts the task details activity, read from the next started intent.
        assertEquals(TaskDetailsActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Insights: the effective rate, a fraction in the status, as a percentage.
        activity.activityTaxSummaryBinding.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        TaxInsightsFragment insights = (TaxInsightsFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        // The rate renders with one decimal and a percent sign. In the next check the balance is
        // the 1,250 refund less the 320 due, 930, which is positive, so it takes the positive
        // label.
        assertEquals("21.4%", insights.getLayoutBinding().effectiveTaxRateValue.getText().toString());
        // The refund less the payment due, read as a refund as on the returns tab.
        assertEquals(activity.getString(R.string.net_balance_positive) + " 930 USD", insights.getLayoutBinding().netBalanceLabel.getText() + " " + insights.getLayoutBinding().netBalanceValue.getText());
    }

    /** The intro opens with its two phrases coloured inside the description, and pages on. */
    @Test
    public void introOpensAndPagesOn() throws Exception {
        // The intro also takes the assignee name and the same status.
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxSummaryIntroActivity.class)
                .putExtra("TAX_SUMMARY_ITEM_ID", 7001)
                .putExtra("AssigneeName", "Ann Example")
                .putExtra("taxStatusData", new Gson().fromJson(TaxTaskMarkTest.status(token), StatusModel.class));
        TaxSummaryIntroActivity intro = Robolectric.buildActivity(TaxSummaryIntroActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TaxReturnReadyIntroFragment ready = (TaxReturnReadyIntroFragment) intro.getSupportFragmentManager().findFragmentByTag("f0");
        Spanned text = (Spanned) ready.fragmentTaxReturnReadyBinding.getIntroText().getText();
        // Expects two foreground colour spans, one per phrase, anywhere in the text.
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        // Pages 1 and 2 are shown in turn, idling after each so the adapter creates that page's
        // fragment; f2 exists only once the last page has been reached.
        for (int page = 1; page < 3; page++) {
            intro.activityTaxSummaryIntroBinding.viewPager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(intro.getSupportFragmentManager().findFragmentByTag("f2"));
    }

    /** The returns tab's "Track refund" link opens the in-app web view on the filing's refund page. */
    @Test
    public void trackRefundOpensTheWebView() throws Exception {
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        TaxSummaryActivity activity = open(new Gson().fromJson(TaxTaskMarkTest.status(token), StatusModel.class));
        RecyclerView rows = ((TaxReturnFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")).taxReturnsFragmentBinding.getRecyclerView();
        // Positions 0 and 1 are read by view holder, and those exist only once the list is laid
        // out.
        BriefingActivityTest.layOut(rows);
        // The refund (+1,250) reads as a refund beside its link, the payment due (-320) as due.
        assertEquals("1,250 USD refund", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.refundOrDue)).getText().toString());
        // The due row shows the amount without its minus sign, followed by the word due.
        assertEquals("320 USD due", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.refundOrDue)).getText().toString());
        // The refund's option (direct deposit) is told in words.
        assertEquals("Your refund will be paid into your bank account.", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.refundStatus)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trackRefundLink).performClick();

        // The web screen is built from the intent the link started, so its title and link are
        // exactly what the tap sent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.track_refund_title), ((TextView) page.findViewById(R.id.webSubtitle)).getText().toString());
        assertEquals("https://www.irs.gov/refunds", Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * A return with no open tasks asks Play for a review; this host has no Play Store, so the
     * request fails and the failure is logged (and tracked).
     */
    @Test
    public void noOpenTasksAsksForAReview() throws Exception {
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        JsonObject json = JsonParser.parseString(TaxTaskMarkTest.status(token)).getAsJsonObject();
        // Dropping filingDetails from the first return leaves no filings and so no open tasks.
        json.getAsJsonArray("taxReturns").get(0).getAsJsonObject().getAsJsonObject("taxReturnInfo").remove("filingDetails");
        List<String> logged = new ArrayList<>();
        // Timber's forest is global, so this tree collects every message logged while the screen
        // opens and the tasks tab shows.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        });
        TaxSummaryActivity activity = open(new Gson().fromJson(json, StatusModel.class));
        activity.activityTaxSummaryBinding.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // The tree is removed before asserting, so no later test logs into this list; this also
        // removes any other planted tree.
        Timber.uprootAll();
        assertTrue(logged.stream().anyMatch(m -> m.startsWith("In App Review Failed with")));
    }

    /** A task row bound to a filed task and then reused for an open one loses the filed colours. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedRowLosesTheFiledColours() throws Exception {
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        JsonObject json = JsonParser.parseString(TaxTaskMarkTest.status(token)).getAsJsonObject();
        json.getAsJsonArray("taxReturns").get(0).getAsJsonObject().getAsJsonObject("taxReturnInfo")
                .getAsJsonArray("filingDetails").get(1).getAsJsonObject().addProperty("markAsFiled", true);
        TaxSummaryActivity activity = open(new Gson().fromJson(json, StatusModel.class));
        activity.activityTaxSummaryBinding.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        TasksFragment tasks = (TasksFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView done = tasks.fragmentTasksLayoutBinding.getCompletedTasksList();
        RecyclerView.Adapter open = tasks.fragmentTasksLayoutBinding.getInProgressTasksList().getAdapter();

        // A holder is created and bound by hand on the completed adapter, with view type 0 at
        // position 0.
        RecyclerView.ViewHolder row = done.getAdapter().createViewHolder(done, 0);
        done.getAdapter().bindViewHolder(row, 0);
        TextView title = row.itemView.findViewById(R.id.titleText);
        TextView due = row.itemView.findViewById(R.id.dueDateText);
        // Bound to a filed task, the due date has its own colour.
        assertTrue(due.getCurrentTextColor() != title.getCurrentTextColor());
        // Binding the same holder through the open tasks adapter imitates RecyclerView reusing it,
        // and that bind must reset the due colour to match the title.
        open.bindViewHolder(row, 0);
        assertEquals(title.getCurrentTextColor(), due.getCurrentTextColor());
    }
}
