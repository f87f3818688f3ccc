/*
 * Robolectric tests that open TaskDetailsActivity on one of ann's or ben's tax tasks, drive its
 * screen the way a user would, and then read the server's status JSON back to check that the
 * change reached it. The tests mark a paper filing as filed, mark a payment as paid, upload a
 * payment receipt through the scan details screen, and send a spouse invitation. openTask and
 * canadianSpouseIsInvited both sign in first. signIn stores the token in the token field, and
 * taxReturnInfo, filing802 and fileCabinet read that field, so those helpers only work after a
 * sign-in. After a UI action, each test waits on a condition the app sets rather than on a fixed
 * delay.
 */
package com.bridaren.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import app.documents3.DocumentsFolderListTest;
import app.taxreturn.TaxStatusViewModel;
import app.ui.StringIds;

import com.bridaren.documentsdomain.PwCScanProcessAdditions.ScanAdditionalDetailsActivity;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.home.Views.MI.MissingInfoListActivityTest;
import com.bridaren.mymobility.R;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus;
import com.bridaren.shared.MyMobility;
import com.bridaren.taxinsights.views.InviteSpouseFragment;
import com.bridaren.taxinsights.views.PaperDetailsFragment;
import com.bridaren.taxinsights.views.PaymentDetailsFragment;
import com.bridaren.taxinsights.views.TaskDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import tax.model.TaxSummaryModel;

/**
 * Tax tasks. A paper filing is marked as filed and a payment as paid; a receipt is uploaded
 * from the payment task; a Canadian joint return's spouse is invited. The stand-in records each.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxTaskMarkTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();
    /**
     * The token is null until signIn runs, and every server read in this class sends it.
     */
    private String token;

    @Before
    public void startServer() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
    }

    /** The status the app loads, as the stand-in sends it. */
    static String status(String token) throws Exception {
        // Returns the raw JSON body of the status call so that each caller can parse it the way it
        // needs.
        return DocumentsFolderListTest.get("v3/assignee-service/status", token);
    }

    /** The first tax return's info as the stand-in now holds it. */
    private JsonObject taxReturnInfo() throws Exception {
        // This reads only index 0 of taxReturns, so it fails with an exception if the list is
        // empty or the object has no taxReturnInfo.
        return JsonParser.parseString(status(token)).getAsJsonObject().getAsJsonArray("taxReturns")
                .get(0).getAsJsonObject().getAsJsonObject("taxReturnInfo");
    }

    /**
     * Walks filingDetails and returns the named boolean flag of the entry whose id is 802. It
     * returns false when no entry has that id, so the assertions that use it fail instead of
     * throwing, but a missing flag on that entry still throws.
     */
    private boolean filing802(String flag) throws Exception {
        for (JsonElement filing : taxReturnInfo().getAsJsonArray("filingDetails")) {
            if (filing.getAsJsonObject().get("id").getAsInt() == 802) {
                return filing.getAsJsonObject().get(flag).getAsBoolean();
            }
        }
        return false;
    }

    private void signIn(String user) throws Exception {
        // The token is kept twice: the session copy serves the app's own calls, and the field
        // serves this class's direct reads of the server.
        token = DocumentsFolderListTest.signIn(user);
        MyMobility.getSession().setApiToken(token);
        MyMobility.getSession().setUserId(user);
    }

    /** The day as the app shows a date. */
    public static String shown(DateTime day) {
        // The pattern gives an abbreviated month name, the day without a leading zero and a
        // four-digit year. Locale.US keeps the month name in English whatever the device's default
        // locale is.
        return day.toString("MMM d, yyyy", Locale.US);
    }

    /** Opens ann's task (open, else completed) of that filing method as TaxSummaryActivity.onSummaryClick does. */
    private TaskDetailsActivity openTask(String filingMethod) throws Exception {
        signIn("ann.example");
        // The status is fetched fresh on each call, so a task opened after a change reflects what
        // the server now holds.
        StatusModel statusModel = new Gson().fromJson(status(token), StatusModel.class);
        TaxServiceStatus taxReturn = statusModel.getTaxServiceStatusList().get(0);
        TaxStatusViewModel items = new TaxStatusViewModel();
        items.setStatusId(7001);
        TaxSummaryModel task = null;
        // There is no break, so when several filing items share the method, the last one wins.
        for (TaxSummaryModel item : items.buildAllFilingItems(taxReturn)) {
            if (filingMethod.equals(item.getFilingMethod())) task = item;
        }
        // Summary items are only a fallback. The task != null check makes the first match win, and
        // nothing here replaces a task already found among the filing items. If neither list
        // matches, a null task goes into the bundle.
        for (TaxSummaryModel item : items.buildSummaryItems(taxReturn)) {
            if (task == null && filingMethod.equals(item.getFilingMethod())) task = item;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("task_details", task);
        arguments.putParcelable("taxStatusData", statusModel);
        // The activity reads both parcelables from a bundle nested under the tax_arguments extra,
        // not from top-level extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("tax_arguments", arguments);
        // setup() runs create, start and resume. Idling the main looper then runs posted work,
        // such as fragment transactions, before the caller looks fragments up by tag.
        TaskDetailsActivity activity = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the mark, confirms the dialog and waits for the answer. */
    private static void confirm(TaskDetailsActivity activity, View mark) throws Exception {
        mark.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity sets its reload-required flag once the server's answer has been handled, so
        // waiting on it orders the assertions after the request.
        BriefingActivityTest.idleUntil(activity::getTaxSummaryReloadRequired);
    }

    @Test
    public void paperFilingMarkedAsFiledReachesTheServer() throws Exception {
        TaskDetailsActivity activity = openTask("PaperFile");
        PaperDetailsFragment fragment = (PaperDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag(TaskDetailsActivity.PAPER_DETAILS_TAG);
        confirm(activity, fragment.fragmentPaperDetailsBinding.container);

        // Read from the server, not from the screen, so this proves the mark was sent.
        assertTrue(filing802("markAsFiled"));
        assertEquals(activity.getString(StringIds.filed), fragment.fragmentPaperDetailsBinding.captionLabel.getText().toString());
        // Opened again, the filed task reads the day it was marked.
        fragment = (PaperDetailsFragment) openTask("PaperFile").getSupportFragmentManager().findFragmentByTag(TaskDetailsActivity.PAPER_DETAILS_TAG);
        // The expected text uses the current day in UTC, formatted by shown().
        assertEquals("Filed on " + shown(DateTime.now(DateTimeZone.UTC)), fragment.fragmentPaperDetailsBinding.subtitleLabel.getText().toString());
    }

    @Test
    public void paymentMarkedAsPaidReachesTheServer() throws Exception {
        TaskDetailsActivity activity = openTask("Payment");
        PaymentDetailsFragment fragment = (PaymentDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("tax_payment_details");
        // The due date is taken from the second filingDetails entry and parsed by Joda's ISO
        // parser, so the label is checked against the server's own value.
        String due = taxReturnInfo().getAsJsonArray("filingDetails").get(1).getAsJsonObject().get("actionDueDate").getAsString();
        assertEquals("Due on " + shown(new DateTime(due)), fragment.fragmentPaymentDetailsBinding.titleLabel.getText().toString());
        confirm(activity, fragment.fragmentPaymentDetailsBinding.container);

        assertTrue(filing802("markAsPaid"));
        assertEquals(activity.getString(StringIds.marked_as_paid), fragment.fragmentPaymentDetailsBinding.headerLabel.getText().toString());
        // Opened again, the paid task reads the day it was marked.
        fragment = (PaymentDetailsFragment) openTask("Payment").getSupportFragmentManager().findFragmentByTag("tax_payment_details");
        assertEquals("Paid on " + shown(DateTime.now(DateTimeZone.UTC)), fragment.fragmentPaymentDetailsBinding.titleLabel.getText().toString());
    }

    /** The payment's receipt: upload sheet, picked PDF, the details prefilled from the task, upload. */
    @Test
    public void paymentReceiptIsUploadedToTheFileCabinet() throws Exception {
        // The permission is granted before the file option is tapped, so the picker path runs
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        TaskDetailsActivity activity = openTask("Payment");
        PaymentDetailsFragment fragment = (PaymentDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("tax_payment_details");
        fragment.fragmentPaymentDetailsBinding.footerTwo.performClick();
        // Idling lets the bottom sheet attach before it is looked up by its tag.
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().findFragmentByTag("UploadReceiptBottomSheetFragment").requireView().findViewById(R.id.fileOption).performClick();
        MissingInfoListActivityTest.pickNewPdf(activity, "receipt.pdf");
        ShadowActivity shadow = shadowOf(activity);

        // The intent the activity started after the PDF was picked is used to build the details
        // screen.
        ScanAdditionalDetailsActivity details = Robolectric.buildActivity(ScanAdditionalDetailsActivity.class, shadow.getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The screen must stay open with the picked file and the task's prefilled details.
        assertFalse(details.isFinishing());
        details.findViewById(R.id.tabbedContent).performClick();
        ShadowLooper.idleMainLooper();
        // The prefilled text is read now so it can later be compared with the message the server
        // stored.
        String comment = ((android.widget.EditText) details.findViewById(R.id.emailInput)).getText().toString();
        details.findViewById(R.id.submit).performClick();
        // The details screen finishes once the upload has completed.
        BriefingActivityTest.idleUntil(details::isFinishing);

        JsonArray cabinet = fileCabinet();
        // The newest upload is taken to be the last entry of the standard list.
        JsonObject entry = cabinet.get(cabinet.size() - 1).getAsJsonObject();
        assertEquals(comment, entry.get("message").getAsString());
        assertEquals("US", entry.get("country").getAsString());
        assertEquals(2023, entry.get("year").getAsInt());
    }

    private JsonArray fileCabinet() throws Exception {
        return JsonParser.parseString(DocumentsFolderListTest.get("assignee-service/file-cabinet/v3", token)).getAsJsonObject().getAsJsonArray("standard");
    }

    /** Ben's Canadian joint return, opened as MainActivity's CANADA_SPOUSE stage does: a bad address is refused, a good one sent. */
    @Test
    public void canadianSpouseIsInvited() throws Exception {
        signIn("ben.sample");
        // Only the work record id extra is passed here, with no tax_arguments bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("TaxSummaryCanadaSpouseWorkRecordId", 7101);
        TaskDetailsActivity activity = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        InviteSpouseFragment fragment = (InviteSpouseFragment) activity.getSupportFragmentManager().findFragmentByTag(TaskDetailsActivity.SPOUSE_INVITE_TAG);
        var binding = fragment.fragmentInviteSpouseTaxSummaryBinding;
        assertEquals(activity.getString(StringIds.canadaSpouseTitle), binding.primaryText.getText().toString());

        // An address with nothing after the @ keeps the send button disabled, and a complete one
        // enables it.
        binding.input.setText("cleo.sample@");
        assertFalse(binding.button.isEnabled());
        binding.input.setText("cleo.sample@mail.test");
        assertTrue(binding.button.isEnabled());
        binding.button.performClick();
        // The inner content is hidden once the invitation has been accepted, so waiting on that
        // orders the server checks after it.
        BriefingActivityTest.idleUntil(() -> binding.innerBinding.content.getVisibility() == View.GONE);

        JsonObject efile = taxReturnInfo().getAsJsonObject("efile");
        assertTrue(efile.get("hasInvited").getAsBoolean());
        assertEquals("cleo.sample@mail.test", efile.get("spouseEmail").getAsString());
        // No AlertDialog was shown at any point, so the send raised no error dialog.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }
}
