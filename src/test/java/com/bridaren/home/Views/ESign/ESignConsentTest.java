/*
 * Robolectric tests of the e-sign screen, run against the stub server. screen and start build
 * ESignActivity from a token, a taken-status number and an ESignDataModel wrapping an EFileModel
 * such as the one usReturn gives. Each test moves through the flow by finding fragments by tag,
 * clicking their buttons and idling the main looper. Outcomes are read from the view model's
 * LiveData, awaited through DocumentsFolderListTest.await, and from the raw status JSON the server
 * returns. continueToIntro is the shared path from the review fragment to the US intro, and
 * signature writes a JPEG file for models that carry a drawn signature.
 */
package com.bridaren.home.Views.ESign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.binding.SwitchCardBinding;

import app.cache.CachePaths;
import app.documents3.DocumentsFolderListTest;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.tax.TaxTaskMarkTest;
import app.model.UserSession;
import app.taxreturn.TaxStatusViewModel;
import app.ui.ResourceStatus;
import app.ui.StringIds;
import app.ui3.ViewIds;
import app.viewmodel.EFileViewModel;

import com.bridaren.mymobility.R;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.shared.MyMobility;
import com.bridaren.taxinsights.views.TaxReturnEFileTaskDetailsActivity;
import com.google.gson.Gson;

import efile.EFileModel;
import efile.ESignDataModel;
import efile.SignType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tax.model.TaxSummaryModel;

/**
 * The e-sign screen of a return whose signature is drawn fetches the consent contents, and
 * Authorize sends the signature as the multipart consent, which the stand-in records; the terms
 * are accepted only with their switch, a spouse is invited only with a valid e-mail (sent with the
 * consent), and a disagreement or a manual consent reaches the stand-in as an opt-out. The e-file
 * task of a US return opens the US flow (the non-US decline is only reached by a non-US manual consent,
 * which the status never gives).
 */
@RunWith(RobolectricTestRunner.class)
public class ESignConsentTest {
    /**
     * The rule sends every call the screen makes to the stub server, which records consents,
     * invites and opt-outs in its status.
     */
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /** Signed in as MainActivity would be: the session holds the token of ann.example. */
    static String signIn() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        String token = DocumentsFolderListTest.signIn();
        // Only the user id and token are set; the rest of the session keeps its default values.
        UserSession session = new UserSession();
        session.setUserId("1001");
        session.setApiToken(token);
        MyMobility.setUserSession(session);
        // Granted to the app on a device at install; the host grants it here.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        return token;
    }

    /** The extras MainActivity.openESign gives, for work record 7001 and its tax return file. */
    static ESignActivity start(String token, int takenStatus, ESignDataModel model) {
        // Returns the resumed activity. Tests that need to recreate the screen call screen
        // instead, which returns the controller.
        return screen(token, takenStatus, model).get();
    }

    static org.robolectric.android.controller.ActivityController<ESignActivity> screen(String token, int takenStatus, ESignDataModel model) {
        // The absoluteFilePath extra is the file cabinet directory itself, not a single file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESignActivity.class)
                .putExtra("api_token", token)
                .putExtra("is_e_sign_taken", takenStatus)
                .putExtra("absoluteFilePath", CachePaths.INSTANCE.getFileCabinetPath())
                .putExtra("e_sign_intact_data_model", model);
        return Robolectric.buildActivity(ESignActivity.class, intent).setup();
    }

    static EFileModel usReturn(int region) {
        // The file id list is wrapped in an ArrayList, so unlike the List.of region list it can be
        // changed. The return is not joint and uses SignType.E_SIGN.
        return new EFileModel("2023 United States", "2023", new ArrayList<>(List.of("F7001")), List.of("Federal", "NY"), region, false, SignType.E_SIGN);
    }

    @Test
    public void drawnSignatureIsSentAsTheConsent() throws Exception {
        String token = signIn();
        // As EDrawSignActivity hands it back: the signature drawn, region NON_US.
        ESignActivity activity = start(token, 0, new ESignDataModel(true, signature(), "", false, 7001, usReturn(1)));
        EFileViewModel viewModel = activity.getViewModel();

        // On failure, the fetched HTML becomes the assertion message.
        String html = DocumentsFolderListTest.await(viewModel.getSignatureData());
        assertTrue(html, html.contains("Consent to electronic filing"));

        SignAuthorizeFragment sign = (SignAuthorizeFragment) activity.getSupportFragmentManager().findFragmentByTag("sign_authorize_fragment");
        // With a drawn signature in the model, the sign fragment is already at STEP_SIGN_MAIN
        // without going through review.
        assertEquals(SignAuthorizeFragment.STEP_SIGN_MAIN, sign.getCurrentStep());
        // The drawn signature shows in "Your signature" (Glide loads it).
        assertTrue(BriefingActivityTest.idleUntil(() -> sign.getFragmentAuthorizeSignBinding().imageFifth.getDrawable() != null));
        // This click sends the consent.
        sign.requireView().findViewById(R.id.confetti_button_third).performClick();

        assertEquals(ResourceStatus.SUCCESS, DocumentsFolderListTest.await(viewModel.getESignResult()).getStatus());
        DocumentsFolderListTest.await(viewModel.getTaxInfoReady());
        // The step change is posted after the tax info loads, so the looper is idled before the
        // step is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(SignAuthorizeFragment.STEP_THANK_YOU, sign.getCurrentStep());
        String status = DocumentsFolderListTest.get("v3/assignee-service/status", token);
        // The status must show both that the user signed and that a signature file id was stored.
        assertTrue(status, status.contains("\"hasSigned\":true") && status.contains("signatureFileId"));
    }

    @Test
    public void termsAcceptedOnlyWithTheSwitchOpenTheVerificationForm() throws Exception {
        // With taken status 2 and no signature, the screen opens on the review fragment, which
        // continueToIntro expects.
        ESignActivity activity = start(signIn(), 2, new ESignDataModel(false, "", "", false, 7001, usReturn(0)));
        ESignUSIntroFragment intro = continueToIntro(activity);
        intro.getFragmentIntroUsBinding().primaryButton.performClick();
        ShadowLooper.idleMainLooper();

        TermsModalBottomFragment terms = (TermsModalBottomFragment) activity.getSupportFragmentManager().findFragmentByTag("TermsModalBottomFragment");
        SwitchCardBinding sheet = terms.getFragmentConsentTermsBinding();
        // The action stays disabled until the switch is toggled; the click on it then adds the
        // verification fragment.
        assertFalse(sheet.actionButton.isEnabled());
        sheet.toggleSwitch.performClick();
        sheet.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("us_verification_fragment").isAdded());
    }

    /**
     * Turned while the terms or the disagreement show, the screen comes back without them: their
     * texts went with the old screen.
     */
    @Test
    public void termsCloseWhenTheScreenIsRecreated() throws Exception {
        String token = signIn();
        // Runs twice: agree opens the terms through the primary button, and disagree opens the
        // disagreement through the secondary button.
        for (boolean agree : new boolean[]{true, false}) {
            org.robolectric.android.controller.ActivityController<ESignActivity> screen = screen(token, 2, new ESignDataModel(false, "", "", false, 7001, usReturn(0)));
            ESignUSIntroFragment intro = continueToIntro(screen.get());
            (agree ? intro.getFragmentIntroUsBinding().primaryButton : intro.getFragmentIntroUsBinding().secondaryButton).performClick();
            ShadowLooper.idleMainLooper();
            // recreate destroys the activity and builds it again; the idle then lets pending
            // fragment transactions run before the tag lookup.
            screen.recreate();
            ShadowLooper.idleMainLooper();
            // The disagreement fragment's tag is its Class.toString(), that is "class " followed
            // by the full class name.
            String tag = agree ? "TermsModalBottomFragment" : ConsentDisagreementFragment.class.toString();
            assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        }
    }

    /** Opened without the file path extra, the screen still goes on once the documents load. */
    @Test
    public void documentsLoadWithoutAFilePath() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESignActivity.class)
                .putExtra("api_token", signIn())
                .putExtra("is_e_sign_taken", 2)
                .putExtra("e_sign_intact_data_model", new ESignDataModel(false, "", "", false, 7001, usReturn(0)));
        ESignActivity activity = Robolectric.buildActivity(ESignActivity.class, intent).setup().get();
        // The cast to Resource<?> reads the status of whatever value the documents LiveData holds.
        // Both the null check and SUCCESS have to hold within idleUntil's limit.
        assertTrue(BriefingActivityTest.idleUntil(() -> activity.getViewModel().getDocumentsViewModel().getDocuments().getValue() != null
                && ((app.ui.Resource<?>) activity.getViewModel().getDocumentsViewModel().getDocuments().getValue()).getStatus() == ResourceStatus.SUCCESS));
        assertTrue(continueToIntro(activity) != null);
    }

    @Test
    public void spouseInvitedWithAValidEmailOnly() throws Exception {
        String token = signIn();
        // A joint US return whose signature is drawn: the spouse section is shown (step 112).
        EFileModel joint = new EFileModel("2023 United States", "2023", new ArrayList<>(List.of("F7001")), List.of("Federal"), 0, true, SignType.E_SIGN);
        ESignActivity activity = start(token, 0, new ESignDataModel(true, signature(), "", false, 7001, joint));
        USSignAuthorizeFragment sign = (USSignAuthorizeFragment) activity.getSupportFragmentManager().findFragmentByTag("us_sign_authorize_fragment");
        // The button is clicked only after the fragment is confirmed at step 112.
        assertEquals(112, sign.getCurrentStep());
        sign.getFragmentAuthorizeSignUsBinding().buttonFifth.performClick();
        ShadowLooper.idleMainLooper();

        View invite = activity.getSupportFragmentManager().findFragmentByTag("InviteSpouseBottomFragment").requireView();
        TextView email = invite.findViewById(ViewIds.inputField);
        View authorize = invite.findViewById(ViewIds.submitButton);
        email.setText("spouse@example");
        // An address without a dot in its domain keeps the submit button disabled. The full
        // address lets the click go through.
        assertFalse(authorize.isEnabled());
        email.setText("spouse@example.com");
        authorize.performClick();

        assertEquals(ResourceStatus.SUCCESS, DocumentsFolderListTest.await(activity.getViewModel().getESignResult()).getStatus());
        DocumentsFolderListTest.await(activity.getViewModel().getTaxInfoReady());
        ShadowLooper.idleMainLooper();
        // After the invite and consent succeed, the fragment moves on to step 105.
        assertEquals(105, sign.getCurrentStep());
        String status = DocumentsFolderListTest.get("v3/assignee-service/status", token);
        // The invite goes out with the consent, so the status shows it and the exact spouse
        // address.
        assertTrue(status, status.contains("\"hasInvited\":true") && status.contains("\"spouseEmail\":\"spouse@example.com\""));
    }

    @Test
    public void disagreementIsSentAsAnOptOut() throws Exception {
        String token = signIn();
        ESignActivity activity = start(token, 2, new ESignDataModel(false, "", "", false, 7001, usReturn(0)));
        continueToIntro(activity).getFragmentIntroUsBinding().secondaryButton.performClick();
        ShadowLooper.idleMainLooper();

        activity.getSupportFragmentManager().findFragmentByTag(ConsentDisagreementFragment.class.toString())
                .requireView().findViewById(ViewIds.switchCardAction).performClick();
        assertEquals(ResourceStatus.SUCCESS, DocumentsFolderListTest.await(activity.getViewModel().getDeclineConsentResult()).getStatus());
        ShadowLooper.idleMainLooper();
        // The screen finishes once the opt-out succeeds.
        assertTrue(activity.isFinishing());
        String status = DocumentsFolderListTest.get("v3/assignee-service/status", token);
        assertTrue(status, status.contains("\"hasOptOut\":true") && status.contains("\"optOutReason\":\"OptOut\""));
    }

    @Test
    public void manualConsentOptsOutWithItsReason() throws Exception {
        String token = signIn();
        // A manual-consent return with an empty region list.
        EFileModel manual = new EFileModel("2023 United States", "2023", new ArrayList<>(List.of("F7001")), List.of(), 0, false, SignType.MANUALLY_CONSENT);
        ESignActivity activity = start(token, 2, new ESignDataModel(false, "", "", false, 7001, manual));
        TaxReviewFragment review = (TaxReviewFragment) activity.getSupportFragmentManager().findFragmentByTag("tax_review_fragment");
        Button submit = review.getFragmentReviewTaxBinding().actionButton;
        assertEquals(activity.getString(StringIds.n3), submit.getText().toString());
        // The return's documents, each with the day it was added.
        DocumentsFolderListTest.await(activity.getViewModel().getSelectedDocs());
        // The file list's rows are bound only after a layout pass, so tvFileDate exists only after
        // this.
        BriefingActivityTest.layOut(review.requireView());
        String added = ((TextView) review.requireView().findViewById(R.id.tvFileDate)).getText().toString();
        // The text must be "Added", a three-letter month, a one- or two-digit day, a comma and a
        // four-digit year.
        assertTrue(added, added.matches("Added [A-Z][a-z]{2} \\d{1,2}, \\d{4}"));
        // For a manual consent, submitting sends an opt-out instead of a signature.
        submit.performClick();

        assertEquals(ResourceStatus.SUCCESS, DocumentsFolderListTest.await(activity.getViewModel().getDeclineConsentResult()).getStatus());
        DocumentsFolderListTest.await(activity.getViewModel().getTaxInfoReady());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        String status = DocumentsFolderListTest.get("v3/assignee-service/status", token);
        assertTrue(status, status.contains("\"hasOptOut\":true") && status.contains("\"optOutReason\":\"OptOut\""));
    }

    /** The e-file task of ann's US return, opened as TaxSummaryActivity.onSummaryActionClick does, goes on to the US intro. */
    @Test
    public void eFileTaskOpensAUsReturnInTheUsFlow() throws Exception {
        // The status is parsed into StatusModel, and the filing tasks are built from its first tax
        // service entry. If several tasks use EFile, the last one found sets the arguments and the
        // due date.
        StatusModel status = new Gson().fromJson(DocumentsFolderListTest.get("v3/assignee-service/status", signIn()), StatusModel.class);
        TaxStatusViewModel tasks = new TaxStatusViewModel();
        tasks.setStatusId(7001);
        Bundle arguments = new Bundle();
        String due = null;
        for (TaxSummaryModel task : tasks.buildAllFilingItems(status.getTaxServiceStatusList().get(0))) {
            if ("EFile".equals(task.getFilingMethod())) {
                arguments.putParcelable("task_details", task);
                due = task.getActionDueDate();
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxReturnEFileTaskDetailsActivity.class)
                .putExtra("TAX_SUMMARY_ITEM_ID", 7001).putExtra("tax_arguments", arguments).putExtra("taxStatusData", status);
        // E-signing needs a device with an access code.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        TaxReturnEFileTaskDetailsActivity task = Robolectric.buildActivity(TaxReturnEFileTaskDetailsActivity.class, intent).setup().get();
        // The expected title formats the task's due date the way TaxTaskMarkTest.shown does.
        assertEquals("Review and sign by " + TaxTaskMarkTest.shown(new DateTime(due)), ((TextView) task.findViewById(R.id.titleText)).getText().toString());
        task.findViewById(R.id.actionButton).performClick();

        // Builds the e-sign screen from the intent the action button recorded.
        ESignActivity activity = Robolectric.buildActivity(ESignActivity.class, Shadows.shadowOf(task).getNextStartedActivity()).setup().get();
        assertTrue(continueToIntro(activity) != null);
    }

    /** Review (step 100) continued: a US return goes on to the e-file intro (result 107). */
    private static ESignUSIntroFragment continueToIntro(ESignActivity activity) {
        // Returns null when the US intro fragment was not added, so callers check the result for
        // null.
        TaxReviewFragment review = (TaxReviewFragment) activity.getSupportFragmentManager().findFragmentByTag("tax_review_fragment");
        review.getFragmentReviewTaxBinding().actionButton.performClick();
        ShadowLooper.idleMainLooper();
        return (ESignUSIntroFragment) activity.getSupportFragmentManager().findFragmentByTag("us_intro_fragment");
    }

    /** A drawn signature as EDrawSignActivity saves it. */
    private static String signature() throws Exception {
        // A blank 120 by 40 bitmap is compressed to a JPEG at quality 75 in the cache directory.
        // Its path is what ESignDataModel takes as the drawn signature.
        File signature = new File(RuntimeEnvironment.getApplication().getCacheDir(), "signature.jpg");
        try (FileOutputStream out = new FileOutputStream(signature)) {
            Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 75, out);
        }
        return signature.getAbsolutePath();
    }
}
